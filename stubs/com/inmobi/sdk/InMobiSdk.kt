// Stands in for the InMobi SDK (package com.inmobi.sdk): only the members that the helpers call.
package com.inmobi.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

fun interface SdkInitializationListener {
    fun onInitializationComplete(error: Error?)
}

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"

    private var accountId: String? = null
    private var tokenCount = 0

    // Stored so that tests can read them back
    var gdprConsent: JSONObject? = null
        private set
    var ageRestricted: Boolean? = null
        private set

    fun getVersion() = "10.7.0-standin"

    // Checks the account id on every call; answers later, on the main thread.
    fun init(context: Context, accountId: String, consent: JSONObject?, listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post {
            this.accountId = accountId.takeIf { it.isNotBlank() }
            listener.onInitializationComplete(if (accountId.isBlank()) Error("Account id must not be blank") else null)
        }
    }

    // A fresh token from the account id and the extras, once initialised
    fun getToken(extras: Map<String, String>?): String? =
        accountId?.let { "$it:${extras.orEmpty().entries.joinToString("&")}:${++tokenCount}" }

    fun updateGDPRConsent(consent: JSONObject) {
        gdprConsent = consent
    }

    fun setIsAgeRestricted(isAgeRestricted: Boolean) {
        ageRestricted = isAgeRestricted
    }
}

object InMobiPrivacyCompliance {
    // Stored so that tests can read it back
    var doNotSell: Boolean? = null
        private set

    fun setDoNotSell(doNotSell: Boolean) {
        this.doNotSell = doNotSell
    }
}
