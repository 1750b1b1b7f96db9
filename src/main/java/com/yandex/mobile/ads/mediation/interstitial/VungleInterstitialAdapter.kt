/*
 * Loads and shows Vungle interstitials and also serves Vungle bidder tokens. loadInterstitial
 * parses the extras, creates the ad object right away and applies privacy settings. It then passes
 * a VungleAdLoadCallback to VungleInitializer, so loading continues after initialization. Only one
 * callback is tracked: before a new one replaces it, the previous one receives an
 * SdkAlreadyInitialized error through onInitializationError. onInvalidate drops the callback and
 * destroys the ad, after which isLoaded is false and showInterstitial does nothing.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.vungle.ads.SdkAlreadyInitialized
import com.vungle.ads.VungleAds
import com.yandex.mobile.ads.mediation.vungle.VungleAdFactory
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.vungle.VungleBidderTokenProvider
import com.yandex.mobile.ads.mediation.vungle.VungleComponentFactory
import com.yandex.mobile.ads.mediation.vungle.VungleErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleExtrasParser
import com.yandex.mobile.ads.mediation.vungle.VungleInitializer
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialAd
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialLoadListener
import com.yandex.mobile.ads.mediation.vungle.VunglePrivacyConfigurator
import com.yandex.mobile.ads.mediation.vungle.VungleSdkConfig

/**
 * Vungle interstitial adapter.
 */
class VungleInterstitialAdapter internal constructor(
    internal val errorFactory: VungleErrorFactory,
    private val adapterInfoProvider: VungleAdapterInfoProvider,
    private val initializer: VungleInitializer,
    private val bidderTokenProvider: VungleBidderTokenProvider,
    private val privacySettingsConfigurator: VunglePrivacyConfigurator,
    private val viewFactory: VungleAdFactory
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {
    /**
     * The callback of the most recent load. A newer load first sends it an initialization error,
     * while onInvalidate clears it without notifying it.
     */
    private var adLoadCallback: VungleAdLoadCallback? = null
    /**
     * Replaced at the start of every load with valid parameters, before initialization finishes,
     * so isLoaded reports this object's own state.
     */
    internal var interstitialAd: VungleInterstitialAd? = null

    /**
     * Reads one VungleSdkConfig from the factory and passes it to the private constructor, which
     * gives it only to the bidder token provider.
     */
    internal constructor() : this(
        sdkConfig = VungleComponentFactory.getSdkConfig()
    )

    private constructor(
        sdkConfig: VungleSdkConfig
    ) : this(
        errorFactory = VungleErrorFactory(),
        adapterInfoProvider = VungleAdapterInfoProvider(),
        initializer = VungleComponentFactory.getInitializer(),
        bidderTokenProvider = VungleBidderTokenProvider(sdkConfig),
        privacySettingsConfigurator = VungleComponentFactory.getPrivacySettingsConfigurator(),
        viewFactory = VungleComponentFactory.getAdFactory()
    )

    /**
     * Rebuilt on every read, asking VungleAds for the network SDK version each time.
     */
    override val adapterInfo: MediatedAdapterInfo
        get() = MediatedAdapterInfo.Builder()
            .setAdapterVersion("7.4.1.1")
            .setNetworkName("vungle")
            .setNetworkSdkVersion(VungleAds.getSdkVersion())
            .build()

    /**
     * False when there is no ad object, for example before the first valid load or after
     * onInvalidate.
     */
    override val isLoaded: Boolean
        get() = interstitialAd?.isLoaded ?: false

    /**
     * Returning false tells the framework not to track impressions on its own.
     */
    override val shouldTrackImpressionAutomatically: Boolean
        get() = false

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The extras map is not forwarded; the provider gets only the context, the listener and
        // null, together with the sdkConfig it already holds.
        bidderTokenProvider.loadBidderToken(context, listener, null)
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Parser construction is also inside the try, so any Throwable becomes a load failure
        // built by the error factory.
        try {
            val extrasParser = VungleExtrasParser(localExtras, serverExtras)
            val adUnit = extrasParser.getRequestParameters()
            if (adUnit != null) {
                val interstitialLoadListener =
                    VungleInterstitialLoadListener(listener, errorFactory)
                // Creating the ad before initialization lets isLoaded consult the new object as
                // soon as the load begins.
                interstitialAd = viewFactory.createInterstitialAd(context)
                // The consent and age-restriction values are applied before initialize is called.
                privacySettingsConfigurator.configure(
                    extrasParser.getUserConsent(),
                    extrasParser.getAgeRestrictedUser()
                )
                val appId = adUnit.getAppId()
                val placementId = adUnit.getPlacementId()
                val adMarkup = extrasParser.getAdMarkup()

                // The pending callback of an earlier load is told that the SDK is already initialized
                val alreadyInitialized = SdkAlreadyInitialized()
                // Example: with two loads in a row, the second finds the first callback still
                // stored. It sends that callback the SdkAlreadyInitialized code and message, then
                // overwrites the field with its own callback.
                adLoadCallback?.onInitializationError(
                    alreadyInitialized.code,
                    alreadyInitialized.localizedMessage
                )
                val loadCallback = VungleAdLoadCallback(
                    listener,
                    this,
                    placementId,
                    adMarkup,
                    interstitialLoadListener
                )
                // Stored before initialize is called, so if initialize throws, the field already
                // refers to the new callback.
                adLoadCallback = loadCallback
                initializer.initialize(context, appId, loadCallback)
            } else {
                // Reached when the parser yields no ad unit. No ad object is created and no
                // privacy settings are applied.
                listener.onInterstitialFailedToLoad(errorFactory.createInvalidParametersError())
            }
        } catch (ex: Throwable) {
            // Any Throwable from parsing, ad creation, privacy setup or initialization is turned
            // into an error by the error factory.
            listener.onInterstitialFailedToLoad(errorFactory.createError(ex))
        }
    }

    override fun onInvalidate() {
        // Because the callback is dropped without being called, a later load will not send it the
        // already-initialized error.
        adLoadCallback = null
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun showInterstitial(activity: Activity) {
        // The ad is shown only when the current ad reports itself loaded; otherwise the call is
        // ignored.
        if (isLoaded) {
            interstitialAd?.show()
        }
    }
}
