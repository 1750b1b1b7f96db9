/*
 * Each call returns a new, unloaded Pangle ad wrapper.
 */
package com.yandex.mobile.ads.mediation.pangle

class PangleViewFactory {
    fun createInterstitialAd() = PangleInterstitialAd()

    fun createRewardedAd() = PangleRewardedAd()
}
