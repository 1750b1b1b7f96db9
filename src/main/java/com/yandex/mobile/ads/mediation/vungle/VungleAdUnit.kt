/*
 * Pair of required Vungle ids, read through getters.
 */
package com.yandex.mobile.ads.mediation.vungle

class VungleAdUnit(private val appId: String, private val placementId: String) {
    fun getAppId() = appId

    fun getPlacementId() = placementId
}
