/*
 * Loads a full-screen splash ad sized from the display and shows it in a given container once it
 * has rendered. buildSplashAdslot gives the express size in dp and the image size in pixels, both
 * from display metrics plus the status-bar height. loadSplashAd sends the request with a 3500
 * timeout argument. A load failure, a render failure and closing the ad each end in
 * OnSplashListener.onFinish, the one signal for leaving the splash. Set that listener before
 * loading so none of these outcomes is missed.
 */
package com.mm.csj.ad

import android.content.Context
import android.view.ViewGroup

import com.blankj.utilcode.util.BarUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

class SplashAdMaster {

    private fun buildSplashAdslot(context: Context, codeId: String): AdSlot {

        // The status-bar height is added to the screen height below, so the requested height
        // reaches past the usable display area.
        val statusBarHeight =
                BarUtils.getStatusBarHeight().toInt()
        // Kept as an unrounded float. A 1080 px wide screen at density 3 gives 360.0 dp.
        val screenWidthDp = getScreenWidthDp(context)

        val screenWidth =
                context.applicationContext.resources.displayMetrics.widthPixels
        val screenHeight =
                context.applicationContext.resources.displayMetrics.heightPixels.toFloat()

        // The screen height plus the status bar. With a 72 px status bar and a 2340 px screen,
        // 2340 + 72 = 2412 px. At density 3 this gives 2412 / 3 + 0.5 = 804.5, truncated to 804 dp.
        val totalHeight =
                screenHeight.toInt() + statusBarHeight

        var tempDensity = context.resources.displayMetrics.density

        // A zero or negative density would make the dp division meaningless. Falling back to 1
        // treats pixels as dp, so 2412 px becomes 2412 dp.
        if (tempDensity <= 0f) {
            tempDensity = 1f
        }
        // 像素高度换算为 dp
        val expressHeight = (totalHeight / tempDensity + 0.5f).toInt()
        // The express size is in dp and the image size is in raw pixels. With a 1080 px wide
        // screen at density 3 and the existing height example, that gives 360 x 804 dp and 1080 x
        // 2412 px.
        return AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(screenWidthDp, expressHeight.toFloat())
                .setImageAcceptedSize(screenWidth, totalHeight)
                .build()
    }

    /** 屏幕宽度(dp) */
    private fun getScreenWidthDp(context: Context): Float =
            context.resources.displayMetrics.run { widthPixels / density }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda to setOnSplashListener.
     */
    fun interface OnSplashListener {
        fun onFinish()
    }

    fun loadSplashAd(context: Context, codeId: String, viewGroup: ViewGroup) {
        val adNative = TTAdSdk.getAdManager().createAdNative(context)

        adNative.loadSplashAd(
                buildSplashAdslot(context, codeId), object :
                TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError?) {
                mOnSplashListener?.onFinish()

            }

            // Showing waits for render success rather than load success.
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {}
            override fun onSplashRenderFail(
                    ad: CSJSplashAd?,
                    error: CSJAdError?
            ) {
                mOnSplashListener?.onFinish()
            }

            // Shows the rendered ad in the viewGroup captured from the loadSplashAd call.
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                showSplashAd(ad, viewGroup)
            }
        }, 3500)

    }

    /**
     * Read only when a callback fires, so it may be set any time before then.
     */
    private var mOnSplashListener: OnSplashListener? = null

    fun setOnSplashListener(onSplashListener: OnSplashListener) {
        this.mOnSplashListener = onSplashListener
    }


    /**
     * A null ad does nothing. A null container still gets the listener attached, but
     * showSplashView is not called.
     */
    private fun showSplashAd(ad: CSJSplashAd?, container: ViewGroup?) {

        if (ad != null) {
            ad.setSplashAdListener(object :
                    CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {

                    val mediationManager = ad.mediationManager
                    if (mediationManager != null && mediationManager.showEcpm != null) {
                        val ecpm = mediationManager.showEcpm.ecpm
                        val sdkName = mediationManager.showEcpm.sdkName
                        val slotId = mediationManager.showEcpm.slotId
                    }

                }

                override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {}
                // Closing the ad ends the splash through the same onFinish used for load and
                // render failures.
                override fun onSplashAdClose(
                        csjSplashAd: CSJSplashAd?,
                        clickType: Int
                ) {
                    mOnSplashListener?.onFinish()
                }
            })
            if (container != null) {
                ad.showSplashView(container)
            }
        }
    }


}
