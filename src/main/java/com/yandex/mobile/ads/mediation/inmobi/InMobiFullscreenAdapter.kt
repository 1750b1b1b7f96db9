/*
 * Loads and shows one InMobi fullscreen ad. loadAd parses the extras, maps them to params,
 * initialises the SDK with the account id and consent, then creates and loads the ad. Failures in
 * parsing, mapping, init or creation go to listener.onAdFailedToLoad, while SDK load failures
 * return through the listener's status callback. showAd and isLoaded act on the held ad, which
 * invalidate drops.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.ads.InMobiInterstitial
import com.monetization.ads.mediation.base.MediatedAdapterInfo

class InMobiFullscreenAdapter(
    private val adFactory: InMobiFullscreenAdFactory,
    private val eventTracker: InMobiAdEventTracker,
    private val sdkInitializer: InMobiSdkInitializer,
    private val displayer: InMobiFullscreenAdDisplayer,
    private val adConfig: InMobiAdConfig,
) {
    private val requestMapper = InMobiRequestMapper()
    /**
     * Assigned before load starts, so showAd and isLoaded act on it while it loads; null until the
     * first init success and after invalidate.
     */
    private var interstitial: InMobiInterstitial? = null

    val adapterInfo: MediatedAdapterInfo
        get() = eventTracker.getAdapterInfo()

    val isLoaded: Boolean
        get() = interstitial?.isReady() == true

    fun loadAd(
        context: Context,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
        listener: InMobiFullscreenAdListener,
    ) {
        runCatching {
            val extras = adConfig.parse(localExtras, serverExtras)
            // getOrThrow rethrows the mapper's failure, such as a missing accountId, into the
            // outer runCatching.
            val params = requestMapper.map(extras).getOrThrow()
            sdkInitializer.initialize(context, params.getAccountId(), extras.getUserConsent(), {
                // The success callback can run after loadAd has returned, outside the outer
                // runCatching, so it needs its own.
                runCatching {
                    val ad = adFactory.create(context, params.getPlacementId(), listener)
                    interstitial = ad
                    val adMarkup = params.getAdMarkup()
                    if (adMarkup.isNullOrEmpty()) ad.load() else ad.load(adMarkup.toByteArray())
                }.onFailure(listener::onAdFailedToLoad)
            }, listener::onAdFailedToLoad)
        }.onFailure(listener::onAdFailedToLoad)
    }

    fun showAd() {
        interstitial?.let(displayer::show)
    }

    fun invalidate() {
        interstitial = null
    }
}
