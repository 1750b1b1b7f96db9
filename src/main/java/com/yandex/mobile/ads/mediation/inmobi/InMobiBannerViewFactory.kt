/*
 * Creates a new InMobiBanner for the given context and size on each call.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context

class InMobiBannerViewFactory {
    fun create(context: Context, width: Int, height: Int) = InMobiBanner(context, width, height)
}
