/*
 * Serves two roles. PangleInterstitialAd calls onAdLoaded and onError with load results, and the
 * SDK calls the show and dismiss overrides once the listener is attached to a loaded ad. Both
 * paths end at the mediation interstitial listener.
 */
package com.yandex.mobile.ads.mediation.pangle

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener

class PangleInterstitialListener(
    private val adapterListener: MediatedInterstitialAdapterListener,
    private val errorFactory: PangleErrorFactory,
) : PAGInterstitialAdInteractionListener {
    fun onAdLoaded() = adapterListener.onInterstitialLoaded()

    fun onError(code: Int, message: String) =
        adapterListener.onInterstitialFailedToLoad(errorFactory.createError(code, message))

    override fun onAdShowed() = adapterListener.onInterstitialShown()

    override fun onAdDismissed() = adapterListener.onInterstitialDismissed()
}
