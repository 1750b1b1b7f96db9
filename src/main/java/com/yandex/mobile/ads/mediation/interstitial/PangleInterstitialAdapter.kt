/*
 * Loads and shows Pangle interstitials for the mediation framework and also serves Pangle bidder
 * tokens. loadInterstitial parses the extras and builds a PangleAdLoader that holds this adapter,
 * the placement id, the ad markup and both listeners. That loader is handed to
 * PangleInitializer.initialize as its listener, so the ad loads once initialization completes.
 * isLoaded and showInterstitial read interstitialAd, and onInvalidate unregisters the loader and
 * destroys the ad. The no-argument constructor creates one PangleInitializer and shares it between
 * this adapter and the bidder token provider.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.pangle.PangleAdSdkWrapper
import com.yandex.mobile.ads.mediation.pangle.PangleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.pangle.PangleBidderTokenProvider
import com.yandex.mobile.ads.mediation.pangle.PangleComponentFactory
import com.yandex.mobile.ads.mediation.pangle.PangleErrorFactory
import com.yandex.mobile.ads.mediation.pangle.PangleExtrasParser
import com.yandex.mobile.ads.mediation.pangle.PangleInitializer
import com.yandex.mobile.ads.mediation.pangle.PangleInterstitialAd
import com.yandex.mobile.ads.mediation.pangle.PangleInterstitialListener
import com.yandex.mobile.ads.mediation.pangle.PangleViewFactory

/**
 * Pangle interstitial adapter.
 */
class PangleInterstitialAdapter internal constructor(
    internal val errorFactory: PangleErrorFactory,
    private val infoProvider: PangleAdapterInfoProvider,
    private val bidderTokenProvider: PangleBidderTokenProvider,
    private val initializer: PangleInitializer,
    internal val viewFactory: PangleViewFactory,
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {
    /**
     * Holds the loader registered with the initializer so that onInvalidate can unregister it. It
     * is replaced by every load that gets valid request parameters and initializes without
     * throwing.
     */
    private var adLoader: PangleAdLoader? = null
    /**
     * Nothing in this class assigns a non-null value. While it is null, isLoaded is false and
     * showInterstitial does nothing.
     */
    internal var interstitialAd: PangleInterstitialAd? = null

    /**
     * Builds a single PangleInitializer from the factory's init config, so the private constructor
     * can hand that same instance to both the adapter and the bidder token provider.
     */
    internal constructor() : this(
        initializer = PangleInitializer(PangleComponentFactory.getInitConfig()),
        sdkWrapper = PangleComponentFactory.getSdkWrapper()
    )

    // The same initializer instance is shared with the bidder token provider
    private constructor(
        initializer: PangleInitializer,
        sdkWrapper: PangleAdSdkWrapper
    ) : this(
        errorFactory = PangleErrorFactory(),
        infoProvider = PangleAdapterInfoProvider(),
        bidderTokenProvider = PangleBidderTokenProvider(
            initializer, sdkWrapper
        ),
        initializer = initializer,
        viewFactory = PangleComponentFactory.getViewFactory(),
    )

    /**
     * @suppress
     */
    override val adapterInfo: MediatedAdapterInfo
        get() = infoProvider.getAdapterInfo()

    /**
     * @suppress
     */
    override val isLoaded: Boolean
        get() = interstitialAd?.isLoaded ?: false

    /**
     * @suppress
     */
    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        bidderTokenProvider.loadBidderToken(context, extras, listener)
    }

    /**
     * @suppress
     */
    override fun loadInterstitial(
        context: Context,
        adapterListener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // The parser is created before the try, so an exception from its constructor reaches the
        // caller instead of being reported as a load failure.
        val extrasParser = PangleExtrasParser(localExtras, serverExtras)
        try {
            val adRequestParams = extrasParser.getRequestParameters()
            // A null result means the extras give no usable request parameters. The load then
            // fails at once without touching the initializer.
            if (adRequestParams != null) {
                val interstitialListener = PangleInterstitialListener(adapterListener, errorFactory)
                val userConsent = extrasParser.getUserConsent()
                val adm = extrasParser.getAdMarkup()
                val placementId = adRequestParams.getPlacementId()
                val loader = PangleAdLoader(
                    adapter = this,
                    context = context,
                    placementId = placementId,
                    adm = adm,
                    interstitialListener = interstitialListener,
                    adapterListener = adapterListener
                )
                // The loader is registered with the initializer as its listener, which is why
                // onInvalidate later removes it.
                initializer.initialize(adRequestParams.getAppId(), userConsent, context, loader)
                // Assigned only after initialize returns. If initialize throws, adLoader keeps its
                // previous value and the catch reports the failure.
                adLoader = loader
            } else {
                adapterListener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (exception: Throwable) {
            // Any Throwable from parsing or initialization is reported as a load failure. A fixed
            // text is used when the exception carries no message.
            adapterListener.onInterstitialFailedToLoad(
                MediatedAdRequestError(1, exception.message ?: "Unknown reason")
            )
        }
    }

    /**
     * @suppress
     */
    override fun onInvalidate() {
        // The pending loader is unregistered first, and the reference is then cleared so that a
        // second invalidate skips this step.
        adLoader?.let(initializer::removeListener)
        adLoader = null
        // Destroying and clearing the ad makes isLoaded false and turns later showInterstitial
        // calls into no-ops.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    /**
     * @suppress
     */
    override fun showInterstitial(activity: Activity) {
        // With no ad the call is skipped, and the loaded state is not checked before showing.
        interstitialAd?.show(activity)
    }
}
