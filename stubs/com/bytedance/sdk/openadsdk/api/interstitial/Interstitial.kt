// Stands in for the Pangle SDK (package api.interstitial): only the members the helpers call.
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.init.post

interface PAGInterstitialAdLoadListener {
    fun onAdLoaded(ad: PAGInterstitialAd)
    fun onError(code: Int, message: String)
}

interface PAGInterstitialAdInteractionListener {
    fun onAdShowed()
    fun onAdDismissed()
}

class PAGInterstitialAd private constructor() {
    private var listener: PAGInterstitialAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener) {
        this.listener = listener
    }

    /**
     * Displays nothing: shown and dismissed are simply posted, while the real SDK waits for the
     * user to close a full-screen ad.
     */
    fun show(activity: Activity) {
        post { listener?.onAdShowed() }
        post { listener?.onAdDismissed() }
    }

    companion object {
        fun loadAd(placementId: String, adMarkup: String?, listener: PAGInterstitialAdLoadListener) = post {
            if (placementId.isBlank()) listener.onError(40001, "Placement id is blank")
            else listener.onAdLoaded(PAGInterstitialAd())
        }
    }
}
