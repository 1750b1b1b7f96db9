package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context

class InMobiBannerViewFactory {
    fun a(context: Context, width: Int, height: Int) = InMobiBanner(context, width, height)
}
