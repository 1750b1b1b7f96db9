/*
 * Holds at most one Vungle InterstitialAd: each load creates a new one with the listener attached
 * and starts loading it, show plays it, and destroy detaches the listener and forgets it.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.InterstitialAd

class VungleInterstitialAd(private val context: Context) {
    private var ad: InterstitialAd? = null

    val isLoaded get() = ad?.canPlayAd() == true

    fun load(placementId: String, adMarkup: String?, listener: VungleInterstitialLoadListener) {
        ad = InterstitialAd(context, placementId).apply {
            adListener = listener
            load(adMarkup)
        }
    }

    fun show() = ad?.play()

    fun destroy() {
        ad?.adListener = null
        ad = null
    }
}
