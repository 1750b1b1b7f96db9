package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InMobiAdRequestStatus
import com.monetization.ads.mediation.base.MediatedAdRequestError

class InMobiAdapterErrorConverter {
    fun a(throwable: Throwable) = MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
    fun a(status: InMobiAdRequestStatus) = MediatedAdRequestError(status.code, status.message)
}
