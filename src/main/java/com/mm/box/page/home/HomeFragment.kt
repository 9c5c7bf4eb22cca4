/*
 * Builds the home screen: a rotating banner fed by AppViewModel, a panel of device and CPU facts,
 * a lock overlay, and five option rows. Clicking an option stores a numeric type in mQualityType,
 * logs an analytics event and asks DocumentVM for folder access through the launcher. When that
 * activity returns RESULT_OK, the launcher callback passes the stored type to
 * HomeViewModel.adjustQuality, whose messages come back through mAdjustResult as toasts. The lock
 * overlay follows the SP_LOCKED_QUALITY preference, which a rewarded ad clears.
 */
package com.mm.box.page.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.mm.box.R
import com.mm.box.adapter.ImageBannerAdapter
import com.mm.box.data.bean.AppBannerRsp
import com.mm.box.page.MainActivity
import com.mm.box.util.CpuUtils
import com.mm.box.util.WebUtils
import com.mm.box.vm.AppViewModel
import com.mm.box.vm.HomeViewModel
import com.mm.common.base.BaseFragment
import com.mm.common.file.DocumentVM
import com.mm.common.log.HpLog
import com.mm.csj.ad.RewardVideoAdMaster
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zhan.mvvm.annotation.BindViewModel
import java.io.File

class HomeFragment : BaseFragment(), View.OnClickListener, RewardVideoAdMaster.OnRewardListener {

    @BindViewModel
    lateinit var mHomeViewModel: HomeViewModel

    @BindViewModel
    lateinit var mAppViewModel: AppViewModel

    /** 填充的品质 */
    private var mQualityType = -1

    override fun getLayoutId() = R.layout.fragment_home

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Both observers are tied to this fragment's lifecycle, so banner and toast updates stop once
     * it is destroyed.
     */
    override fun dataObserver() {
        mAppViewModel.mAppBannerResult.observe(this, Observer {
            if (it != null) {
                // The banner is looked up again and reconfigured on every emission, so a later
                // banner list replaces the adapter rather than adding to it.
                val banner = requireView().findViewById<Banner<AppBannerRsp, ImageBannerAdapter>>(R.id.home_banner_container)
                banner
                        .addBannerLifecycleObserver(this)
                        .setAdapter(ImageBannerAdapter(it as MutableList<AppBannerRsp>))
                        .setLoopTime(3200)
                        .setScrollTime(1000)
                        .setIndicator(CircleIndicator(requireContext()))
                // Gallery mode is only set with two or more items; a single banner shows full
                // width, for example.
                if (it.size > 1) {
                    //画廊模式
                    banner.setBannerGalleryMZ(6, 3f)
                }
                // Every click is logged with the item's id, type and image before dispatch; a type
                // matching none of the three branches is only logged.
                banner.setOnBannerListener { data, _ ->
                    data as AppBannerRsp
                    MobclickAgent.onEventObject(requireContext(), "CLICK_HOME_BANNER", hashMapOf<String, Any>("banner_id" to data.id,
                            "banner_type" to data.type, "banner_img" to data.pic))
                    when (data.type) {
                        "TYPE_JUMP_SYSTEM_WEB" -> {
                            WebUtils.jumpByUri(requireActivity(), data.value)
                        }
                        "TYPE_JUMP_INNER_WEB" -> {
                            (requireActivity() as MainActivity).jumpWeb(data.value)
                        }
                        "TYPE_JUMP_PAGE" -> {
                            val intent = Intent()
                            // data.value is used as a class name resolved against this app's
                            // context, so it must name an activity this package can start.
                            intent.component = ComponentName(requireContext(), data.value)
                            ActivityUtils.startActivity(intent)
                        }
                    }
                }
            }
        })
        // Whatever HomeViewModel posts after an adjustment is shown as a toast as it stands.
        mHomeViewModel.mAdjustResult.observe(this) {
            // 处理品质调整结果
            showToast(it)
        }
    }

    /**
     * Starts the banner fetch, whose result arrives later through dataObserver, then fills the
     * device panel and lock state from values read right away.
     */
    override fun initData() {
        //加载顶部图片
        mAppViewModel.fetchAppBanner()
        //获取设备信息
        initDeviceInfo()
        //是否锁品质
        val locked = SPUtils.getInstance().getBoolean("SP_LOCKED_QUALITY", true)
        // The preference defaults to true, so the lock overlay shows until rewardSuccess stores
        // false.
        requireView().findViewById<ConstraintLayout>(R.id.home_cl_lock).visibility = if (locked) View.VISIBLE else View.GONE
    }

