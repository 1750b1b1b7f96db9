/*
 * Wraps an SDK code and message as a mediation error, turning a null message into "Unknown
 * reason".
 */
package com.yandex.mobile.ads.mediation.pangle

import com.monetization.ads.mediation.base.MediatedAdRequestError

class PangleErrorFactory {
    fun createError(code: Int, message: String?) = MediatedAdRequestError(code, message ?: "Unknown reason")
}
