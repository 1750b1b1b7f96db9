// Stands in for the Pangle SDK (package api.reward): only the members that the Pangle helpers call.
package com.bytedance.sdk.openadsdk.api.reward

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.init.post

class PAGRewardItem(val rewardAmount: Int, val rewardName: String)

interface PAGRewardedAdLoadListener {
    fun onAdLoaded(ad: PAGRewardedAd)
    fun onError(code: Int, message: String)
}

interface PAGRewardedAdInteractionListener {
    fun onAdShowed()
    fun onUserEarnedReward(item: PAGRewardItem)
    fun onAdDismissed()
}

class PAGRewardedAd private constructor(private val reward: PAGRewardItem) {
    private var listener: PAGRewardedAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGRewardedAdInteractionListener) {
        this.listener = listener
    }

    /**
     * Displays nothing: shown, reward and dismissal are simply posted, while the real SDK opens a
     * full-screen ad and waits for the user.
     */
    fun show(activity: Activity) {
        post { listener?.onAdShowed() }
        post { listener?.onUserEarnedReward(reward) }
        post { listener?.onAdDismissed() }
    }

    companion object {
        fun loadAd(placementId: String, adMarkup: String?, listener: PAGRewardedAdLoadListener) = post {
            if (placementId.isBlank()) listener.onError(40001, "Placement id is blank")
            else listener.onAdLoaded(PAGRewardedAd(PAGRewardItem(10, "coins")))
        }
    }
}
