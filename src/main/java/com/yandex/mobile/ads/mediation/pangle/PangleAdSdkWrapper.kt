/*
 * Reads Pangle's bidding token directly; the result may be null.
 */
package com.yandex.mobile.ads.mediation.pangle

import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PangleAdSdkWrapper {
    fun getBiddingToken(): String? = PAGSdk.getBiddingToken()
}
