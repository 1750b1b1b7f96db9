/*
 * Holds at most one Vungle RewardedAd: each load creates a new one with the listener attached and
 * starts loading it, show plays it, and destroy detaches the listener and forgets it.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.RewardedAd

class VungleRewardedAd(private val context: Context) {
    private var ad: RewardedAd? = null

    fun isLoaded() = ad?.canPlayAd() == true

    fun load(placementId: String, adMarkup: String?, listener: VungleRewardedAdListener) {
        ad = RewardedAd(context, placementId).apply {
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
