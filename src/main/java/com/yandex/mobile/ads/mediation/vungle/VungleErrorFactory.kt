/*
 * Builds mediation errors: invalid parameters get code 2, a thrown exception gets code 1, and a
 * null message becomes "Unknown reason".
 */
package com.yandex.mobile.ads.mediation.vungle

import com.monetization.ads.mediation.base.MediatedAdRequestError

class VungleErrorFactory {
    fun createInvalidParametersError() = MediatedAdRequestError(2, "Invalid ad request parameters")

    fun createError(throwable: Throwable) = createError(1, throwable.message)

    fun createError(code: Int, message: String?) = MediatedAdRequestError(code, message ?: "Unknown reason")
}
