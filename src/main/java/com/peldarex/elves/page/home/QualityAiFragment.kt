package com.peldarex.elves.page.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.vm.QualityViewModel
import com.mm.box.R
import com.mm.data.bean.QualityAiRsp
import com.umeng.analytics.MobclickAgent
import com.zhan.mvvm.annotation.BindViewModel

class QualityAiFragment : QualityBaseFragment(), View.OnClickListener {

    /**
     * Stays 0 in this class. It is the first argument of changeQuality, where QualityFuncFragment
     * passes the chosen item's id.
     */
    private var mEnableAiConfig = 0

    private var mQualityAiRsp: QualityAiRsp? = null

    @BindViewModel
    lateinit var mQualityViewModel: QualityViewModel

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_tv_country -> {
                switchArea()
            }
            R.id.home_iv_ai -> {
                // Logged before the permission check, so taps that end at a denied permission are
                // still counted.
                MobclickAgent.onEvent(requireContext(), "CLICK_QUALITY_AI")
                // Throws ClassCastException unless the parent is a QualityHomeFragment.
                val homeFragment = parentFragment as QualityHomeFragment
                if (!homeFragment.requestStoragePermission()) return

                // A tap before the AI config has arrived does nothing.
                mQualityAiRsp?.let {
                    unLockQuality(it.unlockType)
                }
            }
        }
    }

    override fun unLockQualitySuccess() {
        mQualityAiRsp?.let {
            val homeFragment = parentFragment as QualityHomeFragment
            homeFragment.changeQuality(mEnableAiConfig,it)
        }
    }

    private fun switchArea() {
        // Any value other than the first package name switches to it, so an unset package goes to
        // the cn label.
        if (AppConstants.mCurGamePkg == "com.tencent.tmgp.pubgmhd") {
            AppConstants.mCurGamePkg = "com.tencent.ig"
            view!!.findViewById<TextView>(R.id.home_tv_country).text = getString(R.string.str_game_country_ig)
        } else {
            AppConstants.mCurGamePkg = "com.tencent.tmgp.pubgmhd"
            view!!.findViewById<TextView>(R.id.home_tv_country).text = getString(R.string.str_game_country_cn)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quality_ai
    }

    override fun dataObserver() {
        super.dataObserver()
        mQualityViewModel.mQualityAIResult.observe(this) {
            // Null results are ignored, so the last config received stays in use.
            if (it != null) {
                mQualityAiRsp = it
            }
        }
    }

    override fun initData() {
        super.initData()
        mQualityViewModel.fetchQualityAiConfig()
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<TextView>(R.id.home_tv_country).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.home_iv_ai).setOnClickListener(this)
    }
}
