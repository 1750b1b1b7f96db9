/*
 * Validates parsed extras into request params and returns any failure as a Result instead of
 * throwing.
 */
package com.yandex.mobile.ads.mediation.inmobi

class InMobiRequestMapper {
    fun map(extras: InMobiExtras): Result<InMobiRequestParams> = runCatching {
        val accountId = requireNotNull(extras.accountId) { "Missing accountId" }
        // "123" becomes 123L, while a missing value or "abc" fails with this message. A missing or
        // non-numeric width or height becomes 0.
        val placementId = requireNotNull(extras.placementId?.toLongOrNull()) { "Missing or invalid placementId" }
        InMobiRequestParams(
            accountId,
            extras.adMarkup,
            extras.height?.toIntOrNull() ?: 0,
            placementId,
            extras.width?.toIntOrNull() ?: 0,
        )
    }
}
