/*
 * PangleRewardedAd calls this with load results, and the SDK calls it for show, reward and dismiss
 * once it is attached. Each event goes to the mediation rewarded listener.
 */
package com.yandex.mobile.ads.mediation.pangle

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

class PangleRewardedAdListener(
    private val adapterListener: MediatedRewardedAdapterListener,
    private val errorFactory: PangleErrorFactory,
) : PAGRewardedAdInteractionListener {
    fun onAdLoaded() = adapterListener.onRewardedAdLoaded()

    fun onError(code: Int, message: String) =
        adapterListener.onRewardedAdFailedToLoad(errorFactory.createError(code, message))

    override fun onAdShowed() = adapterListener.onRewardedAdShown()

    /**
     * The SDK's amount and name map straight across, for example 10 and "coins".
     */
    override fun onUserEarnedReward(item: PAGRewardItem) =
        adapterListener.onRewarded(MediatedReward(item.rewardAmount, item.rewardName))

    override fun onAdDismissed() = adapterListener.onRewardedAdDismissed()
}
