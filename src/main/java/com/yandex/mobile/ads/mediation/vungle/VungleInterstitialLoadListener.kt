/*
 * Routes Vungle ad events to the host's interstitial listener, with start reported as shown and
 * end as dismissed. Before a load failure reaches the host, errorFactory turns its code and
 * message into the host's error.
 */
package com.yandex.mobile.ads.mediation.vungle

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError

class VungleInterstitialLoadListener(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorFactory: VungleErrorFactory,
) : BaseAdListener {
    override fun onAdLoaded() = listener.onInterstitialLoaded()

    override fun onAdFailedToLoad(adError: VungleError) =
        listener.onInterstitialFailedToLoad(errorFactory.createError(adError.code, adError.message))

    override fun onAdStart() = listener.onInterstitialShown()

    override fun onAdImpression() = listener.onAdImpression()

    override fun onAdEnd() = listener.onInterstitialDismissed()
}
