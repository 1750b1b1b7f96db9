/*
 * Drives one adapter class, named by a system property, through the host's whole sequence and
 * prints each callback it makes. It reads adapterInfo, asks for a bidder token if the adapter can
 * bid, then loads the ad. A banner is set as the activity's content; an interstitial or rewarded
 * ad is shown once it reports loaded. Finally the adapter is invalidated. idle() runs between the
 * steps, so callbacks posted to the main looper print before the next step.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.os.Looper
import android.view.View
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's part, run as `mvn -q test -Dtest=MediationHostExample -Dadapter=<class>
 * -Dserver=k=v,... -Dlocal=k=v,...`: prints every callback of the adapter on its own line.
 */
@RunWith(RobolectricTestRunner::class)
class MediationHostExample {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun run() {
        // The class needs a public no-argument constructor.
        val adapter = Class.forName(System.getProperty("adapter")).getDeclaredConstructor().newInstance()
        val server = extras("server")
        // Local values become booleans: only the text true, in any case, gives true, and any other
        // text gives false.
        val local: Map<String, Any> = extras("local").mapValues { it.value.toBoolean() }
        val info = (adapter as? MediatedBannerAdapter)?.adapterInfo
            ?: (adapter as? MediatedInterstitialAdapter)?.adapterInfo
            ?: (adapter as MediatedRewardedAdapter).getAdapterInfo()
        println("adapterInfo ${info.networkName} ${info.adapterVersion} ${info.networkSdkVersion}")
        (adapter as? MediatedBidderTokenLoader)?.loadBidderToken(activity, server, printing())
        idle()
        when (adapter) {
            is MediatedBannerAdapter ->
                adapter.loadBanner(activity, printing { activity.setContentView(it as View) }, local, server)
            is MediatedInterstitialAdapter -> {
                adapter.loadInterstitial(activity, printing(), local, server)
                idle()
                // If the ad has not reported loaded after idle(), it is not shown and the run goes
                // straight on to invalidation.
                if (adapter.isLoaded) adapter.showInterstitial(activity)
            }
            is MediatedRewardedAdapter -> {
                adapter.loadRewardedAd(activity, printing(), local, server)
                idle()
                if (adapter.isLoaded()) adapter.showRewardedAd(activity)
            }
        }
        // This lets show and impression callbacks print before onInvalidate.
        idle()
        (adapter as? MediatedBannerAdapter)?.onInvalidate()
        (adapter as? MediatedInterstitialAdapter)?.onInvalidate()
        (adapter as? MediatedRewardedAdapter)?.onInvalidate()
        println("onInvalidate")
    }

    /**
     * Splits k=v pairs on commas and drops entries without =. The value keeps any later =, so
     * a=1,b,c=x=y gives a to 1 and c to x=y. A repeated key keeps its last value.
     */
    private fun extras(name: String) = System.getProperty(name).orEmpty().split(",")
        .filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A listener of the inferred type that prints each callback; onLoaded gets a banner's view. */
    private inline fun <reified T> printing(noinline onLoaded: (Any?) -> Unit = {}): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            println(listOf(method.name).plus(args.orEmpty().map(::describe)).joinToString(" "))
            // For the banner listener, onAdLoaded carries the view as its first argument; the
            // interstitial and rewarded loaded callbacks have other names, so they skip this.
            if (method.name == "onAdLoaded") onLoaded(args[0])
            null
        } as T

    private fun describe(arg: Any?): String = when (arg) {
        is MediatedAdRequestError -> "${arg.code} ${arg.description}"
        is MediatedReward -> "${arg.amount} ${arg.type}"
        is View -> arg.javaClass.simpleName
        else -> arg.toString()
    }
}
