/*
 * Holds one lazily created instance that configures the ad SDK with mediation enabled and then
 * starts it; the start result goes to the caller's callback.
 */
package com.mm.csj

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 穿山甲(聚合)广告 SDK 初始化，全局一个实例
 */
class CsjCore private constructor() {

    companion object {
        /**
         * by lazy defers creation to the first getInstance call and makes that creation
         * thread-safe.
         */
        private val sInstance by lazy { CsjCore() }

        @JvmStatic
        fun getInstance(): CsjCore = sInstance
    }

    /**
     * 初始化聚合 SDK，然后启动；启动结果交给 callback (success 后才能请求广告)
     */
    fun initMediationAdSdk(context: Context, appId: String, appName: String, debug: Boolean, callback: TTAdSdk.Callback) {
        val config = TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .useMediation(true)
                .debug(debug)
                .build()
        TTAdSdk.init(context, config)
        TTAdSdk.start(callback)
    }
}
