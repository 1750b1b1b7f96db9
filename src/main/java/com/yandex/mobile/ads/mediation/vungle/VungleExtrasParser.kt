/*
 * Reads Vungle request values: ids, markup and size come from server extras, privacy flags from
 * local extras.
 */
package com.yandex.mobile.ads.mediation.vungle

class VungleExtrasParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {
    /**
     * Null unless both appId and placementId exist.
     */
    fun getRequestParameters(): VungleAdUnit? {
        val appId = serverExtras["appId"] ?: return null
        val placementId = serverExtras["placementId"] ?: return null
        return VungleAdUnit(appId, placementId)
    }

    fun getUserConsent() = localExtras["userConsent"] as? Boolean

    fun getAgeRestrictedUser() = localExtras["ageRestrictedUser"] as? Boolean

    fun getAdMarkup() = serverExtras["adMarkup"]

    /**
     * A missing or non-numeric width, such as "auto", gives null rather than 0.
     */
    fun getWidth() = serverExtras["width"]?.toIntOrNull()

    fun getHeight() = serverExtras["height"]?.toIntOrNull()
}
