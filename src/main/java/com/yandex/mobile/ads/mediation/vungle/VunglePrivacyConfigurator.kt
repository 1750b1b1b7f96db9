/*
 * Passes consent and age flags to Vungle's GDPR and COPPA settings; a null flag is skipped, so
 * that setting is left untouched.
 */
package com.yandex.mobile.ads.mediation.vungle

import com.vungle.ads.VunglePrivacySettings

class VunglePrivacyConfigurator {
    fun configure(userConsent: Boolean?, ageRestrictedUser: Boolean?) {
        userConsent?.let { VunglePrivacySettings.setGDPRStatus(it) }
        ageRestrictedUser?.let { VunglePrivacySettings.setCOPPAStatus(it) }
    }
}
