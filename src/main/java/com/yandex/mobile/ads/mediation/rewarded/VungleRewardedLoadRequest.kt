/*
 * Init callback for one Vungle rewarded request. Success loads the adapter's existing rewarded ad
 * with the stored placement and markup. Failure reports a converted error to the rewarded
 * listener.
 */
package com.yandex.mobile.ads.mediation.rewarded

import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.vungle.VungleInitializationListener
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAdListener

/** Loads the adapter's current rewarded ad once the SDK is initialised; acts on its first result only. */
class VungleRewardedLoadRequest(
    private val listener: MediatedRewardedAdapterListener,
    private val adapter: VungleRewardedAdapter,
    private val placementId: String,
    private val adMarkup: String?,
    private val adListener: VungleRewardedAdListener,
) : VungleInitializationListener {
    private var pending = true

    override fun onInitializationSuccess() {
        // A null rewardedAd means nothing loads, but the request still stops being pending.
        if (pending) adapter.rewardedAd?.load(placementId, adMarkup, adListener)
        pending = false
    }

    override fun onInitializationError(code: Int, message: String?) {
        if (pending) listener.onRewardedAdFailedToLoad(adapter.errorFactory.createError(code, message))
        pending = false
    }
}
