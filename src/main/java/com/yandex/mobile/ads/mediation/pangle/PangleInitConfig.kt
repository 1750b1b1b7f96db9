/*
 * Builds the SDK config: consent true sets GDPR value 1, false sets 0, and null leaves it unset.
 */
package com.yandex.mobile.ads.mediation.pangle

import com.bytedance.sdk.openadsdk.api.init.PAGConfig

class PangleInitConfig {
    fun create(appId: String, userConsent: Boolean?): PAGConfig = PAGConfig.Builder()
        .appId(appId)
        .apply { userConsent?.let { setGDPRConsent(if (it) 1 else 0) } }
        .build()
}
