/*
 * Fetches an InMobi bidding token. It reads the account id, initialises the SDK with it and no
 * consent, then asks for a token sized to the optional banner size.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener

class InMobiBidderTokenLoader(
    private val initializer: InMobiSdkInitializer,
    private val sdkWrapper: InMobiSdkWrapper,
    private val adConfig: InMobiAdConfig,
) {
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        adSize: MediatedBannerSize?,
    ) {
        // Only server extras matter here, so local extras are empty; a missing accountId fails at
        // once, before the SDK is touched.
        val accountId = adConfig.parse(emptyMap(), extras).accountId
            ?: return listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
        initializer.initialize(context, accountId, null, {
            // A null token after a successful init is reported as a failure, not passed on.
            sdkWrapper.getToken(adSize)?.let(listener::onBidderTokenLoaded)
                ?: listener.onBidderTokenFailedToLoad("Bidder token is not available")
        }, { listener.onBidderTokenFailedToLoad(it.message ?: "Unknown reason") })
    }
}
