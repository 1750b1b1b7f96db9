/*
 * Builds an SDK interstitial for a numeric placement id, with the listener attached from creation.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.ads.InMobiInterstitial

class InMobiFullscreenAdFactory {
    fun create(context: Context, placementId: Long, listener: InMobiFullscreenAdListener) =
        InMobiInterstitial(context, placementId, listener)
}
