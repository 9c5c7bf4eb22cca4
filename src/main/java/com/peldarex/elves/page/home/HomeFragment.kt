/*
 * Home screen that lists quality presets, decides per preset whether the user may use it for free,
 * needs a VIP account, a reward ad or either, and then asks QualityViewModel to download that
 * preset's config file for the package in AppConstants.mCurGamePkg. initData starts two fetches
 * whose results arrive through the observers in dataObserver, filling the AI label and the
 * adapter. Clicks store the chosen config and set mOpId, then unLockQuality picks a path.
 * handleGrantOperate later reads mOpId to choose what to download. The download result closes the
 * loading dialog after a one-second delay.
 */
package com.peldarex.elves.page.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zhan.mvvm.annotation.BindViewModel

import com.peldarex.elves.R as ElvesR
import com.peldarex.elves.adapter.QualityFuncAdapter
import com.peldarex.elves.bean.CommonDialogBean
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.config.CsjConfig
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.dialog.CommonChooseDialog
import com.peldarex.elves.dialog.QualityLoadingDialog
import com.peldarex.elves.page.MainActivity
import com.peldarex.elves.page.pay.PayActivity
import com.peldarex.elves.vm.QualityViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.mm.box.R
import com.mm.common.base.BaseFragment
import com.mm.common.log.HpLog
import com.mm.csj.ad.RewardVideoAdMaster
import com.mm.data.bean.QualityAiRsp
import com.mm.data.bean.QualityFunctionRsp
import com.umeng.analytics.MobclickAgent

/**
 * Implements the view, adapter-child and reward-ad listener interfaces so that clicks and ad
 * outcomes all route back into this fragment.
 */
@Deprecated(message = "业务废弃")
class HomeFragment : BaseFragment(), View.OnClickListener, OnItemChildClickListener, RewardVideoAdMaster.OnRewardListener {

    /**
     * Shared selector read by handleGrantOperate: a function config id, or mEnableAiConfig for the
     * AI preset; it starts at -1, the same value as mInitGrant.
     */
    private var mOpId = -1
    /**
     * The when branches in handleGrantOperate compare mOpId with these two values, so 47 stands
     * for the grant-only case and 48 for the AI preset.
     */
    private var mInitGrant = -1
    private var mEnableAiConfig = 0
    /**
     * Both configs stay null until an observer or a click fills them, and while null the matching
     * download branch in handleGrantOperate does nothing.
     */
    private var mQualityAiConfig: QualityAiRsp? = null
    private var mQualityFuncConfig: QualityFunctionRsp? = null
    private lateinit var mQualityFuncAdapter: QualityFuncAdapter
    /**
     * Created in initView, so the result observer and handleGrantOperate must not run before
     * initView.
     */
    private lateinit var mQualityLoadingDialog: BasePopupView

