/*
 * Splits the two extras maps into one InMobiExtras. Ids, markup and size strings come from server
 * extras. The three privacy flags come from local extras and are null when absent or not a
 * Boolean.
 */
package com.yandex.mobile.ads.mediation.inmobi

class InMobiAdConfig {
    fun parse(localExtras: Map<String, Any>, serverExtras: Map<String, String>) = InMobiExtras(
        accountId = serverExtras["accountId"],
        placementId = serverExtras["placementId"],
        adMarkup = serverExtras["adMarkup"],
        width = serverExtras["width"],
        height = serverExtras["height"],
        userConsent = localExtras["userConsent"] as? Boolean,
        ageRestrictedUser = localExtras["ageRestrictedUser"] as? Boolean,
        doNotSell = localExtras["doNotSell"] as? Boolean,
    )
}
