/*
 * Shows an interstitial only if it reports ready; otherwise the call does nothing.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InMobiInterstitial

class InMobiFullscreenAdDisplayer {
    fun show(ad: InMobiInterstitial) {
        if (ad.isReady()) ad.show()
    }
}
