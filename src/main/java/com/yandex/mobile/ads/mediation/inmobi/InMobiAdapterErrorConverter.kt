/*
 * Turns both InMobi failure forms into mediation errors. A thrown exception gets code 1 with its
 * message or "Unknown reason", and a request status keeps its own code and message.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InMobiAdRequestStatus
import com.monetization.ads.mediation.base.MediatedAdRequestError

class InMobiAdapterErrorConverter {
    fun convert(throwable: Throwable) = MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
    fun convert(status: InMobiAdRequestStatus) = MediatedAdRequestError(status.code, status.message)
}
