package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener

/**
 * Always answers through onBidderTokenLoaded, whatever getBiddingToken returns.
 */
class VungleBidderTokenProvider(private val sdkConfig: VungleSdkConfig) {
    // The SDK's token does not depend on the size: the banner adapter has checked it already.
    fun loadBidderToken(context: Context, listener: MediatedBidderTokenLoadListener, size: MediatedBannerSize?) =
        listener.onBidderTokenLoaded(sdkConfig.getBiddingToken(context))
}
