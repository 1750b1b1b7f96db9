/*
 * Single access point for InMobi helpers; each getter builds a new instance per call, so no state
 * is shared through it.
 */
package com.yandex.mobile.ads.mediation.inmobi

object InMobiComponentFactory {
    fun getBannerViewFactory() = InMobiBannerViewFactory()
    fun getPrivacyConfigurator() = InMobiPrivacyConfigurator()
    fun getSdkInitializer() = InMobiSdkInitializer()
    fun getSdkWrapper() = InMobiSdkWrapper()
    fun getFullscreenAdDisplayer() = InMobiFullscreenAdDisplayer()
    fun getFullscreenAdFactory() = InMobiFullscreenAdFactory()
}
