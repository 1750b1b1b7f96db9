/*
 * Wraps one SDK banner of fixed size. load builds a fresh SDK banner, sizes it, attaches the
 * listener and starts loading, and destroy releases the banner built last.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.ads.InMobiBanner as SdkBanner

class InMobiBanner(private val context: Context, private val width: Int, private val height: Int) {
    private var banner: SdkBanner? = null

    fun load(placementId: Long, adMarkup: String?, listener: InMobiBannerListener) {
        val banner = SdkBanner(context, placementId).also { banner = it }
        banner.setBannerSize(width, height)
        banner.setListener(listener)
        // Null or empty markup means a plain load; otherwise the markup is sent as UTF-8 bytes.
        if (adMarkup.isNullOrEmpty()) banner.load() else banner.load(adMarkup.toByteArray())
    }

    fun destroy() {
        banner?.destroy()
        // Cleared, so a second destroy does nothing.
        banner = null
    }
}
