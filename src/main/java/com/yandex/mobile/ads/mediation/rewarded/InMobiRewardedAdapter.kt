/*
 * Serves rewarded ads by handing loading, showing, loaded-state checks and invalidation to a
 * single InMobiFullscreenAdapter, and bidder tokens to an InMobiBidderTokenLoader. The public
 * no-argument constructor builds the SDK-facing parts from InMobiComponentFactory, and the private
 * constructor wires them into both collaborators. Each load wraps the mediation listener in an
 * InMobiRewardedLoadCallback, which also gets the error converter and the reward info parser. Load
 * results therefore reach the listener through that callback, and this class holds no ad state of
 * its own.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdConfig
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdEventTracker
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiComponentFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdDisplayer
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiRewardedInfoParser
import com.yandex.mobile.ads.mediation.inmobi.InMobiRewardedLoadCallback
import com.yandex.mobile.ads.mediation.inmobi.InMobiSdkInitializer
import com.yandex.mobile.ads.mediation.inmobi.InMobiSdkWrapper

class InMobiRewardedAdapter(
    private val inMobiFullscreenAdapter: InMobiFullscreenAdapter,
    private val inMobiBidderTokenLoader: InMobiBidderTokenLoader,
    private val inMobiRewardedInfoParser: InMobiRewardedInfoParser,
    private val inMobiAdapterErrorConverter: InMobiAdapterErrorConverter,
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * The framework creates the adapter through this constructor, which takes a fresh
     * InMobiAdConfig and the factory-supplied initializer, SDK wrapper, displayer and ad factory
     * and passes them to the private constructor below.
     */
    constructor() : this(
        adConfig = InMobiAdConfig(),
        sdkInitializer = InMobiComponentFactory.getSdkInitializer(),
        sdkWrapper = InMobiComponentFactory.getSdkWrapper(),
        adDisplayer = InMobiComponentFactory.getFullscreenAdDisplayer(),
        fullscreenAdFactory = InMobiComponentFactory.getFullscreenAdFactory(),
    )

    // The ad config and SDK initializer are shared by the fullscreen adapter and the bidder token loader
    private constructor(
        adConfig: InMobiAdConfig,
        sdkInitializer: InMobiSdkInitializer,
        sdkWrapper: InMobiSdkWrapper,
        adDisplayer: InMobiFullscreenAdDisplayer,
        fullscreenAdFactory: InMobiFullscreenAdFactory,
    ) : this(
        inMobiFullscreenAdapter = InMobiFullscreenAdapter(
            fullscreenAdFactory,
            InMobiAdEventTracker(),
            sdkInitializer,
            adDisplayer,
            adConfig,
        ),
        inMobiBidderTokenLoader = InMobiBidderTokenLoader(
            sdkInitializer,
            sdkWrapper,
            adConfig,
        ),
        inMobiRewardedInfoParser = InMobiRewardedInfoParser(),
        inMobiAdapterErrorConverter = InMobiAdapterErrorConverter(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return inMobiFullscreenAdapter.adapterInfo
    }

    /**
     * No loaded flag is kept here, so the answer comes from the fullscreen adapter's state alone.
     */
    override fun isLoaded(): Boolean = inMobiFullscreenAdapter.isLoaded

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // The extras are forwarded unchanged, and this adapter passes null as the loader's fourth
        // argument.
        inMobiBidderTokenLoader.loadBidderToken(context, extras, listener, null)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        // A new callback is built for every load, so each request reports only to the listener
        // that came with it. Failures are translated by the shared error converter, and reward
        // data is read by the shared parser.
        inMobiFullscreenAdapter.loadAd(
            context,
            localExtras,
            serverExtras,
            InMobiRewardedLoadCallback(mediatedRewardedAdapterListener, inMobiAdapterErrorConverter, inMobiRewardedInfoParser)
        )
    }

    override fun onInvalidate() {
        inMobiFullscreenAdapter.invalidate()
    }

    /**
     * The activity argument is not forwarded, so showing depends only on what the fullscreen
     * adapter already holds from its load.
     */
    override fun showRewardedAd(activity: Activity) {
        inMobiFullscreenAdapter.showAd()
    }

    /**
     * Returning false means impressions are not tracked automatically for this adapter.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean {
        return false
    }
}
