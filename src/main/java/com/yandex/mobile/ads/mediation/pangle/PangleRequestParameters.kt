/*
 * Pair of required Pangle ids, read through getters.
 */
package com.yandex.mobile.ads.mediation.pangle

class PangleRequestParameters(private val appId: String, private val placementId: String) {
    fun getAppId() = appId

    fun getPlacementId() = placementId
}
