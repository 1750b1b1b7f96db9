package com.yandex.mobile.ads.mediation.vungle

object VungleComponentFactory {
    fun a() = VungleBannerViewFactory()

    fun getSdkConfig() = VungleSdkConfig()

    fun getInitializer() = VungleInitializer()

    fun getPrivacySettingsConfigurator() = VunglePrivacyConfigurator()

    fun getAdFactory() = VungleAdFactory()

    fun getRewardedAdFactory() = VungleRewardedAdFactory()
}
