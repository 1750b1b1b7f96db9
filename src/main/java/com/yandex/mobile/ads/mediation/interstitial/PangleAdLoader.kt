/*
 * Init callback for one Pangle interstitial request. On success it creates a fresh interstitial,
 * stores it on the adapter and loads it with the stored placement and markup. On failure it
 * reports a converted error to the adapter listener.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.content.Context
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.yandex.mobile.ads.mediation.pangle.PangleInitializationListener
import com.yandex.mobile.ads.mediation.pangle.PangleInterstitialListener

internal class PangleAdLoader(
    private val adapter: PangleInterstitialAdapter,
    context: Context,
    private val placementId: String,
    private val adm: String?,
    private val interstitialListener: PangleInterstitialListener,
    private val adapterListener: MediatedInterstitialAdapterListener,
) : PangleInitializationListener {
    override fun onInitializationSuccess() {
        val ad = adapter.viewFactory.createInterstitialAd()
        // Stored before load, so the adapter can show or destroy this ad while its answer is
        // pending.
        adapter.interstitialAd = ad
        ad.load(placementId, adm, interstitialListener)
    }

    override fun onInitializationError(code: Int, message: String?) {
        adapterListener.onInterstitialFailedToLoad(adapter.errorFactory.createError(code, message))
    }
}
