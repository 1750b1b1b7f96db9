/*
 * Adapts InMobi interstitial events to the mediation interstitial listener. Load, show, impression
 * and dismiss map one to one. Both failure kinds, an SDK status or an exception thrown on the
 * adapter side, become mediation errors through the shared converter.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener

class InMobiInterstitialLoadListener(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorConverter: InMobiAdapterErrorConverter,
) : InMobiFullscreenAdListener() {
    override fun onAdLoadSucceeded(ad: InMobiInterstitial) = listener.onInterstitialLoaded()
    override fun onAdDisplayed(ad: InMobiInterstitial) = listener.onInterstitialShown()
    override fun onAdImpression(ad: InMobiInterstitial) = listener.onAdImpression()
    override fun onAdDismissed(ad: InMobiInterstitial) = listener.onInterstitialDismissed()

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) =
        listener.onInterstitialFailedToLoad(errorConverter.convert(status))

    /**
     * InMobiFullscreenAdapter.loadAd calls this for parse, init and creation failures.
     */
    override fun onAdFailedToLoad(error: Throwable) = listener.onInterstitialFailedToLoad(errorConverter.convert(error))
}
