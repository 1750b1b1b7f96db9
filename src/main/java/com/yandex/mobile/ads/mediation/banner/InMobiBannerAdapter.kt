/*
 * Adapts the InMobi SDK to the mediation banner contract. loadBanner parses the extras into a
 * config and maps it to request parameters, then initializes the SDK; in the success callback it
 * applies privacy settings, checks the size against the screen, creates the banner view and starts
 * its load. Every failure on that path is converted and sent to onAdFailedToLoad, and the created
 * view stays in currentBanner until onInvalidate destroys it.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdConfig
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdEventTracker
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiBanner
import com.yandex.mobile.ads.mediation.inmobi.InMobiBannerListener
import com.yandex.mobile.ads.mediation.inmobi.InMobiBannerSize
import com.yandex.mobile.ads.mediation.inmobi.InMobiBannerSizeUtils
import com.yandex.mobile.ads.mediation.inmobi.InMobiBannerViewFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiComponentFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiPrivacyConfigurator
import com.yandex.mobile.ads.mediation.inmobi.InMobiRequestMapper
import com.yandex.mobile.ads.mediation.inmobi.InMobiSdkInitializer

class InMobiBannerAdapter(
    private val initializer: InMobiSdkInitializer,
    private val bannerSizeUtils: InMobiBannerSizeUtils,
    private val errorConverter: InMobiAdapterErrorConverter,
    private val adapterInfoProvider: InMobiAdEventTracker,
    private val requestParamsMapper: InMobiRequestMapper,
    private val privacyConfigurator: InMobiPrivacyConfigurator,
    private val dataParser: InMobiAdConfig,
    private val bidderTokenLoader: InMobiBidderTokenLoader,
    private val viewFactory: InMobiBannerViewFactory,
) : MediatedBannerAdapter(), MediatedBidderTokenLoader {

    /**
     * Set only after a view is created in the initialization success callback; a later load
     * overwrites it, and onInvalidate destroys it and resets it to null.
     */
    private var currentBanner: InMobiBanner? = null

    /**
     * Obtains the initializer and one InMobiAdConfig up front, so the private constructor receives
     * them as parameters instead of creating them twice.
     */
    constructor() : this(
        InMobiComponentFactory.getSdkInitializer(),
        InMobiAdConfig(),
    )

    // The bidder token loader shares the adapter's initializer and data parser
    private constructor(
        sdkInitializer: InMobiSdkInitializer,
        dataParser: InMobiAdConfig,
    ) : this(
        initializer = sdkInitializer,
        bannerSizeUtils = InMobiBannerSizeUtils(),
        errorConverter = InMobiAdapterErrorConverter(),
        adapterInfoProvider = InMobiAdEventTracker(),
        requestParamsMapper = InMobiRequestMapper(),
        privacyConfigurator = InMobiComponentFactory.getPrivacyConfigurator(),
        dataParser = dataParser,
        bidderTokenLoader = InMobiBidderTokenLoader(
            sdkInitializer,
            InMobiComponentFactory.getSdkWrapper(),
            dataParser
        ),
        viewFactory = InMobiComponentFactory.getBannerViewFactory(),
    )

    override val adapterInfo: MediatedAdapterInfo
        get() = adapterInfoProvider.getAdapterInfo()

    override val shouldTrackImpressionAutomatically: Boolean =
        false

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val adConfig = dataParser.parse(localExtras, serverExtras)
            // getOrThrow rethrows a failed mapping, so invalid extras land in the outer catch and
            // are reported before the SDK is initialized.
            val requestParams = requestParamsMapper.map(adConfig).getOrThrow()
            // The first lambda runs when initialization succeeds; the second converts the
            // initializer's error for the listener.
            initializer.initialize(
                context,
                requestParams.getAccountId(),
                adConfig.getUserConsent(),
                {
                    // Privacy flags are applied before the banner view exists, so the load below
                    // already runs with them set.
                    privacyConfigurator.configure(
                        adConfig.getUserConsent(),
                        adConfig.getAgeRestrictedUser(),
                        adConfig.getDoNotSell()
                    )
                    // Failures of the size check, view creation or load are converted here inside
                    // the callback, so they reach the listener wherever the initializer invokes
                    // it.
                    try {
                        val bannerSize = InMobiBannerSize(requestParams.getWidth(), requestParams.getHeight())
                        // When fitsScreen returns false, require throws IllegalArgumentException
                        // with this message, and the catch below reports it; no view is created in
                        // that case.
                        require(bannerSizeUtils.fitsScreen(bannerSize)) {
                            "Banner size shouldn't be larger than screen size"
                        }
                        val inMobiBanner = viewFactory.create(
                            context,
                            requestParams.getWidth(),
                            requestParams.getHeight()
                        )
                        // Stored before load starts, so onInvalidate can destroy the view while
                        // its load is still in progress.
                        currentBanner = inMobiBanner
                        val inMobiListener = InMobiBannerListener(mediatedBannerAdapterListener, errorConverter)
                        inMobiBanner.load(
                            requestParams.getPlacementId(),
                            requestParams.getAdMarkup(),
                            inMobiListener
                        )
                    } catch (throwable: Exception) {
                        mediatedBannerAdapterListener.onAdFailedToLoad(errorConverter.convert(throwable))
                    }
                },
                { error ->
                    mediatedBannerAdapterListener.onAdFailedToLoad(errorConverter.convert(error))
                }
            )
        } catch (exception: Throwable) {
            mediatedBannerAdapterListener.onAdFailedToLoad(errorConverter.convert(exception))
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // Both extras must parse as integers: width "320" and height "50" request a token for a
        // 320 by 50 size, while a missing key or text such as "abc" gives null and fails the
        // request without calling the token loader.
        val width = extras["width"]?.toIntOrNull()
        val height = extras["height"]?.toIntOrNull()
        if (width == null || height == null) {
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
            return
        }
        val adSize = MediatedBannerSize(width, height)
        bidderTokenLoader.loadBidderToken(context, extras, listener, adSize)
    }

    override fun onInvalidate() {
        // Destroying and then clearing makes a repeated onInvalidate, or one with no banner, do
        // nothing.
        currentBanner?.destroy()
        currentBanner = null
    }
}
