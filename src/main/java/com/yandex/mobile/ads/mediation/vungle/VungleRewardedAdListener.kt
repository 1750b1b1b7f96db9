/*
 * Routes Vungle rewarded-ad events to the host's rewarded listener, with start reported as shown
 * and end as dismissed. A load failure's code and message pass through errorFactory first. The
 * reward reaches the host as null, so no amount or type is passed on.
 */
package com.yandex.mobile.ads.mediation.vungle

import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

class VungleRewardedAdListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: VungleErrorFactory,
) : RewardedAdListener {
    override fun onAdLoaded() = listener.onRewardedAdLoaded()

    override fun onAdFailedToLoad(adError: VungleError) =
        listener.onRewardedAdFailedToLoad(errorFactory.createError(adError.code, adError.message))

    override fun onAdStart() = listener.onRewardedAdShown()

    override fun onAdImpression() = listener.onAdImpression()

    override fun onAdRewarded() = listener.onRewarded(null)

    override fun onAdEnd() = listener.onRewardedAdDismissed()
}
