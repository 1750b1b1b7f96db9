/*
 * Builds the adapter info reported to mediation: a fixed adapter version and network name, plus
 * the SDK version read at run time.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.base.MediatedAdapterInfo

class InMobiAdEventTracker {
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("10.7.0.0")
        .setNetworkName("inmobi")
        .setNetworkSdkVersion(InMobiSdk.getVersion())
        .build()
}
