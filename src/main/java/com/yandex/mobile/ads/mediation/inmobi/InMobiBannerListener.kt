/*
 * Forwards InMobi banner events to the mediation banner listener. The loaded SDK banner itself is
 * passed on as the ad view, a failed status is converted to a mediation error, and impressions are
 * relayed unchanged.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.BannerAdEventListener
import com.inmobi.ads.InMobiAdRequestStatus
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.inmobi.ads.InMobiBanner as SdkBanner

class InMobiBannerListener(
    private val listener: MediatedBannerAdapterListener,
    private val errorConverter: InMobiAdapterErrorConverter,
) : BannerAdEventListener() {
    override fun onAdLoadSucceeded(ad: SdkBanner) = listener.onAdLoaded(ad)

    override fun onAdLoadFailed(ad: SdkBanner, status: InMobiAdRequestStatus) =
        listener.onAdFailedToLoad(errorConverter.convert(status))

    override fun onAdImpression(ad: SdkBanner) = listener.onAdImpression()
}
