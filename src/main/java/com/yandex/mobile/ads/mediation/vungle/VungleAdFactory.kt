/*
 * Builds a new interstitial wrapper bound to the given context.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context

class VungleAdFactory {
    fun createInterstitialAd(context: Context) = VungleInterstitialAd(context)
}
