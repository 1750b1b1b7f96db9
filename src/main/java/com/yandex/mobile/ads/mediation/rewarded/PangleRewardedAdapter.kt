/*
 * Loads Pangle rewarded ads by parsing the extras, optionally flagging child-directed treatment,
 * and starting SDK initialization with a PangleRewardedLoadRequest that carries this adapter and
 * both listeners. The request is kept in pendingLoad so that onInvalidate can detach it from the
 * shared initializer before destroying any ad. Missing request parameters are reported with error
 * code 2, and anything thrown during the load is reported with code 1. The rewardedAd field is
 * internal and is never given a value in this class, which only reads, shows, destroys and clears
 * it.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.pangle.PangleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.pangle.PangleBidderTokenProvider
import com.yandex.mobile.ads.mediation.pangle.PangleComponentFactory
import com.yandex.mobile.ads.mediation.pangle.PangleErrorFactory
import com.yandex.mobile.ads.mediation.pangle.PangleExtrasParser
import com.yandex.mobile.ads.mediation.pangle.PangleInitConfig
import com.yandex.mobile.ads.mediation.pangle.PangleInitializer
import com.yandex.mobile.ads.mediation.pangle.PangleRewardedAd
import com.yandex.mobile.ads.mediation.pangle.PangleRewardedAdListener
import com.yandex.mobile.ads.mediation.pangle.PangleAdSdkWrapper
import com.yandex.mobile.ads.mediation.pangle.PangleViewFactory

/**
 * errorFactory and viewFactory are internal rather than private, so other code in the module can
 * reach them through the adapter.
 */
class PangleRewardedAdapter(
    internal val errorFactory: PangleErrorFactory,
    private val infoProvider: PangleAdapterInfoProvider,
    private val bidderTokenProvider: PangleBidderTokenProvider,
    private val initializer: PangleInitializer,
    internal val viewFactory: PangleViewFactory,
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * While this is null, isLoaded returns false and showRewardedAd does nothing.
     */
    internal var rewardedAd: PangleRewardedAd? = null
    /**
     * This is the most recent request handed to the initializer. A new load overwrites it, so
     * onInvalidate can only detach the latest one.
     */
    private var pendingLoad: PangleRewardedLoadRequest? = null

    /**
     * The constructors chain in three steps: factory config and wrapper, then one
     * PangleInitializer built from the config, then the full set of collaborators.
     */
    constructor() : this(
        initConfig = PangleComponentFactory.getInitConfig(),
        sdkWrapper = PangleComponentFactory.getSdkWrapper(),
    )

    private constructor(
        initConfig: PangleInitConfig,
        sdkWrapper: PangleAdSdkWrapper,
    ) : this(
        initializer = PangleInitializer(initConfig),
        sdkWrapper = sdkWrapper,
    )

    // One initializer serves both the bidder token provider and ad loading
    private constructor(
        initializer: PangleInitializer,
        sdkWrapper: PangleAdSdkWrapper,
    ) : this(
        errorFactory = PangleErrorFactory(),
        infoProvider = PangleAdapterInfoProvider(),
        bidderTokenProvider = PangleBidderTokenProvider(
            initializer,
            sdkWrapper,
        ),
        initializer = initializer,
        viewFactory = PangleComponentFactory.getViewFactory(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return infoProvider.getAdapterInfo()
    }

    override fun isLoaded(): Boolean {
        // A missing ad counts as not loaded.
        return rewardedAd?.isLoaded() ?: false
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        bidderTokenProvider.loadBidderToken(context, extras, listener)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val dataParser = PangleExtrasParser(localExtras, serverExtras)
        try {
            val requestParams = dataParser.getRequestParameters()
            // When parameters are missing, no initialization starts and pendingLoad keeps its
            // previous value.
            if (requestParams == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            } else {
                // Only an explicit true calls setChildDirected(1). A false or null value makes no
                // call here, so a global setting made earlier stays as it was.
                if (dataParser.isChildDirected() == true) {
                    PAGConfig.setChildDirected(1)
                }
                val listener = PangleRewardedAdListener(mediatedRewardedAdapterListener, errorFactory)
                val consent = dataParser.getUserConsent()
                val adMarkup = dataParser.getAdMarkup()
                // Both the wrapping PangleRewardedAdListener and the raw mediation listener travel
                // with the request, along with the placement id and the ad markup, which may be
                // absent.
                val loadRequest = PangleRewardedLoadRequest(
                    this,
                    context,
                    requestParams.getPlacementId(),
                    adMarkup,
                    listener,
                    mediatedRewardedAdapterListener,
                )
                // The request is passed to initialize before it is stored as pendingLoad.
                initializer.initialize(requestParams.getAppId(), consent, context, loadRequest)
                pendingLoad = loadRequest
            }
        }
        catch (error: Throwable) {
            // An exception without a message is reported as "Unknown reason". Code 1 marks thrown
            // failures, while code 2 marks invalid parameters.
            val message = error.message ?: "Unknown reason"
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(MediatedAdRequestError(1, message))
        }
    }

    override fun onInvalidate() {
        // The pending request is removed from the initializer's listeners before the reference is
        // dropped. After that, the ad is destroyed and cleared.
        pendingLoad?.let {
            initializer.removeListener(it)
        }
        pendingLoad = null
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        // This does nothing when no ad has been set.
        rewardedAd?.show(activity)
    }
}
