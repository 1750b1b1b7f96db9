package com.yandex.mobile.ads.mediation.inmobi

object InMobiComponentFactory {
    fun a() = InMobiBannerViewFactory()
    fun e() = InMobiPrivacyConfigurator()
    fun getAccountInfo() = InMobiSdkInitializer()
    fun getSdkWrapper() = InMobiSdkWrapper()
    fun getFullscreenAdDisplayer() = InMobiFullscreenAdDisplayer()
    fun getFullscreenAdFactory() = InMobiFullscreenAdFactory()
}
