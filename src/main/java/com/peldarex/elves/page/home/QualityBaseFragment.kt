package com.peldarex.elves.page.home

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.peldarex.elves.bean.CommonDialogBean
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.config.CsjConfig
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.dialog.CommonChooseDialog
import com.peldarex.elves.page.MainActivity
import com.peldarex.elves.page.pay.PayActivity
import com.lxj.xpopup.core.PopupInfo
import com.mm.box.R
import com.mm.common.base.BaseFragment
import com.mm.csj.ad.RewardVideoAdMaster

/**
 * Subclasses supply unLockQualitySuccess. A free unlock, an active VIP status and a finished
 * reward ad all end there.
 */
abstract class QualityBaseFragment : BaseFragment(), RewardVideoAdMaster.OnRewardListener {

    /**
     * Positive opens PayActivity and negative plays a reward ad, so either choice can lead to an
     * unlock.
     */
    private fun showLimitDialog() {
        val bean = CommonDialogBean(
            getString(R.string.str_kind_tip),
            getString(R.string.str_quality_limit_content),
            getString(R.string.str_quality_watch_ad),
            getString(R.string.str_quality_pay_vip)
        )

        val dialog: CommonChooseDialog = CommonChooseDialog(requireContext(), bean)
        dialog.setOnDialogClickListener(object : CommonChooseDialog.OnDialogClickListener {
            override fun onClickPositive() {
                ActivityUtils.startActivity(Intent(requireContext(), PayActivity::class.java))
            }

            override fun onClickNegative() {
                showRewardAd()
            }
        })
        dialog.popupInfo = PopupInfo().apply {
            isDismissOnTouchOutside = false
        }
        dialog.show()
    }

    private fun showVipDialog() {
        val bean = CommonDialogBean(
            getString(R.string.str_kind_tip),
            getString(R.string.str_quality_vip_limit),
            getString(R.string.str_kind_negative),
            getString(R.string.str_quality_pay_vip)
        )

        val dialog: CommonChooseDialog = CommonChooseDialog(requireContext(), bean)
        dialog.setOnDialogClickListener(object : CommonChooseDialog.OnDialogClickListener {
            override fun onClickPositive() {
                ActivityUtils.startActivity(Intent(requireContext(), PayActivity::class.java))
            }

            override fun onClickNegative() {

            }
        })
        dialog.popupInfo = PopupInfo().apply {
            isDismissOnTouchOutside = false
        }
        dialog.show()
    }

    private fun showRewardAd() {
        (requireActivity() as MainActivity).showRewardAd(CsjConfig.getAdCode("CODE_REWARD_QUALITY_FUNC"), this)
    }

    /**
     * A failed reward gives no unlock and no message.
     */
    override fun rewardFailed() {

    }

    override fun rewardAdError() {
        showToast(R.string.str_quality_func_error)
    }

    /**
     * Runs after the ad, so it unlocks whatever config the subclass holds at that moment.
     */
    override fun rewardSuccess() {
        unLockQualitySuccess()
    }

    abstract fun unLockQualitySuccess()

    /**
     * An unknown type string does nothing. VIP status always unlocks at once.
     */
    fun unLockQuality(type: String) {
        when (type) {
            "FREE" -> {
                unLockQualitySuccess()
            }
            "LOOK_ADVERT" -> {
                // No dialog here on any device: users without VIP go straight to the ad.
                if (SpConfig.deviceVipStatus) {
                    unLockQualitySuccess()
                } else {
                    showRewardAd()
                }
            }

            "VIP" -> {
                if (SpConfig.deviceVipStatus) {
                    unLockQualitySuccess()
                } else if (AppConstants.isVivo() || AppConstants.isOppo()) {
                    showRewardAd()
                } else {
                    // Its negative button does nothing, so there is no ad path on other devices.
                    showVipDialog()
                }
            }
            "LOOK_ADVERT_OR_VIP" -> {
                if (SpConfig.deviceVipStatus) {
                    unLockQualitySuccess()
                } else if (AppConstants.isVivo() || AppConstants.isOppo()) {
                    showRewardAd()
                } else {
                    showLimitDialog()
                }
            }
        }
    }
}
