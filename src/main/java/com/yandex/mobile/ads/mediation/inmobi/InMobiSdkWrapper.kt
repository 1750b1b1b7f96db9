/*
 * Asks the SDK for a bidding token. A 320x50 size sends width "320" and height "50", and no size
 * sends null.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.banner.MediatedBannerSize

class InMobiSdkWrapper {
    fun getToken(adSize: MediatedBannerSize?): String? =
        InMobiSdk.getToken(adSize?.let { mapOf("width" to "${it.width}", "height" to "${it.height}") })
}
