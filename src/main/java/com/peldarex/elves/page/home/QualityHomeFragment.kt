/*
 * Hosts the picture-quality home page: a banner, two tabs that swap child fragments in one
 * container, a reset button, and the permission flow that must pass before a quality config is
 * written for the current game package. changeQuality records which operation and config to apply.
 * requestStoragePermission then checks storage access and the document grant for the game's path.
 * When both hold, handleGrantOperate shows the loading dialog and asks QualityViewModel to
 * download the file. When either is missing, a dialog starts a launcher instead, and the download
 * result later arrives through mQualityConfigResult, which dismisses the dialog one second
 * afterwards.
 */
package com.peldarex.elves.page.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.peldarex.elves.adapter.ImageBannerAdapter
import com.peldarex.elves.bean.CommonDialogBean
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.dialog.CommonChooseDialog
import com.peldarex.elves.dialog.QualityLoadingDialog
import com.peldarex.elves.util.BannerJumpUtils
import com.peldarex.elves.vm.AppViewModel
import com.peldarex.elves.vm.QualityViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.mm.box.R
import com.mm.common.base.BaseFragment
import com.mm.common.log.HpLog
import com.mm.core.pubg.PubgConstants
import com.mm.core.saf.DocumentVM
import com.mm.core.saf.SafUtils
import com.mm.data.bean.AppBannerRsp
import com.mm.data.bean.QualityAiRsp
import com.mm.data.bean.QualityFunctionRsp
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zhan.mvvm.annotation.BindViewModel

/**
 * 画质主页
 */
class QualityHomeFragment : BaseFragment(), View.OnClickListener {

    @BindViewModel
    lateinit var mAppViewModel: AppViewModel

    @BindViewModel
    lateinit var mQualityViewModel: QualityViewModel

    //初始化授权
    private val mInitGrant = -1

    //需要进行画质操作
    private var mOpId = mInitGrant

    //开启Ai画质
    private var mEnableAiConfig = 0
    /**
     * Last config passed to changeQuality for each kind; each is replaced only by an object of its
     * own type, so an older one stays until overwritten.
     */
    private var mQualityAiConfig: QualityAiRsp? = null
    private var mQualityFuncConfig: QualityFunctionRsp? = null

    /**
     * Created in initView; handleGrantOperate and the result observer both use it, so neither may
     * run before initView.
     */
    private lateinit var mQualityLoadingDialog: BasePopupView

    override fun getLayoutId(): Int {
        return R.layout.fragment_quality_home
    }

    /**
     * Child fragments in the order they were recorded; showHide shows the one at the given index
     * and hides all the others in this list.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()
    private var mFragmentMap: MutableMap<String, Int> = mutableMapOf()

    private fun addFragment(tag: String, fragment: Fragment) {
        FragmentUtils.add(
            childFragmentManager,
            fragment,
            R.id.home_ll_container,
            fragment::class.java.simpleName
        )
        mFragments.add(fragment)
        // The map stores each tag's index in mFragments, which FragmentUtils.showHide uses to pick
        // the visible child.
        mFragmentMap[tag] = mFragments.size - 1
    }

    /**
     * Dispatches on mOpId: -1 only shows the grant-success toast, 0 (mEnableAiConfig) downloads
     * the AI config, and any other value downloads the function config. For example,
     * changeQuality(0, aiRsp) takes the AI branch, while an opId of 2 takes the function branch.
     * When the matching config is still null nothing happens and no dialog is shown.
     */
    private fun handleGrantOperate() {
        if (mOpId == mInitGrant) {
            showToast(getString(R.string.str_app_grant_success))
        } else if (mOpId == mEnableAiConfig) {
            HpLog.i("开启AI画质: $mQualityAiConfig")
            if (mQualityAiConfig != null) {
                mQualityLoadingDialog.show()
                // The game package, the config's ini type and its URL go to the view model; the
                // outcome comes back through mQualityConfigResult, observed in dataObserver.
                mQualityViewModel.downloadFile(
                    requireContext(),
                    AppConstants.mCurGamePkg,
                    mQualityAiConfig!!.iniType,
                    mQualityAiConfig!!.fileUrl
                )
            }
        } else {
            HpLog.i("画质功能模块开启: $mQualityFuncConfig")
            if (mQualityFuncConfig != null) {
                mQualityLoadingDialog.show()
                mQualityViewModel.downloadFile(
                    requireContext(),
                    AppConstants.mCurGamePkg,
                    mQualityFuncConfig!!.iniType,
                    mQualityFuncConfig!!.fileUrl
                )
            }
        }
    }

