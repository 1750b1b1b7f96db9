/*
 * Validated request values: a non-null account id, a numeric placement id and integer sizes, read
 * through getters.
 */
package com.yandex.mobile.ads.mediation.inmobi

class InMobiRequestParams(
    private val accountId: String,
    private val adMarkup: String?,
    private val height: Int,
    private val placementId: Long,
    private val width: Int,
) {
    fun getAccountId() = accountId
    fun getAdMarkup() = adMarkup
    fun getHeight() = height
    fun getPlacementId() = placementId
    fun getWidth() = width
}
