/*
 * Init callback for one Vungle interstitial request. Success loads the adapter's existing
 * interstitial with the stored placement, markup and load listener. Failure reports an error from
 * the adapter's error factory to the interstitial listener.
 */
package com.yandex.mobile.ads.mediation.interstitial

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.yandex.mobile.ads.mediation.vungle.VungleInitializationListener
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialLoadListener

/** Loads the adapter's current interstitial once the SDK is initialised; acts on its first result only. */
class VungleAdLoadCallback(
    private val listener: MediatedInterstitialAdapterListener,
    private val adapter: VungleInterstitialAdapter,
    private val placementId: String,
    private val adMarkup: String?,
    private val loadListener: VungleInterstitialLoadListener,
) : VungleInitializationListener {
    private var pending = true

    override fun onInitializationSuccess() {
        // No ad is created here; a null interstitialAd means nothing loads, yet pending still
        // clears.
        if (pending) adapter.interstitialAd?.load(placementId, adMarkup, loadListener)
        pending = false
    }

    override fun onInitializationError(code: Int, message: String?) {
        if (pending) listener.onInterstitialFailedToLoad(adapter.errorFactory.createError(code, message))
        pending = false
    }
}
