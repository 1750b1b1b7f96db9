/*
 * Acts as the init callback for one banner request. When the SDK reports ready, it loads the
 * adapter's current banner view with the stored placement and markup, and results go to the banner
 * listener. When init fails, it reports a converted error to the adapter listener.
 */
package com.yandex.mobile.ads.mediation.banner

import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.yandex.mobile.ads.mediation.vungle.VungleBannerListener
import com.yandex.mobile.ads.mediation.vungle.VungleErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleInitializationListener

/** Loads the adapter's current banner view once the SDK is initialised; acts on its first result only. */
class VungleBannerLoader(
    private val listener: MediatedBannerAdapterListener,
    private val adapter: VungleBannerAdapter,
    private val placementId: String,
    private val adMarkup: String?,
    private val bannerListener: VungleBannerListener,
) : VungleInitializationListener {
    private var pending = true

    override fun onInitializationSuccess() {
        // With no current banner view nothing loads, yet pending still clears.
        if (pending) adapter.currentBannerView?.load(placementId, adMarkup, bannerListener)
        pending = false
    }

    override fun onInitializationError(code: Int, message: String?) {
        // The error keeps the SDK's code, and a null message becomes "Unknown reason".
        if (pending) listener.onAdFailedToLoad(VungleErrorFactory().createError(code, message))
        pending = false
    }
}
