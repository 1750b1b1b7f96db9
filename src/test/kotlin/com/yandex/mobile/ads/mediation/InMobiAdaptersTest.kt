/*
 * Runs the three InMobi adapters in Robolectric and checks the exact order of the callbacks they
 * send to the host, joined into one string per test. A dynamic-proxy recorder turns every listener
 * call into text in events. idle() drains the main looper so that posted SDK callbacks arrive, and
 * the tests append their own markers between those callbacks. The failure tests change the valid
 * server extras one key at a time.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.os.Looper
import android.view.View
import com.inmobi.sdk.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.yandex.mobile.ads.mediation.banner.InMobiBannerAdapter
import com.yandex.mobile.ads.mediation.interstitial.InMobiInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.InMobiRewardedAdapter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InMobiAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Valid extras: the placementId is numeric and 320x50 fits the screen.
     */
    private val server = mapOf("accountId" to "acc1", "placementId" to "1234", "width" to "320", "height" to "50")
    private val events = mutableListOf<String>()
    /**
     * The recorder sets this when a callback carries a View, so the banner test can attach the ad
     * it was given.
     */
    private var view: View? = null

    /**
     * InMobi classes answer through Handler posts on the main looper, so nothing is delivered
     * until this runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // A listener that records each callback as "name args"
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            events += (listOf(method.name) + args.orEmpty().map {
                when (it) {
                    is MediatedAdRequestError -> "${it.code} ${it.description}"
                    is MediatedReward -> "${it.amount} ${it.type}"
                    is View -> "view".also { _ -> view = it }
                    else -> "$it"
                }
            }).joinToString(" ")
            // Listener methods return nothing, so null is an acceptable result for every proxied
            // call.
            null
        } as T

    @Test
    fun bannerServesAnAd() = with(InMobiBannerAdapter()) {
        loadBanner(activity, recorder(), emptyMap(), server)
        idle()
        // This marker shows that the impression comes only after attaching, because InMobiBanner
        // reports it from onAttachedToWindow.
        events += "attached"
        activity.setContentView(view)
        idle()
        onInvalidate()
        // The expected true means onInvalidate took the view out of the layout.
        events += "destroyed ${view!!.parent == null}"
        assertEquals("onAdLoaded view, attached, onAdImpression, destroyed true", events.joinToString())
    }

    @Test
    fun interstitialServesAnAd() = with(InMobiInterstitialAdapter()) {
        loadInterstitial(activity, recorder(), emptyMap(), server)
        idle()
        events += "isLoaded $isLoaded"
        showInterstitial(activity)
        idle()
        onInvalidate()
        val shown = "onInterstitialShown, onAdImpression, onInterstitialDismissed"
        assertEquals("onInterstitialLoaded, isLoaded true, $shown", events.joinToString())
    }

    @Test
    fun rewardedServesAnAd() = with(InMobiRewardedAdapter()) {
        loadRewardedAd(activity, recorder(), emptyMap(), server)
        idle()
        events += "isLoaded ${isLoaded()}"
        showRewardedAd(activity)
        idle()
        onInvalidate()
        // InMobiInterstitial unlocks a reward map of coins to 10, which the expected text shows as
        // amount 10 and type coins.
        val shown = "onRewardedAdShown, onAdImpression, onRewarded 10 coins, onRewardedAdDismissed"
        assertEquals("onRewardedAdLoaded, isLoaded true, $shown", events.joinToString())
    }

    @Test fun bannerLoadsBidderToken() = assertToken(InMobiBannerAdapter())

    @Test fun interstitialLoadsBidderToken() = assertToken(InMobiInterstitialAdapter())

    @Test fun rewardedLoadsBidderToken() = assertToken(InMobiRewardedAdapter())

    private fun assertToken(loader: MediatedBidderTokenLoader) {
        loader.loadBidderToken(activity, server, recorder())
        idle()
        // This passes only when the token text starts with acc1, the account id; otherwise
        // substringBefore keeps the whole line and the comparison fails.
        assertEquals("onBidderTokenLoaded", events.single().substringBefore(" acc1"))
    }

    // Each adapter fails to load with the error, none is loaded
    private fun assertAllFail(extras: Map<String, String>, error: String) {
        val interstitial = InMobiInterstitialAdapter()
        val rewarded = InMobiRewardedAdapter()
        InMobiBannerAdapter().loadBanner(activity, recorder(), emptyMap(), extras)
        interstitial.loadInterstitial(activity, recorder(), emptyMap(), extras)
        rewarded.loadRewardedAd(activity, recorder(), emptyMap(), extras)
        idle()
        // This is appended after idle(), so every failure must already have been delivered and
        // neither adapter may report itself loaded.
        events += "${interstitial.isLoaded} ${rewarded.isLoaded()}"
        val failures = "onAdFailedToLoad $error, onInterstitialFailedToLoad $error, onRewardedAdFailedToLoad $error"
        assertEquals("$failures, false false", events.joinToString())
        // Clearing events lets one test call this twice with different extras.
        events.clear()
    }

    @Test
    fun missingOrNonNumericPlacementIdFailsToLoad() {
        assertAllFail(server - "placementId", "1 Missing or invalid placementId")
        assertAllFail(server + ("placementId" to "abc"), "1 Missing or invalid placementId")
    }

    @Test
    fun blankAccountIdReportsTheInitError() =
        assertAllFail(server + ("accountId" to " "), "1 Account id must not be blank")

    @Test
    fun bannerSizeMustFitTheScreenAndBeWhole() = with(InMobiBannerAdapter()) {
        loadBanner(activity, recorder(), emptyMap(), server + mapOf("width" to "2000", "height" to "90"))
        // 320.5 is not a whole number, so the token request is refused.
        loadBidderToken(activity, server + ("width" to "320.5"), recorder())
        idle()
        val oversized = "onAdFailedToLoad 1 Banner size shouldn't be larger than screen size"
        // The token failure is expected first even though the banner load started earlier, so only
        // the banner's failure waits for idle().
        assertEquals("onBidderTokenFailedToLoad Invalid ad request parameters, $oversized", events.joinToString())
    }

    @Test
    fun privacyExtrasReachTheSdkOnBannerLoad() {
        // Two sets of values, so that no two settings can be swapped unnoticed
        for (values in listOf(listOf(true, false, true), listOf(false, true, true))) {
            // Keys are paired with the values in order, so the first set means consent given, not
            // age restricted, and do not sell.
            val local = listOf("userConsent", "ageRestrictedUser", "doNotSell").zip(values).toMap()
            InMobiBannerAdapter().loadBanner(activity, recorder(), local, server)
            idle()
            val consent = InMobiSdk.gdprConsent?.get(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE)
            assertEquals(values, listOf(consent, InMobiSdk.ageRestricted, InMobiPrivacyCompliance.doNotSell))
        }
    }
}