    /**
     * Reads the SP_CUSTOM_PUSH flag, which defaults to true when unset; INVISIBLE keeps the
     * image's space in the layout, unlike GONE.
     */
    private fun initRecommand() {
        val isCustom = SPUtils.getInstance()
            .getBoolean("SP_CUSTOM_PUSH", true)
        requireView().findViewById<ImageView>(R.id.home_iv_recommand).visibility = if (isCustom) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Tags are class simple names, the same tag addFragment passes to FragmentUtils.add, so
     * findFragmentByTag finds a child added earlier or one restored by the manager. A tag naming
     * neither child class is never added.
     */
    private fun showFragment(tag: String) {
        val tagFragment = childFragmentManager.findFragmentByTag(tag)
        if (tagFragment == null) {
            if (tag == QualityFuncFragment::class.java.simpleName) {
                addFragment(tag, QualityFuncFragment())
            } else if (tag == QualityAiFragment::class.java.simpleName) {
                addFragment(tag, QualityAiFragment())
            }
        } else if (tag !in mFragmentMap) {
            // After the page is recreated the manager has restored the children: record them all,
            // so that switching hides each of them.
            childFragmentManager.fragments.forEach { mFragments.add(it); mFragmentMap["${it.tag}"] = mFragments.size - 1 }
        }
        // Only recorded tags have an index. Anything else shows nothing.
        mFragmentMap[tag]?.let { FragmentUtils.showHide(it, mFragments) }
    }

    /**
     * Asks the user before requesting access to the game's document path; the negative button does
     * nothing, and tapping outside does not dismiss the dialog.
     */
    private fun showGrantDocumentDialog() {
        val bean = CommonDialogBean(
            getString(R.string.str_kind_tip),
            getString(R.string.str_app_grant_content),
            getString(R.string.str_kind_negative),
            getString(R.string.str_kind_positive)
        )
        val dialog = CommonChooseDialog(requireContext(), bean)
        dialog.setOnDialogClickListener(object : CommonChooseDialog.OnDialogClickListener {
            override fun onClickPositive() {
                // Resetting to -1 means the grant result in launcher ends with the success toast
                // rather than the pending quality operation, so the user has to start that
                // operation again.
                mOpId = mInitGrant
                DocumentVM.requestUriPermission(
                    requireContext(),
                    PubgConstants.getPkgDocPath(AppConstants.mCurGamePkg),
                    launcher
                )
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
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            showToast(getString(R.string.str_app_grant_fail))
            return@registerForActivityResult
        }

        // With no URI returned, the callback stops without any toast.
        val resultUri = result.data?.data ?: return@registerForActivityResult
        // Persisting read and write access keeps the tree grant across app restarts rather than
        // only for this session.
        requireActivity().contentResolver.takePersistableUriPermission(
            resultUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        // Only when the game is installed does the result reach handleGrantOperate; otherwise the
        // grant is kept without a message.
        if (AppUtils.isAppInstalled(AppConstants.mCurGamePkg)) {
            handleGrantOperate()
        }
    }

    /**
     * Same dialog flow as showGrantDocumentDialog, but for the storage permission that
     * requestStoragePermission checks first.
     */
    private fun showGrantStorageDialog() {
        val bean = CommonDialogBean(
            getString(R.string.str_kind_tip),
            getString(R.string.str_app_grant_storage_content),
            getString(R.string.str_kind_negative),
            getString(R.string.str_kind_positive)
        )
        val dialog = CommonChooseDialog(requireContext(), bean)
        dialog.setOnDialogClickListener(object : CommonChooseDialog.OnDialogClickListener {
            override fun onClickPositive() {
                mOpId = mInitGrant
                DocumentVM.requestStoragePermission(
                    requireActivity(),
                    storageLauncher
                )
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
     * On return, a granted permission re-enters requestStoragePermission so the document-path
     * dialog follows when that grant is still needed. Its Boolean result is ignored here, so no
     * operation starts from this path.
     */
    private val storageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (DocumentVM.hasStoragePermission(requireContext())) {
            requestStoragePermission()
        } else {
            showToast(getString(R.string.str_app_grant_fail))
        }
    }

    /**
     * Entry point for applying a quality setting: opId selects the branch in handleGrantOperate,
     * and any supplies the config. An object of any other type leaves both configs unchanged. The
     * download starts at once only when requestStoragePermission returns true.
     */
    fun changeQuality(opId: Int, any: Any) {
        mOpId = opId
        if (any is QualityAiRsp) {
            mQualityAiConfig = any
        } else if (any is QualityFunctionRsp) {
            mQualityFuncConfig = any
        }
        if (requestStoragePermission()) {
            handleGrantOperate()
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        // Observed with the fragment as owner; a null list leaves the banner untouched.
        mAppViewModel.mAppBannerResult.observe(this@QualityHomeFragment) { bannerList ->
            if (bannerList != null) {
                val banner = requireView().findViewById<Banner<AppBannerRsp, ImageBannerAdapter>>(R.id.home_banner_container)
                banner.addBannerLifecycleObserver(this)
                    .setAdapter(ImageBannerAdapter(bannerList))
                    .setIndicator(CircleIndicator(requireContext()))
                    .setOnBannerListener { data, position ->
                        data as AppBannerRsp
                        // Each clicked item is cast back to AppBannerRsp, and its type and value
                        // decide where BannerJumpUtils navigates.
                        BannerJumpUtils.toJump(
                            requireContext(),
                            data.type,
                            data.value
                        )
                    }
            }
        }
        mQualityViewModel.mQualityConfigResult.observe(this) {
            val runnable = Runnable {
                mQualityLoadingDialog.dismiss()
                if (it) {
                    showToast(getString(R.string.str_quality_func_success))
                } else {
                    showToast(getString(R.string.str_quality_func_error))
                }
            }
            // Posting with the fragment as token lets onDestroy remove a result that is still
            // pending. The one-second delay keeps the loading dialog up that long after the result
            // arrives.
            HandlerCompat.postDelayed(ThreadUtils.getMainHandler(), runnable, this, 1000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时取消还没执行的结果提示
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(this)
    }

    override fun initView() {
        super.initView()
        // The loading dialog ignores the back key, so within this class only the delayed result
        // runnable dismisses it.
        val popupInfo = PopupInfo().apply {
            isDismissOnBackPressed = false
        }
        val dialog = QualityLoadingDialog(requireContext())
        dialog.popupInfo = popupInfo
        mQualityLoadingDialog = dialog
        // The function tab's child is shown on start, before any tab is clicked.
        showFragment(QualityFuncFragment::class.java.simpleName)
    }

    override fun initData() {
        super.initData()
        // The banner list is drawn by the observer registered in dataObserver, not here.
        mAppViewModel.fetchAppBanner()
        initRecommand()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<TextView>(R.id.home_tv_func).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.home_tv_ai).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.home_tv_recovery).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.home_tv_func -> {
                // The tab strip's background and the two label colours mark the chosen tab:
                // #333333 for the chosen label, #666666 for the other.
                requireView().findViewById<LinearLayout>(R.id.home_ll_tab)
                    .setBackgroundResource(R.drawable.bg_quality_func)
                requireView().findViewById<TextView>(R.id.home_tv_func)
                    .setTextColor(Color.parseColor("#333333"))
                requireView().findViewById<TextView>(R.id.home_tv_ai)
                    .setTextColor(Color.parseColor("#666666"))
                showFragment(QualityFuncFragment::class.java.simpleName)
            }
            R.id.home_tv_ai -> {
                requireView().findViewById<LinearLayout>(R.id.home_ll_tab)
                    .setBackgroundResource(R.drawable.bg_quality_ai)
                requireView().findViewById<TextView>(R.id.home_tv_func)
                    .setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.home_tv_ai)
                    .setTextColor(Color.parseColor("#333333"))
                showFragment(QualityAiFragment::class.java.simpleName)
            }
            R.id.home_tv_recovery -> {
                // Logs an analytics event, then restores the current game's settings through
                // SafUtils before showing the success toast.
                MobclickAgent.onEvent(requireContext(), "CLICK_QUALITY_RESET")
                SafUtils.recoverySettings(requireContext(), AppConstants.mCurGamePkg)
                showToast(getString(R.string.str_quality_recovery_success))
            }
        }
    }

    /**
     * Hiding and showing the fragment does not recreate its view, so the preference is read again
     * here. A restored page can be shown before its view exists; initData reads it then.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && view != null) {
            initRecommand()
        }
    }

    /**
     * Returns true only when storage permission is held and no further URI grant is needed for the
     * game's document path. In every other case it shows the matching dialog and returns false.
     */
    fun requestStoragePermission(): Boolean {
        return if (DocumentVM.hasStoragePermission(requireContext())) {
            if (DocumentVM.shouldRequestUriPermission(
                    requireContext(), PubgConstants.getPkgDocPath(
                        AppConstants.mCurGamePkg
                    )
                )
            ) {
                showGrantDocumentDialog()
                false
            } else {
                true
            }
        } else {
            showGrantStorageDialog()
            false
        }
    }
}
