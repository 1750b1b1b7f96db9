/*
 * Central getters for Vungle helpers; every call constructs a fresh instance, so no state is
 * shared through it.
 */
package com.yandex.mobile.ads.mediation.vungle

object VungleComponentFactory {
    fun getBannerViewFactory() = VungleBannerViewFactory()

    fun getSdkConfig() = VungleSdkConfig()

    fun getInitializer() = VungleInitializer()

    fun getPrivacySettingsConfigurator() = VunglePrivacyConfigurator()

    fun getAdFactory() = VungleAdFactory()

    fun getRewardedAdFactory() = VungleRewardedAdFactory()
}
