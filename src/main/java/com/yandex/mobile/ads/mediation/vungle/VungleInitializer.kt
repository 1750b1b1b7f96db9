/*
 * Starts the Vungle SDK with the app id and hands its answer to a VungleInitializationListener,
 * unwrapping each VungleError into its code and message so callers get plain values instead of SDK
 * types.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

class VungleInitializer {
    fun initialize(context: Context, appId: String, listener: VungleInitializationListener) =
        VungleAds.init(context, appId, object : InitializationListener {
            override fun onSuccess() = listener.onInitializationSuccess()

            override fun onError(vungleError: VungleError) =
                listener.onInitializationError(vungleError.code, vungleError.message)
        })
}
