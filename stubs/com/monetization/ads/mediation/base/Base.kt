// Stand-in for the mediation host's API (package base): only the members that the adapters call.
package com.monetization.ads.mediation.base

import android.content.Context

class MediatedAdapterInfo private constructor(
    val adapterVersion: String?,
    val networkName: String?,
    val networkSdkVersion: String?,
) {
    class Builder {
        private var adapterVersion: String? = null
        private var networkName: String? = null
        private var networkSdkVersion: String? = null

        fun setAdapterVersion(version: String) = apply { adapterVersion = version }
        fun setNetworkName(name: String) = apply { networkName = name }
        fun setNetworkSdkVersion(version: String) = apply { networkSdkVersion = version }
        fun build() = MediatedAdapterInfo(adapterVersion, networkName, networkSdkVersion)
    }
}

class MediatedAdRequestError(val code: Int, val description: String)

interface MediatedBidderTokenLoader {
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    )
}

interface MediatedBidderTokenLoadListener {
    fun onBidderTokenLoaded(bidderToken: String)
    fun onBidderTokenFailedToLoad(failureReason: String)
}