    private fun initDeviceInfo() {
        //厂商
        requireView().findViewById<TextView>(R.id.home_tv_pp).text = Build.MANUFACTURER
        //型号
        requireView().findViewById<TextView>(R.id.home_tv_mode).text = Build.MODEL?.trim()?.replace("\\s*".toRegex(), "") ?: ""
        //系统版本
        requireView().findViewById<TextView>(R.id.home_tv_system_version).text = Build.VERSION.RELEASE
        //判断是否root
        requireView().findViewById<TextView>(R.id.home_tv_root).let {
            // The device counts as rooted once a file named su exists in any listed directory; the
            // loop stops at the first match.
            var root = false
            for (path in arrayOf("/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
                    "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/system/sbin/", "/usr/bin/", "/vendor/bin/")) {
                // Each directory already ends in a slash, so for example "/system/xbin/" becomes
                // "/system/xbin/su".
                if (File("$path" + "su").exists()) {
                    root = true
                    break
                }
            }
            it.text = if (root) getString(R.string.available) else getString(R.string.noAvailable)
        }
        //cpu型号
        requireView().findViewById<TextView>(R.id.home_tv_cpu_mode).text = Build.HARDWARE
        //cpu架构
        requireView().findViewById<TextView>(R.id.home_tv_cpu_arch).text = Build.CPU_ABI
        //cpu核心数
        requireView().findViewById<TextView>(R.id.home_tv_cpu_core).text = CpuUtils.getCpuCores().toString()
        //cpu实时温度
        requireView().findViewById<TextView>(R.id.home_tv_cpu_temperature).text = CpuUtils.getCpuTemperature()
    }

    /**
     * Registered as a field initializer so it runs during construction, before the fragment is
     * started. The callback reads mQualityType when the result arrives, so it applies the type
     * from the latest click; any result other than RESULT_OK does nothing.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            mHomeViewModel.adjustQuality(requireContext(), mQualityType)
        }
    }

    private fun requestFolderPermission() {
        // On newer SDKs the path is a document id naming one app's data folder; older SDKs get an
        // encoded tree URI for the whole Android/data folder.
        val path: String = if (DocumentVM.atLeastTiramisu()) {
            /** sdk版本大于等于33 直接使用游戏配置的完整路径 */
            "primary:Android/data/com.tencent.tmgp.pubgmhd"
        } else "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"

        HpLog.i("配置路径: $path")

        // The launcher is passed on so that the picker's result lands in the callback above.
        DocumentVM.requestFolderPermission(path, launcher)
    }

    /**
     * All six views share onClick, which tells them apart by id.
     */
    override fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.home_cl_lock).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.home_ll_udd_120).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.home_ll_fluency_120).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.home_ll_unlock_all).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.home_ll_super_sound).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.home_ll_restore).setOnClickListener(this)

    }

    /**
     * Storing false hides the overlay now and, through initData, on later visits too.
     */
    override fun rewardSuccess() {
        //更新状态
        SPUtils.getInstance().put("SP_LOCKED_QUALITY", false)
        requireView().findViewById<ConstraintLayout>(R.id.home_cl_lock).visibility = View.GONE
    }

    override fun rewardFailed() {

    }

    /**
     * Only the view is hidden; the preference stays true, so initData shows the overlay again the
     * next time it runs.
     */
    override fun rewardAdError() {
        // 广告拉取错误 直接解锁
        requireView().findViewById<ConstraintLayout>(R.id.home_cl_lock).visibility = View.GONE
    }

    /**
     * The lock opens a rewarded ad with this fragment as listener; every other branch sets a type
     * code before the permission request, because the launcher callback reads it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_cl_lock -> {
                //看广告解锁
                (requireActivity() as MainActivity).showRewardAd(this)
            }
            // Codes used here are 1, 2, 3, 5 and 6; -1 stays in place until an option is clicked.
            R.id.home_ll_udd_120 -> {
                mQualityType = 1
                MobclickAgent.onEvent(requireContext(), "CLICK_UDD_120_QUALITY")
                requestFolderPermission()
            }
            R.id.home_ll_fluency_120 -> {
                mQualityType = 2
                MobclickAgent.onEvent(requireContext(), "CLICK_FLUENT_120_QUALITY")
                requestFolderPermission()
            }
            R.id.home_ll_unlock_all -> {
                mQualityType = 3
                MobclickAgent.onEvent(requireContext(), "CLICK_UNLOCK_ALL_QUALITY")
                requestFolderPermission()
            }
            R.id.home_ll_super_sound -> {
                mQualityType = 5
                MobclickAgent.onEvent(requireContext(), "CLICK_SUPER_SOUND")
                requestFolderPermission()
            }
            R.id.home_ll_restore -> {
                mQualityType = 6
                MobclickAgent.onEvent(requireContext(), "CLICK_RESET_QUALITY")
                requestFolderPermission()
            }
        }
    }
}
