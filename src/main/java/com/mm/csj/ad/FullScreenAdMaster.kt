/*
 * Loads one full-screen video ad for a code id and shows it as soon as the SDK reports the video
 * cached and its mediation manager says it is ready. The loaded ad is kept in mFullScreenVideoAd
 * so destroy can release it; load errors and all interaction callbacks do nothing.
 */
package com.mm.csj.ad

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class FullScreenAdMaster {

    /**
     * Set when an ad loads and cleared by destroy.
     */
    private var mFullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * Same slot as the reward ad: vertical, sound on.
     */
    private fun buildFullScreenAdslot(codeId: String): AdSlot {
        return AdSlot
                .Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                        MediationAdSlot.Builder()
                                .setMuted(false).build()
                )
                .build()
    }

    /**
     * 加载全屏视频广告，缓存完成后展示；加载失败则什么也不展示
     */
    fun showFullScreenAd(activity: Activity, codeId: String) {
        // The ad native is created from the activity on each call, and the same activity is used
        // later to show the ad.
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadFullScreenVideoAd(
                buildFullScreenAdslot(codeId),
                object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(code: Int, message: String?) {}

                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        mFullScreenVideoAd = ad
                    }

                    // The no-argument cached callback does nothing; showing happens in the
                    // overload that receives the ad.
                    override fun onFullScreenVideoCached() {}

                    // Like the reward ad, showing waits for the video to be cached.
                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        // When the cached ad is null or not ready, nothing is shown and no retry
                        // is made.
                        if (ad != null && ad.mediationManager.isReady) {
                            ad.setFullScreenVideoAdInteractionListener(object :
                                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdShow() {}
                                override fun onAdVideoBarClick() {}
                                override fun onAdClose() {}
                                override fun onVideoComplete() {}
                                override fun onSkippedVideo() {}
                            })
                            ad.showFullScreenVideoAd(activity)
                        }
                    }
                })
    }

    fun destroy() {
        // Releases the mediation resources of the last loaded ad; does nothing when no ad was
        // loaded.
        mFullScreenVideoAd?.mediationManager?.destroy()
        mFullScreenVideoAd = null
    }
}
