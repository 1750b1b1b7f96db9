/*
 * Reads Pangle request values: ids and markup come from server extras, privacy flags from local
 * extras.
 */
package com.yandex.mobile.ads.mediation.pangle

class PangleExtrasParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {
    /**
     * Null unless both appId and placementId are present.
     */
    fun getRequestParameters(): PangleRequestParameters? {
        val appId = serverExtras["appId"] ?: return null
        val placementId = serverExtras["placementId"] ?: return null
        return PangleRequestParameters(appId, placementId)
    }

    /**
     * A value that is not a Boolean, such as the string "true", reads as null.
     */
    fun getUserConsent() = localExtras["userConsent"] as? Boolean

    fun isChildDirected() = localExtras["ageRestrictedUser"] as? Boolean

    fun getAdMarkup() = serverExtras["adMarkup"]
}
