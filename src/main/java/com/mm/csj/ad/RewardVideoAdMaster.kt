/*
 * Requests a vertical, unmuted reward video ad and plays it as soon as the SDK reports it cached.
 * Results go to an optional OnRewardListener. A load error, a video error or an ad that is not
 * ready each call rewardAdError. onRewardArrived calls rewardSuccess or rewardFailed depending on
 * its validity flag. Callbacks read the listener at the moment they fire, so a listener that is
 * not set by then misses the event. destroy releases the cached ad's mediation manager and clears
 * the stored reference.
 */
package com.mm.csj.ad

import android.app.Activity
import android.os.Bundle

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class RewardVideoAdMaster {

    /**
     * Read only inside callbacks, so a listener set after loadRewardAd still receives any callback
     * that fires later.
     */
    private var mOnRewardListener: OnRewardListener? = null

    private var mRewardVideoAd: TTRewardVideoAd? = null

    /**
     * Unlike the banner slot, no size is requested. Only the code id, the vertical orientation and
     * an unmuted mediation setting are passed.
     */
    private fun buildRewardAdslot(codeId: String): AdSlot {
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

    fun loadRewardAd(activity: Activity, codeId: String) {
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadRewardVideoAd(
                buildRewardAdslot(codeId),
                object : TTAdNative.RewardVideoAdListener {
                    override fun onError(
                            errorCode: Int,
                            errorMsg: String?) {

                        mOnRewardListener?.rewardAdError()


                    }

                    // Nothing is shown at this point. Display waits for the cached callback below,
                    // so playback starts only once the video is cached.
                    override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {}
                    override fun onRewardVideoCached() {}
                    // Stores the ad and plays it at once. A null ad here stores null, and
                    // showRewardAD then returns without telling the listener.
                    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                        mRewardVideoAd = ttRewardVideoAd

                        showRewardAD(activity, ttRewardVideoAd)


                    }
                })
    }

    fun setOnRewardListener(onRewardListener: OnRewardListener) {
        mOnRewardListener = onRewardListener
    }

    /**
     * rewardAdError covers a load failure, a playback error and a not-ready ad. rewardSuccess and
     * rewardFailed come only from onRewardArrived.
     */
    interface OnRewardListener {

        fun rewardAdError()

        fun rewardSuccess()

        fun rewardFailed()

    }


    fun showRewardAD(act: Activity, ttRewardVideoAd: TTRewardVideoAd?) {

        if (ttRewardVideoAd != null) {
            // If the mediation manager reports not ready, no listener is attached, nothing is
            // shown, and the caller gets rewardAdError instead.
            if (ttRewardVideoAd.mediationManager.isReady) {
                // The listener is attached before showRewardVideoAd is called, so events raised
                // during playback reach it.
                ttRewardVideoAd.setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {

                        val mediationManager = ttRewardVideoAd.mediationManager
                        if (mediationManager != null && mediationManager.showEcpm != null) {
                            val ecpm = mediationManager.showEcpm.ecpm
                            val sdkName = mediationManager.showEcpm.sdkName
                            val slotId = mediationManager.showEcpm.slotId
                        }


                    }

                    override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: String?,
                            errorCode: Int,
                            errorMsg: String?
                    ) {
                    }

                    override fun onAdVideoBarClick() {}
                    override fun onAdClose() {}
                    override fun onVideoComplete() {}
                    override fun onSkippedVideo() {}
                    override fun onVideoError() {
                        mOnRewardListener?.rewardAdError()
                    }

                    // The reward outcome is decided here rather than in onRewardVerify, which is
                    // left empty.
                    override fun onRewardArrived(
                            isRewardValid: Boolean,
                            rewardType: Int,
                            extraInfo: Bundle?
                    ) {
                        if (isRewardValid) {
                            //奖励下发成功,发放奖励
                            mOnRewardListener?.rewardSuccess()
                        } else {
                            //奖励下发失败,不发放奖励
                            mOnRewardListener?.rewardFailed()
                        }
                    }
                })

                //在获取到广告后展示
                ttRewardVideoAd.showRewardVideoAd(act)


            } else {
                //没有广告
                mOnRewardListener?.rewardAdError()
            }

        }
    }

    /**
     * Only the mediation manager is destroyed. Calling this before any ad is cached does nothing.
     */
    fun destroy() {
        mRewardVideoAd?.mediationManager?.destroy()
        mRewardVideoAd = null
    }

}
