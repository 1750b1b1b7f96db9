/*
 * Wraps an SDK banner view of fixed size. load builds a new view per call and sets the listener
 * before loading the markup. destroy finishes and drops the last view.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView as SdkBannerView

class VungleBannerView(private val context: Context, private val size: VungleAdSize) {
    private var bannerView: SdkBannerView? = null

    fun load(placementId: String, adMarkup: String?, listener: VungleBannerListener) {
        bannerView = SdkBannerView(context, placementId, size).apply {
            adListener = listener
            load(adMarkup)
        }
    }

    fun destroy() {
        bannerView?.finishAd()
        bannerView = null
    }
}
