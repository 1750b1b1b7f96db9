/*
 * Init callback for one Pangle rewarded request. Success creates a fresh rewarded ad, stores it on
 * the adapter and loads it. Failure reports an error from the adapter's error factory.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.content.Context
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.pangle.PangleInitializationListener
import com.yandex.mobile.ads.mediation.pangle.PangleRewardedAdListener

internal class PangleRewardedLoadRequest(
    private val adapter: PangleRewardedAdapter,
    context: Context,
    private val placementId: String,
    private val adMarkup: String?,
    private val listener: PangleRewardedAdListener,
    private val adapterListener: MediatedRewardedAdapterListener,
) : PangleInitializationListener {
    override fun onInitializationSuccess() {
        val ad = adapter.viewFactory.createRewardedAd()
        // Stored before load, so the adapter can show or destroy it while the answer is pending.
        adapter.rewardedAd = ad
        ad.load(placementId, adMarkup, listener)
    }

    override fun onInitializationError(code: Int, message: String?) {
        adapterListener.onRewardedAdFailedToLoad(adapter.errorFactory.createError(code, message))
    }
}
