/*
 * Runs Pangle SDK init for each request and passes the result to that request's listener, unless
 * the listener was removed first.
 */
package com.yandex.mobile.ads.mediation.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PangleInitializer(private val initConfig: PangleInitConfig) {
    // The listeners whose init has not answered yet; a removed one gets no answer.
    private val listeners = mutableSetOf<PangleInitializationListener>()

    fun initialize(
        appId: String,
        userConsent: Boolean?,
        context: Context,
        listener: PangleInitializationListener,
    ) {
        // Registered before init, so an immediate callback still finds it. A listener passed twice
        // is held once, so only the first answer reaches it.
        listeners += listener
        PAGSdk.init(context, initConfig.create(appId, userConsent), object : PAGSdk.PAGInitCallback {
            override fun success() {
                if (listeners.remove(listener)) listener.onInitializationSuccess()
            }

            override fun fail(code: Int, message: String) {
                if (listeners.remove(listener)) listener.onInitializationError(code, message)
            }
        })
    }

    fun removeListener(listener: PangleInitializationListener) {
        // The pending init's result is then dropped for this listener.
        listeners -= listener
    }
}
