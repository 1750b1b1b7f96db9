/*
 * Fetches the Vungle bidding token for a context and returns it unchanged.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.VungleAds

class VungleSdkConfig {
    fun getBiddingToken(context: Context) = VungleAds.getBiddingToken(context)
}
