/*
 * Adapts the Vungle SDK to the mediation banner contract. loadBanner reads the ad unit and size
 * from the extras, fails early if either is missing, then creates the banner view, applies privacy
 * settings and passes a new VungleBannerLoader to the initializer. Only the latest loader is kept,
 * and a still pending one is finished first. Bidder tokens need only a size taken from the server
 * extras.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.vungle.ads.SdkAlreadyInitialized
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.vungle.VungleBannerListener
import com.yandex.mobile.ads.mediation.vungle.VungleBannerView
import com.yandex.mobile.ads.mediation.vungle.VungleBannerViewFactory
import com.yandex.mobile.ads.mediation.vungle.VungleBidderTokenProvider
import com.yandex.mobile.ads.mediation.vungle.VungleComponentFactory
import com.yandex.mobile.ads.mediation.vungle.VungleErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleExtrasParser
import com.yandex.mobile.ads.mediation.vungle.VungleInitializer
import com.yandex.mobile.ads.mediation.vungle.VunglePrivacyConfigurator
import com.yandex.mobile.ads.mediation.vungle.VungleSizeConfigurator

class VungleBannerAdapter(
    private val errorFactory: VungleErrorFactory,
    private val sizeConfigurator: VungleSizeConfigurator,
    private val initializer: VungleInitializer,
    private val adapterInfoProvider: VungleAdapterInfoProvider,
    private val bidderTokenProvider: VungleBidderTokenProvider,
    private val privacySettingsConfigurator: VunglePrivacyConfigurator,
    private val viewFactory: VungleBannerViewFactory,
) : MediatedBannerAdapter(), MediatedBidderTokenLoader {

    /**
     * Holds the loader of the most recent request so the next loadBanner can finish it before
     * starting another; onInvalidate leaves it unchanged.
     */
    private var currentLoader: VungleBannerLoader? = null

    @JvmField
    internal var currentBannerView: VungleBannerView? = null

    constructor() : this(
        errorFactory = VungleErrorFactory(),
        sizeConfigurator = VungleSizeConfigurator(),
        initializer = VungleComponentFactory.getInitializer(),
        adapterInfoProvider = VungleAdapterInfoProvider(),
        bidderTokenProvider = VungleBidderTokenProvider(VungleComponentFactory.getSdkConfig()),
        privacySettingsConfigurator = VungleComponentFactory.getPrivacySettingsConfigurator(),
        viewFactory = VungleComponentFactory.getBannerViewFactory(),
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
            val extrasParser = VungleExtrasParser(localExtras, serverExtras)
            val adUnit = extrasParser.getRequestParameters()
            val vungleSize = sizeConfigurator.getAdSize(extrasParser)
            // When either value is null the method returns before any view is created or the SDK
            // is touched.
            if (adUnit == null || vungleSize == null) {
                mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createInvalidParametersError())
                return
            }
            // The new view replaces the previous one in currentBannerView; the loader below
            // receives this adapter rather than the view.
            currentBannerView = viewFactory.create(context, vungleSize)
            privacySettingsConfigurator.configure(
                extrasParser.getUserConsent(),
                extrasParser.getAgeRestrictedUser()
            )
            val appId = adUnit.getAppId()
            val placementId = adUnit.getPlacementId()
            val adMarkup = extrasParser.getAdMarkup()
            val bannerListener = VungleBannerListener(
                mediatedBannerAdapterListener,
                errorFactory
            )
            // A still pending loader is finished with the SdkAlreadyInitialized code before a new one starts
            val alreadyInitializedException = SdkAlreadyInitialized()
            // The exception is only constructed to supply its code and localized message; it is
            // never thrown.
            currentLoader?.onInitializationError(
                alreadyInitializedException.code,
                alreadyInitializedException.localizedMessage
            )
            // The loader holds the mediation listener, this adapter, the placement id, the markup
            // and the banner listener, and is given to initialize below as its callback.
            val loader = VungleBannerLoader(
                mediatedBannerAdapterListener,
                this,
                placementId,
                adMarkup,
                bannerListener,
            )
            // Assigned before initialize, so a loadBanner started later finds this loader as the
            // pending one.
            currentLoader = loader
            initializer.initialize(
                context,
                appId,
                loader,
            )
        } catch (exception: Throwable) {
            // Anything thrown while parsing, creating the view or starting initialization is
            // turned into an error by the factory and reported as a load failure.
            mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError(exception))
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // The parser gets empty local extras, so the size can come only from the server extras.
        val extrasParser = VungleExtrasParser(emptyMap(), extras)
        val vungleSize = sizeConfigurator.getAdSize(extrasParser)
        if (vungleSize == null) {
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
            return
        }
        val size = MediatedBannerSize(vungleSize.width, vungleSize.height)
        bidderTokenProvider.loadBidderToken(context, listener, size)
    }

    override fun onInvalidate() {
        // Only the view is destroyed here; a repeated call finds null and does nothing.
        currentBannerView?.destroy()
        currentBannerView = null
    }
}
