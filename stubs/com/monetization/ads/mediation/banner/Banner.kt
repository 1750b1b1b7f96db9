// Stand-in for the mediation host's API (package banner): only the members that the adapters call.
package com.monetization.ads.mediation.banner

import android.content.Context
import android.view.View
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo

class MediatedBannerSize(val width: Int, val height: Int)

abstract class MediatedBannerAdapter {
    abstract val adapterInfo: MediatedAdapterInfo

    open val shouldTrackImpressionAutomatically: Boolean
        get() = true

    abstract fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    )

    abstract fun onInvalidate()

    interface MediatedBannerAdapterListener {
        fun onAdLoaded(view: View)
        fun onAdFailedToLoad(error: MediatedAdRequestError)
        fun onAdImpression()
    }
}
