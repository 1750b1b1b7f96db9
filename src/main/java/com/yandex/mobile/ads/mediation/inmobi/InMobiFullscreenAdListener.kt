/*
 * Adds a throwable failure path to the SDK listener, so adapter-side errors reach the same
 * receiver as SDK events.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InterstitialAdEventListener

abstract class InMobiFullscreenAdListener : InterstitialAdEventListener() {
    abstract fun onAdFailedToLoad(error: Throwable)
}
