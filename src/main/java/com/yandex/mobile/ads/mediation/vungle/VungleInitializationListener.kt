/*
 * Reports how SDK start-up ended: success, or an error code with a nullable message.
 */
package com.yandex.mobile.ads.mediation.vungle

interface VungleInitializationListener {
    fun onInitializationSuccess()

    fun onInitializationError(code: Int, message: String?)
}
