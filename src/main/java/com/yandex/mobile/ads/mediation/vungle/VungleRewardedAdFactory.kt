/*
 * Builds a new, unloaded VungleRewardedAd for the context on every call.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context

class VungleRewardedAdFactory {
    fun create(context: Context) = VungleRewardedAd(context)
}
