/*
 * Same lifecycle as the interstitial wrapper, for a rewarded ad. load stores the SDK ad with the
 * listener attached and reports success, errors pass through, and after destroy late load answers
 * are dropped.
 */
package com.yandex.mobile.ads.mediation.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener

class PangleRewardedAd {
    private var ad: PAGRewardedAd? = null
    private var destroyed = false

    /**
     * True only after a successful load and before destroy.
     */
    fun isLoaded() = ad != null

    fun load(placementId: String, adMarkup: String?, listener: PangleRewardedAdListener) {
        PAGRewardedAd.loadAd(placementId, adMarkup, object : PAGRewardedAdLoadListener {
            // A destroyed ad drops a late answer.
            override fun onAdLoaded(ad: PAGRewardedAd) {
                if (destroyed) return
                this@PangleRewardedAd.ad = ad.apply { setAdInteractionListener(listener) }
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
