/*
 * Checks the two Pangle adapters with one shared listener that logs each callback as a short word
 * in calls. The helpers start a load at once; idle() then runs the posted PAG answers, so the
 * order of calls and idle() steps fixes the order of the log.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.interstitial.PangleInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.PangleRewardedAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PangleAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val ids = mapOf("appId" to "app1", "placementId" to "P1")
    private val calls = mutableListOf<String>()
    /**
     * One object serves both ad kinds and token loads, and matching callbacks of the two kinds log
     * the same word, so both flows expect the same list.
     */
    private val listener = object : MediatedInterstitialAdapterListener, MediatedRewardedAdapterListener,
        MediatedBidderTokenLoadListener {
        fun add(call: String) { calls += call }
        override fun onInterstitialLoaded() = add("loaded")
        override fun onRewardedAdLoaded() = add("loaded")
        // Delegating makes an interstitial failure look exactly like a rewarded one.
        override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) = onRewardedAdFailedToLoad(error)
        override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) = add("failed ${error.code} ${error.description}")
        override fun onInterstitialShown() = add("shown")
        override fun onRewardedAdShown() = add("shown")
        override fun onAdImpression() = add("impression")
        override fun onRewarded(reward: MediatedReward?) = add("reward ${reward?.amount} ${reward?.type}")
        override fun onInterstitialDismissed() = add("dismissed")
        override fun onRewardedAdDismissed() = add("dismissed")
        // Only whether the token is non-blank is logged, not its text.
        override fun onBidderTokenLoaded(bidderToken: String) = add("token ${bidderToken.isNotBlank()}")
        override fun onBidderTokenFailedToLoad(failureReason: String) = add("no token $failureReason")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun interstitial(server: Map<String, String> = ids) =
        PangleInterstitialAdapter().apply { loadInterstitial(activity, listener, emptyMap(), server) }

    private fun rewarded(server: Map<String, String> = ids, local: Map<String, Any> = emptyMap()) =
        PangleRewardedAdapter().apply { loadRewardedAd(activity, listener, local, server) }

    @Test
    fun interstitialServesAnAd() = interstitial().run {
        idle()
        calls += "isLoaded $isLoaded"
        showInterstitial(activity)
        idle()
        onInvalidate()
        // No impression is expected, because PAGInterstitialAd.show reports only showed and
        // dismissed.
        assertEquals(listOf("loaded", "isLoaded true", "shown", "dismissed"), calls)
    }

    @Test
    fun rewardedServesAnAd() = rewarded().run {
        idle()
        calls += "isLoaded ${isLoaded()}"
        showRewardedAd(activity)
        idle()
        onInvalidate()
        // The loaded PAGRewardedAd carries a PAGRewardItem of 10 coins, passed on as the reward.
        assertEquals(listOf("loaded", "isLoaded true", "shown", "reward 10 coins", "dismissed"), calls)
    }

    @Test
    fun interstitialToken() {
        PangleInterstitialAdapter().loadBidderToken(activity, ids, listener)
        idle()
        // PAGSdk.getBiddingToken gives null until an init has succeeded, so a non-blank token
        // means one was obtained after init.
        assertEquals(listOf("token true"), calls)
    }

    @Test
    fun rewardedToken() {
        PangleRewardedAdapter().loadBidderToken(activity, ids, listener)
        idle()
        assertEquals(listOf("token true"), calls)
    }

    @Test
    fun missingIdsFailWithoutInitializing() {
        interstitial(ids - "appId")
        rewarded(ids - "placementId")
        PangleRewardedAdapter().loadBidderToken(activity, ids - "appId", listener)
        idle()
        val invalid = "Invalid ad request parameters"
        // Missing keys end with code 2 from the adapter itself, unlike the blank ids below, which
        // reach PAG and fail there.
        assertEquals(listOf("failed 2 $invalid", "failed 2 $invalid", "no token $invalid"), calls)
    }

    @Test
    fun blankIdsGetTheNetworkErrors() {
        interstitial(ids + ("appId" to " "))
        idle()
        rewarded(ids + ("placementId" to ""))
        idle()
        // A whitespace app id fails in PAGSdk.init, where isBlank catches it with code 4000. An
        // empty placement passes init and then fails in loadAd with 40001. Each load idles before
        // the next one, so the order is fixed.
        assertEquals(listOf("failed 4000 App id is blank", "failed 40001 Placement id is blank"), calls)
    }

    @Test
    fun onlyAgeRestrictedTrueSetsChildDirected() {
        // The child-directed value is companion state that starts at -1 and outlives any adapter,
        // so it is reset first.
        PAGConfig.setChildDirected(0)
        rewarded(local = mapOf("ageRestrictedUser" to false))
        rewarded()
        // This is read without idle(), so the value must already be set when the load starts; both
        // false and an absent flag leave it at 0.
        assertEquals(0, PAGConfig.getChildDirected())
        rewarded(local = mapOf("ageRestrictedUser" to true))
        assertEquals(1, PAGConfig.getChildDirected())
    }

    @Test
    fun invalidateBeforeTheAnswerDetachesTheLoader() {
        // The adapters are invalidated before idle(), so the posted load answers run afterwards
        // and must reach no listener.
        interstitial().onInvalidate()
        rewarded().onInvalidate()
        idle()
        assertEquals(emptyList<String>(), calls)
    }
}
