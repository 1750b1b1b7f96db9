// Stands in for the InMobi SDK (package com.inmobi.ads): only the members that the helpers call.
package com.inmobi.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

class InMobiAdRequestStatus(val code: Int, val message: String)

// Callbacks come later, on the main thread (inside a View, post would wait for its window).
private fun onMainLooper(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

private fun invalidPlacement() = InMobiAdRequestStatus(3, "Invalid placement id")

abstract class BannerAdEventListener {
    open fun onAdLoadSucceeded(ad: InMobiBanner) {}
    open fun onAdLoadFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) {}
    open fun onAdImpression(ad: InMobiBanner) {}
}

abstract class InterstitialAdEventListener {
    open fun onAdLoadSucceeded(ad: InMobiInterstitial) {}
    open fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdDisplayed(ad: InMobiInterstitial) {}
    open fun onAdImpression(ad: InMobiInterstitial) {}
    open fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: Map<Any, Any>) {}
    open fun onAdDismissed(ad: InMobiInterstitial) {}
}

class InMobiBanner(context: Context, private val placementId: Long) : View(context) {
    private var listener: BannerAdEventListener? = null
    private var loaded = false
    private var impressionReported = false

    fun setListener(listener: BannerAdEventListener) {
        this.listener = listener
    }

    fun setBannerSize(widthDp: Int, heightDp: Int) {
        val density = resources.displayMetrics.density
        layoutParams = ViewGroup.LayoutParams((widthDp * density).toInt(), (heightDp * density).toInt())
    }

    fun load() = onMainLooper {
        loaded = placementId > 0
        if (loaded) listener?.onAdLoadSucceeded(this) else listener?.onAdLoadFailed(this, invalidPlacement())
    }

    /**
     * The bid response is ignored and a plain load runs, unlike the real SDK, which loads the ad
     * from that response.
     */
    fun load(response: ByteArray) = load()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loaded && !impressionReported) {
            impressionReported = true
            onMainLooper { listener?.onAdImpression(this) }
        }
    }

    fun destroy() {
        listener = null
        loaded = false
        (parent as? ViewGroup)?.removeView(this)
    }
}

class InMobiInterstitial(
    context: Context,
    private val placementId: Long,
    private val listener: InterstitialAdEventListener,
) {
    private val rewards = mapOf<Any, Any>("coins" to 10)
    private var ready = false

    fun load() = onMainLooper {
        ready = placementId > 0
        if (ready) listener.onAdLoadSucceeded(this) else listener.onAdLoadFailed(this, invalidPlacement())
    }

    /**
     * As with the banner, the response is ignored here.
     */
    fun load(response: ByteArray) = load()

    fun isReady() = ready

    /**
     * Nothing is displayed: every display callback, including a fixed coins reward, is posted at
     * once, while the real SDK waits for the user to close the ad.
     */
    fun show() {
        ready = false
        onMainLooper {
            listener.onAdDisplayed(this)
            listener.onAdImpression(this)
            listener.onRewardsUnlocked(this, rewards)
            listener.onAdDismissed(this)
        }
    }
}
