/*
 * Runs the three Vungle adapters through loading, showing, bidder tokens, failures and privacy
 * settings. A proxy recorder strips the ad kind from each host callback's name, so the three
 * adapters log comparable lines. load() calls the right load method for each adapter, and idle()
 * delivers callbacks posted to the main looper.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.os.Looper
import android.view.View
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.vungle.ads.SdkAlreadyInitialized
import com.vungle.ads.VunglePrivacySettings
import com.yandex.mobile.ads.mediation.banner.VungleBannerAdapter
import com.yandex.mobile.ads.mediation.interstitial.VungleInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.VungleRewardedAdapter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VungleAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val ids = mapOf("appId" to "app1", "placementId" to "P1", "width" to "320", "height" to "50")
    private val events = mutableListOf<String>()
    private var view: View? = null

    // A host listener that records "name arg", the adapter kind dropped from the name (onLoaded)
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val arg = args?.single()
            // An error becomes its code and text, and a View is kept in view and adds no text.
            // Anything else, such as a token string, is written as it is.
            val text = when (arg) {
                is MediatedAdRequestError -> "${arg.code} ${arg.description}"
                is View -> null.also { view = arg }
                else -> arg
            }
            // The regex drops Interstitial, RewardedAd, and Ad when a capital follows. So
            // onInterstitialShown, onRewardedAdLoaded and onAdImpression become onShown, onLoaded
            // and onImpression, while onRewarded and onBidderTokenLoaded stay as they are.
            events += listOfNotNull(method.name.replace(Regex("Interstitial|RewardedAd|Ad(?=[A-Z])"), ""), text)
                .joinToString(" ")
        } as T

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun adapters() = listOf(VungleBannerAdapter(), VungleInterstitialAdapter(), VungleRewardedAdapter())

    /**
     * Anything that is neither a banner nor an interstitial adapter is cast to the rewarded one.
     */
    private fun load(adapter: Any, server: Map<String, String> = ids, local: Map<String, Any> = emptyMap()) =
        when (adapter) {
            is VungleBannerAdapter -> adapter.loadBanner(activity, recorder(), local, server)
            is VungleInterstitialAdapter -> adapter.loadInterstitial(activity, recorder(), local, server)
            else -> (adapter as VungleRewardedAdapter).loadRewardedAd(activity, recorder(), local, server)
        }

    private fun assertToken(adapter: MediatedBidderTokenLoader) {
        adapter.loadBidderToken(activity, ids, recorder())
        // There is no idle() before the check, so the token must arrive at once, as one word
        // without spaces.
        assertTrue(events.single().matches(Regex("onBidderTokenLoaded \\S+")))
    }

    @Test
    fun bannerServesTheLargestFittingSize() = VungleBannerAdapter().let {
        load(it, ids + mapOf("width" to "400", "height" to "300"))
        idle()
        activity.setContentView(view)
        idle()
        // A 400x300 request fits 320x50, 300x50 and 300x250, and the largest area, 300x250, is
        // picked.
        assertEquals(300 to 250, view!!.width to view!!.height)
        it.onInvalidate()
        assertNull(view!!.parent)
        assertEquals(listOf("onLoaded", "onImpression"), events)
    }

    @Test
    fun interstitialServesAnAd() = VungleInterstitialAdapter().let {
        load(it)
        idle()
        it.showInterstitial(activity) // shows only when isLoaded
        idle()
        it.onInvalidate()
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onDismissed"), events)
    }

    @Test
    fun rewardedServesAnAd() = VungleRewardedAdapter().let {
        load(it)
        idle()
        it.showRewardedAd(activity)
        idle()
        it.onInvalidate()
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onRewarded", "onDismissed"), events)
    }

    @Test
    fun bannerToken() = assertToken(VungleBannerAdapter())

    @Test
    fun interstitialToken() = assertToken(VungleInterstitialAdapter())

    @Test
    fun rewardedToken() = assertToken(VungleRewardedAdapter())

    @Test
    fun missingIdsOrNoFittingSizeAreInvalidParameters() {
        // Three adapters, each missing one of two keys, give six failures; the too-small banner
        // below makes seven.
        for (adapter in adapters()) for (key in listOf("appId", "placementId")) load(adapter, ids - key)
        // 100x20 is below every supported banner size, so no size fits.
        val tiny = ids + mapOf("width" to "100", "height" to "20")
        load(VungleBannerAdapter(), tiny)
        VungleBannerAdapter().loadBidderToken(activity, tiny, recorder())
        idle()
        val invalid = "Invalid ad request parameters"
        assertEquals(List(7) { "onFailedToLoad 2 $invalid" } + "onBidderTokenFailedToLoad $invalid", events)
    }

    @Test
    fun blankIdsGetTheNetworksErrors() {
        for (adapter in adapters()) {
            load(adapter, ids + ("appId" to " "))
            idle()
            load(adapter, ids + ("placementId" to ""))
            idle()
        }
        val errors = listOf("onFailedToLoad 10 Invalid app id", "onFailedToLoad 20 Invalid placement id")
        // A whitespace app id and an empty placement id each fail with their own code and text,
        // once per adapter.
        assertEquals(errors + errors + errors, events)
    }

    @Test
    fun aSecondLoadEndsOnlyAPendingFirst() {
        // The expected text for the first load is built from SdkAlreadyInitialized's own code and
        // message.
        val already = SdkAlreadyInitialized().run { "onFailedToLoad $code $message" }
        for (adapter in adapters()) {
            load(adapter, ids + ("placementId" to "")) // would fail with code 20 if it went on
            // This load starts before idle(), while the first is still pending, and ends that
            // first load, which never reaches its code 20.
            load(adapter)
            idle()
            load(adapter) // the answered loader stays alone
            idle()
        }
        // For each adapter, the pending first load fails with the already-initialized error, and
        // then the second and third loads each succeed.
        assertEquals(List(3) { listOf(already, "onLoaded", "onLoaded") }.flatten(), events)
    }

    @Test
    fun privacyExtrasReachTheSdk() {
        for (adapter in adapters()) for (consent in listOf(true, false)) {
            load(adapter, ids, mapOf("userConsent" to consent, "ageRestrictedUser" to !consent))
            // This is read without idle(), so the adapter must apply the privacy flags during the
            // load call itself.
            assertEquals(consent to !consent, VunglePrivacySettings.gdprStatus to VunglePrivacySettings.coppaStatus)
        }
    }
}
