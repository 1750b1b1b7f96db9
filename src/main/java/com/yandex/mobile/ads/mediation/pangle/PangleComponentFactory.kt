/*
 * Getters that each build a new Pangle helper per call.
 */
package com.yandex.mobile.ads.mediation.pangle

object PangleComponentFactory {
    fun getInitConfig() = PangleInitConfig()

    fun getSdkWrapper() = PangleAdSdkWrapper()

    fun getViewFactory() = PangleViewFactory()
}
