// Stands in for the Vungle SDK (com.vungle.ads): only the members that the adapters' helpers call.
// Every callback is posted to the main Looper, as the network answers later.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

private fun postToMain(callback: () -> Unit) {
    Handler(Looper.getMainLooper()).post(callback)
}

private fun invalidPlacement() = VungleError(20, "Invalid placement id")

open class VungleError(val code: Int, message: String) : Exception(message)

class SdkAlreadyInitialized : VungleError(30, "SDK is already initialized")

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

object VungleAds {
    private var tokens = 0

    fun init(context: Context, appId: String, callback: InitializationListener) = postToMain {
        if (appId.isBlank()) callback.onError(VungleError(10, "Invalid app id")) else callback.onSuccess()
    }

    fun getSdkVersion() = "7.4.1-standin"

    /**
     * Returns a token built on the device from the package name, a counter and the clock, and it
     * is never null, unlike the Vungle SDK, whose getBiddingToken can return null.
     */
    fun getBiddingToken(context: Context) = "${context.packageName}:${++tokens}:${System.nanoTime()}"
}

object VunglePrivacySettings {
    var gdprStatus: Boolean? = null
        private set
    var coppaStatus: Boolean? = null
        private set

    fun setGDPRStatus(optIn: Boolean) {
        gdprStatus = optIn
    }

    fun setCOPPAStatus(isUserCoppa: Boolean) {
        coppaStatus = isUserCoppa
    }
}

class VungleAdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = VungleAdSize(320, 50)
        val BANNER_SHORT = VungleAdSize(300, 50)
        val BANNER_LEADERBOARD = VungleAdSize(728, 90)
        val MREC = VungleAdSize(300, 250)
    }
}

interface BannerAdListener {
    fun onAdLoaded(bannerView: VungleBannerView)
    fun onAdFailedToLoad(adError: VungleError)
    fun onAdImpression()
}

/** The banner: a view of its size in dp that reports its impression once attached to a window. */
class VungleBannerView(context: Context, private val placementId: String, private val adSize: VungleAdSize) :
    FrameLayout(context) {
    var adListener: BannerAdListener? = null

    /**
     * The markup is ignored and no ad is fetched: any non-blank placement id loads, while the
     * Vungle SDK requests the ad from its servers.
     */
    fun load(adMarkup: String?) = postToMain {
        if (placementId.isBlank()) adListener?.onAdFailedToLoad(invalidPlacement()) else adListener?.onAdLoaded(this)
    }

    fun finishAd() {
        adListener = null
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postToMain { adListener?.onAdImpression() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension((adSize.width * density).toInt(), (adSize.height * density).toInt())
    }
}

interface BaseAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(adError: VungleError)
    fun onAdStart()
    fun onAdImpression()
    fun onAdEnd()
}

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded()
}

/** A fullscreen ad: play reports start, impression, the reward (rewarded listeners) and end. */
open class BaseFullscreenAd(context: Context, private val placementId: String) {
    var adListener: BaseAdListener? = null
    private var loaded = false

    fun load(adMarkup: String?) = postToMain {
        if (placementId.isBlank()) adListener?.onAdFailedToLoad(invalidPlacement()) else {
            loaded = true
            adListener?.onAdLoaded()
        }
    }

    fun canPlayAd() = loaded

    /**
     * Play shows nothing. It fires start, impression, reward and end back to back in one posted
     * task. The Vungle SDK instead opens a fullscreen ad and reports the end only when that ad
     * closes.
     */
    fun play() = postToMain {
        adListener?.run {
            onAdStart()
            onAdImpression()
            (this as? RewardedAdListener)?.onAdRewarded()
            onAdEnd()
        }
    }
}

class InterstitialAd(context: Context, placementId: String) : BaseFullscreenAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : BaseFullscreenAd(context, placementId)
