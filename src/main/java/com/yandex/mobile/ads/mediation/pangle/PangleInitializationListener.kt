/*
 * Callback pair for init users; PangleInitializer calls at most one of them per registration.
 */
package com.yandex.mobile.ads.mediation.pangle

interface PangleInitializationListener {
    fun onInitializationSuccess()

    fun onInitializationError(code: Int, message: String?)
}