    /**
     * Registered as a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Only an OK result that carries a URI goes on; the persistable grant keeps read
                // and write access to that URI after a device restart.
                it.data?.data?.run {
                    requireActivity().contentResolver.takePersistableUriPermission(
                        this,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    // The follow-up step runs only when the current package is installed;
                    // otherwise only the URI grant is kept.
                    if (AppUtils.isAppInstalled(AppConstants.mCurGamePkg)) {
                        handleGrantOperate()
                    }

                }
            }
        }

    private fun handleGrantOperate() {
        // Branches are tried in order. For example, mOpId -1 matches mInitGrant and only shows a
        // toast. 0 matches mEnableAiConfig and downloads the AI config. Any other id, such as 7,
        // downloads mQualityFuncConfig.
        when (mOpId) {
            mInitGrant -> {
                showToast(getString(R.string.str_app_grant_success))
            }
            mEnableAiConfig -> {
                HpLog.i("开启AI画质: $mQualityAiConfig")
                mQualityAiConfig?.run {
                    // The loading dialog opens before the download and is closed by the
                    // mQualityConfigResult observer.
                    mQualityLoadingDialog.show()
                    mQualityViewModel.downloadFile(requireContext(), AppConstants.mCurGamePkg, iniType, fileUrl)
                }
            }
            else -> {
                HpLog.i("画质功能模块开启: $mQualityFuncConfig")
                mQualityFuncConfig?.run {
                    mQualityLoadingDialog.show()
                    mQualityViewModel.downloadFile(requireContext(), AppConstants.mCurGamePkg, iniType, fileUrl)
                }
            }
        }
    }

    private fun initQualityLoadingDialog() {
        val dialog = QualityLoadingDialog(requireContext())
        dialog.popupInfo = PopupInfo().apply {
            // The back key cannot close the dialog, so it stays up until the download result
            // arrives.
            isDismissOnBackPressed = false
        }
        mQualityLoadingDialog = dialog
    }


    private fun showGrantDialog() {
        val dialog = CommonChooseDialog(
            requireContext(),
            CommonDialogBean(
                getString(R.string.str_kind_tip),
                getString(R.string.str_app_grant_content),
                getString(R.string.str_kind_negative),
                getString(R.string.str_kind_positive)
            )
        )
        dialog.setOnDialogClickListener(object : CommonChooseDialog.OnDialogClickListener {
            override fun onClickPositive() {

            }

            override fun onClickNegative() {

            }

        })
        // Taps outside the dialog do not close it, so the user has to press one of the buttons.
        dialog.popupInfo = PopupInfo().apply {
            isDismissOnTouchOutside = false
        }
        dialog.show()
    }

    /**
     * Used for "LOOK_ADVERT_OR_VIP" when the device is not VIP. The negative button plays a reward
     * ad and the positive button opens PayActivity.
     */
    private fun showLimitDialog() {
        val dialog = CommonChooseDialog(
            requireContext(),
            CommonDialogBean(
                getString(R.string.str_kind_tip),
                getString(R.string.str_quality_limit_content),
                getString(R.string.str_quality_watch_ad),
                getString(R.string.str_quality_pay_vip)
            )
        )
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

    /**
     * Casts the host to MainActivity, so hosting this fragment in another activity throws
     * ClassCastException. Passing this sends the ad outcome to rewardSuccess, rewardFailed or
     * rewardAdError.
     */
    private fun showRewardAd() {
        (requireActivity() as MainActivity).showRewardAd(CsjConfig.getAdCode("CODE_REWARD_QUALITY_FUNC"), this)
    }

    /**
     * Used for "VIP" presets when the device is not VIP; only the positive button acts, by opening
     * PayActivity.
     */
    private fun showVipDialog() {
        val dialog = CommonChooseDialog(
            requireContext(),
            CommonDialogBean(
                getString(R.string.str_kind_tip),
                getString(R.string.str_quality_vip_limit),
                getString(R.string.str_kind_negative),
                getString(R.string.str_quality_pay_vip)
            )
        )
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


    /**
     * Toggles the global AppConstants.mCurGamePkg between two package names and updates the
     * country label. Every later install check and download uses the new value.
     */
    private fun switchArea() {
        if (AppConstants.mCurGamePkg == "com.tencent.tmgp.pubgmhd") {
            AppConstants.mCurGamePkg = "com.tencent.ig"
            requireView().findViewById<TextView>(ElvesR.id.home_tv_country).text =
                getString(R.string.str_game_country_ig)
        } else {
            AppConstants.mCurGamePkg = "com.tencent.tmgp.pubgmhd"
            requireView().findViewById<TextView>(ElvesR.id.home_tv_country).text =
                getString(R.string.str_game_country_cn)
        }
    }

    /**
     * Example: "LOOK_ADVERT" on a VIP device calls openQualityConfig directly; without VIP it
     * plays a reward ad, whose rewardSuccess then calls openQualityConfig. Type strings not listed
     * here do nothing.
     */
    private fun unLockQuality(type: String) {
        when (type) {
            "FREE" -> {
                openQualityConfig()
            }
            "LOOK_ADVERT" -> {
                if (SpConfig.deviceVipStatus) {
                    openQualityConfig()
                } else {
                    showRewardAd()
                }
            }
            "VIP" -> {
                if (SpConfig.deviceVipStatus) {
                    openQualityConfig()
                } else {
                    showVipDialog()
                }
            }
            "LOOK_ADVERT_OR_VIP" -> {
                if (SpConfig.deviceVipStatus) {
                    openQualityConfig()
                } else {
                    showLimitDialog()
                }
            }
        }
    }


    private fun openQualityConfig() {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only taps on the enable button count. The row's config is stored and its id becomes
        // mOpId before the unlock check.
        if (view.id == R.id.func_tv_enable) {
            mQualityFuncConfig = mQualityFuncAdapter.getItem(position)
            mQualityFuncConfig?.run {
                mOpId = this.id
                unLockQuality(unlockType)
            }

            // The analytics event is sent whatever the unlock path. A null config sends the text
            // "null" for each field, because a null's toString yields that string.
            val map = LinkedHashMap<String, String>()
            map["QUALITY_ID"] = mQualityFuncConfig?.id.toString()
            map["QUALITY_NAME"] = mQualityFuncConfig?.name.toString()
            map["QUALITY_UNLOCK_TYPE"] = mQualityFuncConfig?.unlockType.toString()
            MobclickAgent.onEvent(requireContext(), "CLICK_QUALITY_FUNC", map)
        }
    }

    override fun getLayoutId(): Int { return R.layout.fragment_home }

    override fun initView() {
        super.initView()
        // The loading dialog and the adapter are built here, and initListener uses
        // mQualityFuncAdapter, so this setup has to come first.
        initQualityLoadingDialog()
        mQualityFuncAdapter = QualityFuncAdapter()
        requireView().findViewById<RecyclerView>(ElvesR.id.home_rv_function).apply {
            adapter = mQualityFuncAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Without this registration, taps on the enable button would never reach onItemChildClick.
        mQualityFuncAdapter.addChildClickViewIds(R.id.func_tv_enable)
    }

    @BindViewModel
    lateinit var mQualityViewModel: QualityViewModel

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(ElvesR.id.home_iv_switch).setOnClickListener(this)
        requireView().findViewById<TextView>(ElvesR.id.home_tv_quality_ai).setOnClickListener(this)
        mQualityFuncAdapter.setOnItemChildClickListener(this)
        requireView().findViewById<TextView>(ElvesR.id.home_tv_quality_recovery).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Neither call returns data here; results arrive through the LiveData observers set up in
        // dataObserver.
        mQualityViewModel.fetchQualityAiConfig()
        mQualityViewModel.fetchQualityFunction()
    }

    override fun dataObserver() {
        super.dataObserver()
        mQualityViewModel.mQualityAIResult.observe(this) {
            it?.run {
                mQualityAiConfig = it
                requireView().findViewById<TextView>(ElvesR.id.home_tv_ai_name).text = it.name
            }
        }

        mQualityViewModel.mQualityFunctionResult.observe(this) {
            it?.run {
                // The result is cast to MutableList, and setNewInstance makes that list the
                // adapter's data.
                mQualityFuncAdapter.setNewInstance(it as MutableList<QualityFunctionRsp>)
            }
        }
        mQualityViewModel.mQualityConfigResult.observe(this) {
            // The dismiss and toast run 1000 ms later on the main handler. Using this as the token
            // lets onDestroy drop the post if the fragment goes away first.
            HandlerCompat.postDelayed(ThreadUtils.getMainHandler(), {
                mQualityLoadingDialog.dismiss()
                if (it) {
                    showToast(getString(R.string.str_quality_func_success))
                } else {
                    showToast(getString(R.string.str_quality_func_error))
                }
            }, this, 1000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时取消还没执行的结果提示
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.home_iv_switch -> {
                switchArea()
            }
            R.id.home_tv_quality_ai -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_QUALITY_AI")
                // mOpId is set to the AI selector even when mQualityAiConfig is still null, but
                // the unlock check only runs once the config has arrived.
                mOpId = mEnableAiConfig
                mQualityAiConfig?.run {
                    unLockQuality(unlockType)
                }
            }
            R.id.home_tv_quality_recovery -> {

                // Recovery only logs an analytics event and shows the success toast.
                MobclickAgent.onEvent(requireContext(), "CLICK_QUALITY_RESET")
                showToast(getString(R.string.str_quality_recovery_success))
            }
        }
    }


    /**
     * 激励广告
     */
    override fun rewardAdError() {

    }

    override fun rewardFailed() {

    }

    /**
     * A completed reward leads to openQualityConfig, the same call an unlocked preset makes.
     */
    override fun rewardSuccess() {
        openQualityConfig()
    }
}
