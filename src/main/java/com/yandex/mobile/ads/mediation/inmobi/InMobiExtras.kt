/*
 * Parsed request values: ids, markup and size stay raw strings for later mapping, while the
 * nullable privacy flags are private and read through getters.
 */
package com.yandex.mobile.ads.mediation.inmobi

class InMobiExtras(
    val accountId: String?,
    val placementId: String?,
    val adMarkup: String?,
    val width: String?,
    val height: String?,
    private val userConsent: Boolean?,
    private val ageRestrictedUser: Boolean?,
    private val doNotSell: Boolean?,
) {
    fun getUserConsent() = userConsent
    fun getAgeRestrictedUser() = ageRestrictedUser
    fun getDoNotSell() = doNotSell
}
