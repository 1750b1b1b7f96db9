package com.yandex.mobile.ads.mediation.inmobi

class InMobiRequestParams(
    private val accountId: String,
    private val adMarkup: String?,
    private val height: Int,
    private val placementId: Long,
    private val width: Int,
) {
    fun a() = accountId
    fun b() = adMarkup
    fun c() = height
    fun d() = placementId
    fun e() = width
}
