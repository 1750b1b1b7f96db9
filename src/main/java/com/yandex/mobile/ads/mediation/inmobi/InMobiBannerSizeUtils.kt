package com.yandex.mobile.ads.mediation.inmobi

import android.content.res.Resources

class InMobiBannerSizeUtils {
    // True when both sides are above 0 and fit the screen in dp.
    fun fitsScreen(size: InMobiBannerSize): Boolean {
        val metrics = Resources.getSystem().displayMetrics
        // Pixels over density give dp, truncated: 1080 px at density 2.625 is 411 dp.
        return size.width in 1..(metrics.widthPixels / metrics.density).toInt() &&
            size.height in 1..(metrics.heightPixels / metrics.density).toInt()
    }
}
