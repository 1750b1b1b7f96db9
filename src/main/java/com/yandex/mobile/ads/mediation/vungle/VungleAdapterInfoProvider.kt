/*
 * Reports a fixed adapter version and network name, together with the Vungle SDK version read at
 * run time.
 */
package com.yandex.mobile.ads.mediation.vungle

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.vungle.ads.VungleAds

class VungleAdapterInfoProvider {
    fun getAdapterInfo() = MediatedAdapterInfo.Builder()
        .setAdapterVersion("7.4.1.1")
        .setNetworkName("vungle")
        .setNetworkSdkVersion(VungleAds.getSdkVersion())
        .build()
}
