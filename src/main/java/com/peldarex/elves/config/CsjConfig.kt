package com.peldarex.elves.config

/**
 * 穿山甲广告位: key -> 广告位 id (placeholders until real codes are set)
 */
object CsjConfig {

    private val adMap = mutableMapOf<String, String>().apply {
        this["CODE_SPLASH_APP_WELCOME"] = "YOUR_SPLASH_APP_WELCOME_AD_CODE"
        this["CODE_COMMON_BANNER"] = "YOUR_COMMON_BANNER_AD_CODE"
        this["CODE_REWARD_QUALITY_FUNC"] = "YOUR_REWARD_QUALITY_FUNC_AD_CODE"
        this["CODE_REWARD_TOOL_UNLOCK"] = "YOUR_REWARD_TOOL_UNLOCK_AD_CODE"
    }

    /**
     * An unknown key gives "".
     */
    fun getAdCode(key: String): String {
        return adMap[key] ?: ""
    }
}
