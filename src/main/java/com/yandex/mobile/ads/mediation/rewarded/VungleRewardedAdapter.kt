/*
 * Loads Vungle rewarded ads by parsing the extras, creating the ad object through a factory,
 * applying consent and age settings, and then starting SDK initialization with a
 * VungleRewardedLoadRequest that holds this adapter. Only one request is tracked in currentLoad.
 * Before a newer load replaces it, the older request is sent an initialization error built from
 * the SDK's SdkAlreadyInitialized. The ad object exists before it has loaded, so showRewardedAd
 * checks isLoaded first. Bidder tokens come from a provider built on the factory's SDK config, and
 * impressions are not tracked automatically.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.vungle.ads.SdkAlreadyInitialized
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.vungle.VungleBidderTokenProvider
import com.yandex.mobile.ads.mediation.vungle.VungleComponentFactory
import com.yandex.mobile.ads.mediation.vungle.VungleErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleExtrasParser
import com.yandex.mobile.ads.mediation.vungle.VungleInitializer
import com.yandex.mobile.ads.mediation.vungle.VunglePrivacyConfigurator
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAd
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAdFactory
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAdListener
import com.yandex.mobile.ads.mediation.vungle.VungleSdkConfig

class VungleRewardedAdapter(
    internal val errorFactory: VungleErrorFactory,
    private val adapterInfoProvider: VungleAdapterInfoProvider,
    private val bidderTokenProvider: VungleBidderTokenProvider,
    private val privacySettingsConfigurator: VunglePrivacyConfigurator,
    private val initializer: VungleInitializer,
    private val viewFactory: VungleRewardedAdFactory,
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {
    /**
     * This is assigned as soon as a load has valid parameters, before initialization, so being
     * non-null does not mean the ad has loaded.
     */
    internal var rewardedAd: VungleRewardedAd? = null
    /**
     * This is the request handed to the initializer by the latest load. A newer load uses it to
     * notify the older request, and onInvalidate clears it.
     */
    private var currentLoad: VungleRewardedLoadRequest? = null

    /**
     * The framework uses this constructor. Apart from the bidder token provider, which is built
     * from the SDK config, every collaborator comes from VungleComponentFactory.
     */
    constructor() : this(
        sdkConfig = VungleComponentFactory.getSdkConfig(),
    )

    private constructor(
        sdkConfig: VungleSdkConfig,
    ) : this(
        errorFactory = VungleErrorFactory(),
        adapterInfoProvider = VungleAdapterInfoProvider(),
        bidderTokenProvider = VungleBidderTokenProvider(
            sdkConfig,
        ),
        privacySettingsConfigurator = VungleComponentFactory.getPrivacySettingsConfigurator(),
        initializer = VungleComponentFactory.getInitializer(),
        viewFactory = VungleComponentFactory.getRewardedAdFactory(),
    )

    override fun getAdapterInfo() = adapterInfoProvider.getAdapterInfo()

    override fun getShouldTrackImpressionAutomatically() = false

    /**
     * The ad object is asked whether it has loaded, and a missing ad counts as not loaded.
     */
    override fun isLoaded() = rewardedAd?.isLoaded() ?: false

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The extras map is not forwarded. The provider gets the context, the listener and null.
        bidderTokenProvider.loadBidderToken(context, listener, null)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val dataParser = VungleExtrasParser(localExtras, serverExtras)
            val requestParameters = dataParser.getRequestParameters()
            // An early return leaves rewardedAd and currentLoad untouched.
            if (requestParameters == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(errorFactory.createInvalidParametersError())
                return
            }
            val listener = VungleRewardedAdListener(mediatedRewardedAdapterListener, errorFactory)
            // A fresh ad object is created on every valid load and replaces whatever the field
            // held before.
            rewardedAd = viewFactory.create(context)
            privacySettingsConfigurator.configure(dataParser.getUserConsent(), dataParser.getAgeRestrictedUser())
            val appId = requestParameters.getAppId()
            val adUnitId = requestParameters.getPlacementId()
            val adMarkup = dataParser.getAdMarkup()
            val alreadyInitialized = SdkAlreadyInitialized()
            // A load still waiting for initialization is told that the SDK is already initialized
            currentLoad?.onInitializationError(alreadyInitialized.code, alreadyInitialized.localizedMessage)
            // The new request bundles the mediation listener, this adapter, the placement id, the
            // optional ad markup and the wrapping VungleRewardedAdListener.
            val load = VungleRewardedLoadRequest(
                mediatedRewardedAdapterListener,
                this,
                adUnitId,
                adMarkup,
                listener,
            )
            // The request is stored before initialize is called, so any later loadRewardedAd finds
            // it and notifies it as above.
            currentLoad = load
            initializer.initialize(context, appId, load)
        } catch (error: Throwable) {
            // Any throw in this method is reported through createError, including from the parser,
            // the ad factory or the privacy configurator.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(errorFactory.createError(error))
        }
    }

    override fun onInvalidate() {
        // Unlike a new load, invalidation drops the pending request without notifying it, then
        // destroys and clears the ad.
        currentLoad = null
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        // The guard is needed because rewardedAd is set before loading finishes. The activity
        // argument is not used.
        if (isLoaded()) {
            rewardedAd?.show()
        }
    }
}
