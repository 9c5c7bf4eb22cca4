/*
 * Maps ad slot type keys to ad codes and hands them out through one lazily created shared
 * instance. It returns an empty code whenever the stored TYPE_SHOW_AD switch is off or the type is
 * unknown.
 */
package com.mm.box.util

import kotlin.LazyThreadSafetyMode

class CsjAdUtils {

    companion object {
        /**
         * NONE mode skips locking, so the first access should come from a single thread.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.NONE) { CsjAdUtils() }
        fun getInstance() = sInstance
    }

    private val adMap = mutableMapOf<String, String>().apply {
        this["TYPE_SPLASH"] = "YOUR_SPLASH_AD_CODE"
        this["TYPE_BANNER_600_90"] = "YOUR_BANNER_600_90_AD_CODE"
        this["TYPE_BANNER_600_150"] = "YOUR_BANNER_600_150_AD_CODE"
        this["TYPE_BANNER_600_260"] = "YOUR_BANNER_600_260_AD_CODE"
        this["TYPE_BANNER_600_300"] = "YOUR_BANNER_600_300_AD_CODE"
        this["TYPE_BANNER_600_400"] = "YOUR_BANNER_600_400_AD_CODE"
        this["TYPE_BANNER_600_500"] = "YOUR_BANNER_600_500_AD_CODE"
        this["TYPE_REWARD_VIDEO"] = "YOUR_REWARD_VIDEO_AD_CODE"
        this["TYPE_FULL_SCREEN_VIDEO"] = "YOUR_FULL_SCREEN_VIDEO_AD_CODE"
    }

    fun getAdCode(adType: String): String {
        if (!AppConfigUtils.getAppConfig("TYPE_SHOW_AD")) {
            return ""
        }
        return adMap[adType] ?: ""
    }
}
