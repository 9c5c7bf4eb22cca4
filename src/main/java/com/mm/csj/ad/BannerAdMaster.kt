/*
 * Loads one banner express ad from the TTAdSdk ad manager and puts its view into a container that
 * the caller supplies. loadBannerAd builds the slot and sends the request. On success it keeps the
 * first returned ad in mBannerAd and passes it to showBannerView. showBannerView attaches the
 * interaction and dislike callbacks, then replaces the container's children with the ad view. Each
 * successful load overwrites mBannerAd, and destroy releases whichever ad it holds at that moment.
 */
package com.mm.csj.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class BannerAdMaster {

    /**
     * Holds the most recent banner delivered by the load callback. Only that callback sets it, and
     * destroy clears it.
     */
    private var mBannerAd: TTNativeExpressAd? = null

    /**
     * The image size and the express view size share one width and height, but the image size is
     * truncated to whole numbers. A width of 320.7 gives an image width of 320 and an express
     * width of 320.7.
     */
    private fun buildBannerAdslot(codeId: String, width: Float, height: Float): AdSlot {
        return AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(
                        width.toInt(),
                        height.toInt()
                )
                .supportRenderControl()
                .setExpressViewAcceptedSize(width, height)
                .build()
    }

    fun loadBannerAd(act: Activity, codeId: String, width: Float,
                     height: Float, viewGroup: ViewGroup) {
        val adNative = TTAdSdk.getAdManager().createAdNative(act)
        adNative.loadBannerExpressAd(
                this@BannerAdMaster.buildBannerAdslot(codeId,
                        width,
                        height),
                object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {}
                    // Only the first ad in the list is used. A null or empty list leaves both
                    // mBannerAd and the container unchanged.
                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (ads != null) {
                            if (ads.size > 0) {
                                val ad = ads[0]
                                mBannerAd = ad
                                this@BannerAdMaster.showBannerView(act, ad, viewGroup)
                            }
                        }

                    }
                }
        )
    }

    /**
     * A null bannerAd skips every step, so the container keeps its current views. With a non-null
     * ad but a null container, the callbacks are still attached but no view is added.
     */
    fun showBannerView(
            act: Activity,
            bannerAd: TTNativeExpressAd?, container: ViewGroup?
    ) {
        if (bannerAd != null) {
            bannerAd.setExpressInteractionListener(object :
                    TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
                override fun onAdShow(view: View?, type: Int) {
                    val mediationManager = bannerAd.mediationManager
                    if (mediationManager != null && mediationManager.showEcpm != null) {
                        val ecpm = mediationManager.showEcpm.ecpm
                        val sdkName = mediationManager.showEcpm.sdkName
                        val slotId = mediationManager.showEcpm.slotId
                    }


                }

                override fun onAdClicked(view: View?, type: Int) {}
                override fun onRenderFail(view: View?, msg: String?, code: Int) {}
            })
        }

        // 用户选择不喜欢后移除广告
        if (bannerAd != null) {
            bannerAd.setDislikeCallback(act, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}
                override fun onSelected(
                        position: Int,
                        value: String?,
                        enforce: Boolean
                ) {
                    container?.removeAllViews()
                }

                override fun onCancel() {}
            })
        }

        val expressAdView = bannerAd?.expressAdView
        if (expressAdView != null) {
            // Clearing the container first leaves it holding only this ad view, so showing again
            // never stacks banners.
            container?.removeAllViews()
            container?.addView(expressAdView)
        }

    }

    /**
     * Does nothing if no ad has loaded. Afterwards mBannerAd stays null until the next successful
     * load.
     */
    fun destroy() {
        mBannerAd?.destroy()
        mBannerAd = null
    }

}
