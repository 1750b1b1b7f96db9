package com.yandex.mobile.ads.mediation.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener

/**
 * Holds one Pangle interstitial through load, show and destroy. On success, load stores the SDK ad
 * with the interaction listener attached and then signals loaded; errors pass to the listener.
 * After destroy, later load answers are ignored.
 */
class PangleInterstitialAd {
    private var ad: PAGInterstitialAd? = null
    private var destroyed = false

    /**
     * True only after a successful load and before destroy.
     */
    val isLoaded: Boolean
        get() = ad != null

    fun load(placementId: String, adMarkup: String?, listener: PangleInterstitialListener) {
        PAGInterstitialAd.loadAd(placementId, adMarkup, object : PAGInterstitialAdLoadListener {
            // A destroyed ad drops a late answer.
            override fun onAdLoaded(ad: PAGInterstitialAd) {
                if (destroyed) return
                // The listener is attached before the loaded signal, so an immediate show already
                // reports to it.
                this@PangleInterstitialAd.ad = ad.apply { setAdInteractionListener(listener) }
                listener.onAdLoaded()
            }

            override fun onError(code: Int, message: String) {
                if (!destroyed) listener.onError(code, message)
            }
        })
    }

    fun show(activity: Activity) {
        ad?.show(activity)
    }

    fun destroy() {
        destroyed = true
        ad = null
    }
}
