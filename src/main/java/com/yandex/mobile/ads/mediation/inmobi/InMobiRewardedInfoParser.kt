package com.yandex.mobile.ads.mediation.inmobi

import com.monetization.ads.mediation.rewarded.MediatedReward

class InMobiRewardedInfoParser {
    // The SDK's reward map holds the reward's type as key and its amount as value.
    fun parse(rewards: Map<Any, Any>): MediatedReward? {
        val (type, amount) = rewards.entries.firstOrNull() ?: return null
        // Only the first entry counts; an empty map or a non-integer amount such as "5.0" yields
        // null.
        return amount.toString().toIntOrNull()?.let { MediatedReward(it, type.toString()) }
    }
}
