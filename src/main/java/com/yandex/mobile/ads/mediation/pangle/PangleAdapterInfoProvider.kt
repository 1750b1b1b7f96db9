/*
 * Builds the adapter info reported to mediation: a fixed adapter version and network name, plus
 * the Pangle SDK version read at run time.
 */
package com.yandex.mobile.ads.mediation.pangle

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.monetization.ads.mediation.base.MediatedAdapterInfo

class PangleAdapterInfoProvider {
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("6.5.0.0.0")
        .setNetworkName("pangle")
        .setNetworkSdkVersion(PAGSdk.getSDKVersion())
        .build()
}
