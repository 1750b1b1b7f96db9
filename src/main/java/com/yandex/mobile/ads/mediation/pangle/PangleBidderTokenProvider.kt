/*
 * Gets a Pangle bidding token. It parses the app id from server extras, initialises the SDK with
 * no consent value, and reads the token once init succeeds.
 */
package com.yandex.mobile.ads.mediation.pangle

import android.content.Context
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener

class PangleBidderTokenProvider(
    private val initializer: PangleInitializer,
    private val sdkWrapper: PangleAdSdkWrapper,
) {
    fun loadBidderToken(context: Context, extras: Map<String, String>, listener: MediatedBidderTokenLoadListener) {
        // Parsing needs both appId and placementId; if either is missing, the request fails before
        // the SDK is initialised.
        val parameters = PangleExtrasParser(emptyMap(), extras).getRequestParameters()
            ?: return listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
        initializer.initialize(parameters.getAppId(), null, context, object : PangleInitializationListener {
            override fun onInitializationSuccess() {
                // A null token after init is reported as "No bidder token".
                sdkWrapper.getBiddingToken()?.let(listener::onBidderTokenLoaded)
                    ?: listener.onBidderTokenFailedToLoad("No bidder token")
            }

            override fun onInitializationError(code: Int, message: String?) =
                listener.onBidderTokenFailedToLoad(message ?: "Unknown reason")
        })
    }
}
