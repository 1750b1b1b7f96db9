/*
 * Adapts InMobi events to the mediation rewarded listener, like the interstitial adapter but with
 * reward delivery. SDK statuses and exceptions thrown on the adapter side both become mediation
 * errors through the shared converter.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

class InMobiRewardedLoadCallback(
    private val listener: MediatedRewardedAdapterListener,
    private val errorConverter: InMobiAdapterErrorConverter,
    private val rewardedInfoParser: InMobiRewardedInfoParser,
) : InMobiFullscreenAdListener() {
    override fun onAdLoadSucceeded(ad: InMobiInterstitial) = listener.onRewardedAdLoaded()
    override fun onAdDisplayed(ad: InMobiInterstitial) = listener.onRewardedAdShown()
    override fun onAdImpression(ad: InMobiInterstitial) = listener.onAdImpression()
    override fun onAdDismissed(ad: InMobiInterstitial) = listener.onRewardedAdDismissed()

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) =
        listener.onRewardedAdFailedToLoad(errorConverter.convert(status))

    /**
     * Only the first map entry counts: {coins=10} gives 10 "coins". An empty map or a non-integer
     * amount passes null to onRewarded.
     */
    override fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: Map<Any, Any>) =
        listener.onRewarded(rewardedInfoParser.parse(rewards))

    override fun onAdFailedToLoad(error: Throwable) = listener.onRewardedAdFailedToLoad(errorConverter.convert(error))
}
