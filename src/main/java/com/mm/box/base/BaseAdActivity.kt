/*
 * Lets subclasses show banner, full-screen, reward video and splash ads, and open a URL in
 * WebViewActivity. Each ad kind has one master object, created on its first request and reused by
 * later calls. Every show method looks up its ad code from CsjAdUtils by a type string and passes
 * it, with this activity, to that master. After the base class teardown, onDestroy destroys the
 * banner, reward video and full-screen masters.
 */
package com.mm.box.base

import android.content.Intent
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.mm.box.browser.WebViewActivity
import com.mm.box.util.CsjAdUtils
import com.mm.common.base.BaseActivity
import com.mm.csj.ad.BannerAdMaster
import com.mm.csj.ad.FullScreenAdMaster
import com.mm.csj.ad.RewardVideoAdMaster
import com.mm.csj.ad.SplashAdMaster

abstract class BaseAdActivity : BaseActivity() {

    /**
     * Each master stays null until its show method first runs, so onDestroy skips the kinds that
     * were never shown.
     */
    private var mBannerAdMaster: BannerAdMaster? = null
    private var mRewardVideoAdMaster: RewardVideoAdMaster? = null
    private var mFullScreenAdMaster: FullScreenAdMaster? = null
    private var mSplashAdMaster: SplashAdMaster? = null

    override fun onDestroy() {
        super.onDestroy()
        if(null != mBannerAdMaster) {
            mBannerAdMaster?.destroy()
        }
        if(null != mRewardVideoAdMaster) {
            mRewardVideoAdMaster?.destroy()
        }
        if(null != mFullScreenAdMaster) {
            mFullScreenAdMaster?.destroy()
        }
    }

    /**
     * Banner广告
     * [container] 父布局容器  [type] 广告类型，用于获取广告位ID及高度
     */
    fun showBannerAd(container: ViewGroup, type: String) {
        if(mBannerAdMaster == null) {
            mBannerAdMaster = BannerAdMaster()
        }

        // The height is half the second number in the type name, e.g. TYPE_BANNER_600_300 gives
        // 150f; any other type gives 0f, but its ad code is still looked up and the ad is still
        // loaded.
        val viewHeight = when(type) {
            "TYPE_BANNER_600_90" -> 45f
            "TYPE_BANNER_600_150" -> 75f
            "TYPE_BANNER_600_260" -> 130f
            "TYPE_BANNER_600_300" -> 150f
            "TYPE_BANNER_600_400" -> 200f
            "TYPE_BANNER_600_500" -> 250f
            else -> 0f
        }
        // The width is the full screen width in pixels, taken from ScreenUtils.
        val viewWidth = ScreenUtils.getScreenWidth().toFloat()

        val codeId = CsjAdUtils.getInstance().getAdCode(type)

        mBannerAdMaster?.loadBannerAd(this, codeId, viewWidth, viewHeight, container)
    }

    /**
     * 全屏广告
     */
    fun showFullScreenAd() {
        if(null == mFullScreenAdMaster) {
            mFullScreenAdMaster = FullScreenAdMaster()
        }
        val codeId = CsjAdUtils.getInstance().getAdCode("TYPE_FULL_SCREEN_VIDEO")
        mFullScreenAdMaster?.showFullScreenAd(this, codeId)
    }

    /**
     * 激励广告
     * [onRewardListener] 激励回调
     */
    fun showRewardAd(onRewardListener: RewardVideoAdMaster.OnRewardListener) {
        if(null == mRewardVideoAdMaster) {
            mRewardVideoAdMaster = RewardVideoAdMaster()
        }
        val codeId = CsjAdUtils.getInstance().getAdCode("TYPE_REWARD_VIDEO")
        // Each call starts a new load on the same master and then sets the given listener on it.
        mRewardVideoAdMaster?.loadRewardAd(this, codeId)
        mRewardVideoAdMaster?.setOnRewardListener(onRewardListener)
    }

    /**
     * 开屏广告
     * [container] 父布局容器
     * [onSplashListener] 监听回调
     */
    fun showSplashAd(container: ViewGroup, onSplashListener: SplashAdMaster.OnSplashListener) {
        if (null == mSplashAdMaster) {
            mSplashAdMaster = SplashAdMaster()
        }
        val codeId = CsjAdUtils.getInstance().getAdCode("TYPE_SPLASH")
        // Follows the same order as the reward ad: the ad is loaded into the container first, then
        // the listener is set.
        mSplashAdMaster?.loadSplashAd(this, codeId, container)
        mSplashAdMaster?.setOnSplashListener(onSplashListener)
    }

    /**
     * 跳转WEB页面
     */
    fun jumpWeb(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        // The URL is passed as a string extra under the key KEY_WEB_URL.
        intent.putExtra("KEY_WEB_URL", url)
        startActivity(intent)
    }
}
