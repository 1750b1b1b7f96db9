/*
 * Pushes each privacy flag to the SDK only when it is set, so a null flag leaves the SDK's setting
 * as it is. Consent goes in as a GDPR JSON object.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.sdk.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

class InMobiPrivacyConfigurator {
    fun configure(userConsent: Boolean?, ageRestrictedUser: Boolean?, doNotSell: Boolean?) {
        userConsent?.let { InMobiSdk.updateGDPRConsent(JSONObject().put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, it)) }
        ageRestrictedUser?.let { InMobiSdk.setIsAgeRestricted(it) }
        doNotSell?.let { InMobiPrivacyCompliance.setDoNotSell(it) }
    }
}
