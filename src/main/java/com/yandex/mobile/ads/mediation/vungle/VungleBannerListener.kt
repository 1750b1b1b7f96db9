/*
 * Forwards Vungle banner events to the mediation banner listener. The loaded SDK view becomes the
 * ad view, an SDK error keeps its code and message, and impressions pass through unchanged.
 */
package com.yandex.mobile.ads.mediation.vungle

import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.vungle.ads.BannerAdListener
import com.vungle.ads.VungleError
import com.vungle.ads.VungleBannerView as SdkBannerView

class VungleBannerListener(
    private val listener: MediatedBannerAdapterListener,
    private val errorFactory: VungleErrorFactory,
) : BannerAdListener {
    override fun onAdLoaded(bannerView: SdkBannerView) = listener.onAdLoaded(bannerView)

    override fun onAdFailedToLoad(adError: VungleError) =
        listener.onAdFailedToLoad(errorFactory.createError(adError.code, adError.message))

    override fun onAdImpression() = listener.onAdImpression()
}
