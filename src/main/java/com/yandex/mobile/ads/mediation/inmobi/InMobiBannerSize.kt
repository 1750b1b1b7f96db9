/*
 * Plain holder for a banner's width and height as integers.
 */
package com.yandex.mobile.ads.mediation.inmobi

class InMobiBannerSize(val width: Int, val height: Int)
