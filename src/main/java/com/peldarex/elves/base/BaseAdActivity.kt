/*
 * Base activity that holds one lazily created ad helper for each of banner, reward video and
 * splash ads. Each show method creates its helper on first use and reuses it for later calls in
 * the same activity, passing this activity, the ad code and any container along. initCSJ starts
 * the ad SDK with the App instance and reports completion through the given TTAdSdk.Callback.
 */
package com.peldarex.elves.base

import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.peldarex.elves.App
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.mm.common.base.BaseActivity
import com.mm.csj.CsjCore
import com.mm.csj.ad.BannerAdMaster
import com.mm.csj.ad.RewardVideoAdMaster
import com.mm.csj.ad.SplashAdMaster
import com.qq.e.R

abstract class BaseAdActivity : BaseActivity() {


    /**
     * 初始化全局Sdk
     */
    fun initCSJ(callback: TTAdSdk.Callback) {
        // The app name comes from the imported com.qq.e.R, and false is passed as the last flag
        // before the callback.
        CsjCore.getInstance().initMediationAdSdk(App.INS, "YOUR_CSJ_APP_ID", App.INS.getString(R.string.app_name), false, callback)
    }

    private var mBannerAdMaster: BannerAdMaster? = null
    private var mRewardVideoAdMaster: RewardVideoAdMaster? = null
    private var mSplashAdMaster: SplashAdMaster? = null

    /**
     * @param type banner尺寸
     * @param code 当前广告id
     */
    fun showBannerAd(container: ViewGroup, type: String, code: String) {
        if (mBannerAdMaster == null) {
            mBannerAdMaster = BannerAdMaster()
        }
        // Each height is half the second number in the type name, so "TYPE_BANNER_600_150" gives
        // 75f; an unrecognised type gives 0f.
        val viewHeight = when (type) {
            "TYPE_BANNER_600_150" -> 75f
            "TYPE_BANNER_600_260" -> 130f
            "TYPE_BANNER_600_300" -> 150f
            "TYPE_BANNER_600_400" -> 200f
            "TYPE_BANNER_600_500" -> 250f
            "TYPE_BANNER_600_90" -> 45f
            else -> 0f
        }
        // Width is the full screen width in pixels, whatever the type.
        val viewWidth = ScreenUtils.getScreenWidth().toFloat()
        mBannerAdMaster?.loadBannerAd(this, code, viewWidth, viewHeight, container)
    }

    /**
     * Every call asks the shared helper to load again and then replaces its listener.
     */
    fun showRewardAd(code: String, onRewardListener: RewardVideoAdMaster.OnRewardListener) {
        if (mRewardVideoAdMaster == null) {
            mRewardVideoAdMaster = RewardVideoAdMaster()
        }
        //1. 初始化
        mRewardVideoAdMaster?.loadRewardAd(this, code)
        //2. 设置回调
        mRewardVideoAdMaster?.setOnRewardListener(onRewardListener)
    }

    /**
     * The splash ad loads into the given container, and the listener is attached after
     * loadSplashAd is called.
     */
    fun showSplashAd(code: String, container: ViewGroup, onSplashListener: SplashAdMaster.OnSplashListener) {
        if (mSplashAdMaster == null) {
            mSplashAdMaster = SplashAdMaster()
        }
        mSplashAdMaster?.loadSplashAd(this, code, container)
        mSplashAdMaster?.setOnSplashListener(onSplashListener)
    }
}
