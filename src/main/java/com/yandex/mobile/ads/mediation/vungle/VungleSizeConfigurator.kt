/*
 * Picks a Vungle banner size that fits the parsed width and height; if either is missing, the
 * result is null.
 */
package com.yandex.mobile.ads.mediation.vungle

import com.vungle.ads.VungleAdSize

class VungleSizeConfigurator {
    /** The largest supported size within the requested one, or null. */
    fun getAdSize(parser: VungleExtrasParser): VungleAdSize? {
        val width = parser.getWidth() ?: return null
        val height = parser.getHeight() ?: return null
        return with(VungleAdSize) { listOf(BANNER, BANNER_SHORT, BANNER_LEADERBOARD, MREC) }
            .filter { it.width <= width && it.height <= height }
            .maxByOrNull { it.width * it.height }
    }
}
