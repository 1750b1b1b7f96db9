/*
 * Creates a new banner wrapper for each context and size.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.VungleAdSize

class VungleBannerViewFactory {
    fun create(context: Context, size: VungleAdSize) = VungleBannerView(context, size)
}
