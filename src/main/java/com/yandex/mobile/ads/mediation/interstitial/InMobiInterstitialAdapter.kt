/*
 * Connects the mediation framework's interstitial and bidder-token calls to InMobi components. All
 * interstitial work (loading, showing, the loaded state, invalidation and adapter info) goes to
 * one InMobiFullscreenAdapter. Bidder tokens go through InMobiBidderTokenLoader. The no-argument
 * constructor builds both through the private constructor, so they share one initializer and one
 * ad config. Before a load, the framework listener is wrapped in InMobiInterstitialLoadListener
 * together with the error converter, so load results reach the framework through that wrapper.
 * shouldTrackImpressionAutomatically returns false, so the framework does not count impressions on
 * its own.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdConfig
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdEventTracker
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiComponentFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdDisplayer
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiInterstitialLoadListener
import com.yandex.mobile.ads.mediation.inmobi.InMobiSdkInitializer
import com.yandex.mobile.ads.mediation.inmobi.InMobiSdkWrapper

/**
 * InMobi interstitial adapter.
 */
class InMobiInterstitialAdapter internal constructor(
    private val inMobiFullscreenAdapter: InMobiFullscreenAdapter,
    private val inMobiBidderTokenLoader: InMobiBidderTokenLoader,
    private val inMobiAdapterErrorConverter: InMobiAdapterErrorConverter
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * One InMobiSdkInitializer, InMobiSdkWrapper and InMobiAdConfig are created here and handed to
     * the private constructor. This lets the fullscreen adapter and the bidder token loader work
     * with the same instances.
     */
    internal constructor() : this(
        adConfig = InMobiAdConfig(),
        sdkInitializer = InMobiComponentFactory.getSdkInitializer(),
        sdkWrapper = InMobiComponentFactory.getSdkWrapper(),
        displayer = InMobiComponentFactory.getFullscreenAdDisplayer(),
        adFactory = InMobiComponentFactory.getFullscreenAdFactory(),
        eventTracker = InMobiAdEventTracker(),
        errorConverter = InMobiAdapterErrorConverter()
    )

    /**
     * The sdkInitializer and adConfig passed in go into both InMobiFullscreenAdapter and
     * InMobiBidderTokenLoader. Creating separate instances for each would let the two paths drift
     * apart.
     */
    private constructor(
        adConfig: InMobiAdConfig,
        sdkInitializer: InMobiSdkInitializer,
        sdkWrapper: InMobiSdkWrapper,
        displayer: InMobiFullscreenAdDisplayer,
        adFactory: InMobiFullscreenAdFactory,
        eventTracker: InMobiAdEventTracker,
        errorConverter: InMobiAdapterErrorConverter
    ) : this(
        inMobiFullscreenAdapter = InMobiFullscreenAdapter(
            adFactory = adFactory,
            eventTracker = eventTracker,
            sdkInitializer = sdkInitializer,
            displayer = displayer,
            adConfig = adConfig
        ),
        inMobiBidderTokenLoader = InMobiBidderTokenLoader(sdkInitializer, sdkWrapper, adConfig),
        inMobiAdapterErrorConverter = errorConverter,
    )

    /**
     * @suppress
     */
    override val adapterInfo: MediatedAdapterInfo
        get() = inMobiFullscreenAdapter.adapterInfo

    /**
     * @suppress
     */
    override val shouldTrackImpressionAutomatically: Boolean
        get() = false

    /**
     * @suppress
     */
    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The loader called here shares sdkInitializer and adConfig with the fullscreen adapter.
        // The context, extras and listener pass through unchanged, and the fourth argument is
        // null.
        inMobiBidderTokenLoader.loadBidderToken(context, extras, listener, null)
    }

    /**
     * @suppress
     */
    override val isLoaded: Boolean
        get() = inMobiFullscreenAdapter.isLoaded

    /**
     * @suppress
     */
    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Every load makes a new InMobiInterstitialLoadListener around the framework listener and
        // the error converter. The fullscreen adapter reports to that wrapper, not to the
        // framework listener directly.
        inMobiFullscreenAdapter.loadAd(
            context = context,
            localExtras = localExtras,
            serverExtras = serverExtras,
            listener = InMobiInterstitialLoadListener(listener, inMobiAdapterErrorConverter)
        )
    }

    /**
     * @suppress
     */
    override fun showInterstitial(activity: Activity) {
        // Whether the ad can be shown is decided inside the fullscreen adapter, and the activity
        // argument is not passed on.
        inMobiFullscreenAdapter.showAd()
    }

    /**
     * @suppress
     */
    override fun onInvalidate() {
        // This class keeps no ad state of its own; its three fields are final, so invalidation
        // only needs to reach the fullscreen adapter.
        inMobiFullscreenAdapter.invalidate()
    }
}
