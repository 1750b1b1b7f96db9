// Stands in for the Pangle SDK (package api.init): only the members that the Pangle helpers call.
package com.bytedance.sdk.openadsdk.api.init

import android.content.Context
import android.os.Handler
import android.os.Looper

// The stand-in answers later, on the main thread.
internal fun post(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

class PAGConfig private constructor(val appId: String) {
    class Builder {
        private var appId = ""
        fun appId(appId: String) = apply { this.appId = appId }
        /**
         * The consent value is dropped here, while the real builder keeps it for init.
         */
        fun setGDPRConsent(consent: Int) = this
        fun build() = PAGConfig(appId)
    }

    companion object {
        private var childDirected = -1
        fun setChildDirected(value: Int) { childDirected = value }
        fun getChildDirected() = childDirected
    }
}

object PAGSdk {
    private var appId: String? = null
    private var tokens = 0

    interface PAGInitCallback {
        fun success()
        fun fail(code: Int, message: String)
    }

    fun init(context: Context, config: PAGConfig, callback: PAGInitCallback) = post {
        if (config.appId.isBlank()) return@post callback.fail(4000, "App id is blank")
        appId = config.appId
        callback.success()
    }

    /**
     * This is a fixed text, whereas the real SDK reports its own build's version.
     */
    fun getSDKVersion() = "6.5.0.0"

    fun getBiddingToken() = appId?.let { "$it-token-${++tokens}" }
}
