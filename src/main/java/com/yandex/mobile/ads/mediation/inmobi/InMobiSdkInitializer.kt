/*
 * Starts the InMobi SDK and splits its single completion callback into success and error lambdas;
 * a null error means success.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

class InMobiSdkInitializer {
    fun initialize(
        context: Context,
        accountId: String,
        userConsent: Boolean?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // A null consent sends no consent object, while true or false is wrapped in JSON.
        val consent = userConsent?.let { JSONObject().put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, it) }
        InMobiSdk.init(context, accountId, consent) { error ->
            if (error == null) onSuccess() else onError(error)
        }
    }
}
