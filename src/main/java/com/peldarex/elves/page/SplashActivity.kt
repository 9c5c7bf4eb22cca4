/*
 * Drives app startup as a chain: privacy consent, device registration, remote config, ad SDK
 * setup, a splash ad, then the main screen. initData either shows the consent dialog, whose
 * onDismiss starts the device check, or starts that check directly. The three observers in
 * dataObserver each move the chain one step, storing the device token and config in SPUtils.
 * initAdSDK then leads either straight to jumpMain or to a splash ad whose onFinish callback calls
 * jumpMain.
 */
package com.peldarex.elves.page

import android.content.Intent
import android.os.Build
import android.widget.LinearLayout
import com.zhan.mvvm.annotation.BindViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.XPopupCallback
import com.peldarex.elves.R
import com.peldarex.elves.base.BaseAdActivity
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.config.CsjConfig
import com.peldarex.elves.dialog.AppProtocolDialog
import com.peldarex.elves.vm.AppViewModel
import com.peldarex.elves.vm.DeviceViewModel
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lxj.xpopup.core.BasePopupView
import com.mm.common.log.HpLog
import com.mm.csj.ad.SplashAdMaster
import com.mm.data.bean.AppConfigRsp
import com.mm.data.bean.DeviceInitReq
import com.mm.data.bean.DeviceInitRsp
import java.util.LinkedHashMap

class SplashActivity : BaseAdActivity(), XPopupCallback,
    SplashAdMaster.OnSplashListener {

    @BindViewModel
    lateinit var mAppViewModel: AppViewModel

    @BindViewModel
    lateinit var mDeviceViewModel: DeviceViewModel


    override fun dataObserver() {
        super.dataObserver()

        // If no device is initialised yet, or the response is null, registration runs with this
        // device's details. Both paths end in fetchAppConfig once a token is stored.
        quickObserveSuccess(mDeviceViewModel.mCheckInitResult) { it: DeviceInitRsp? ->
            if (it != null && it.init) {
                SPUtils.getInstance().put("SP_DEVICE_TOKEN", it.token)
                mAppViewModel.fetchAppConfig()
            } else {
                // SPUtils returns the given default when the key is missing, so the later !! only
                // narrows the nullable type.
                val deviceId =
                    SPUtils.getInstance().getString("SP_DEVICE_ID", "")
                val req = DeviceInitReq(
                    Build.MANUFACTURER,
                    DeviceUtils.getModel(),
                    Build.SUPPORTED_ABIS.contentDeepToString(),
                    Build.VERSION.SDK_INT.toString(),
                    DeviceUtils.isDeviceRooted(),
                    DeviceUtils.isEmulator(),
                    isProxy(),
                    deviceId!!
                )
                HpLog.i("设备信息: $req")
                mDeviceViewModel.initDevice(req)
            }
        }

        // A null registration result is ignored, so the chain stops here without fetching config.
        quickObserveSuccess(mDeviceViewModel.mInitDeviceResult) { it: DeviceInitRsp? ->
            if (it != null) {
                SPUtils.getInstance().put("SP_DEVICE_TOKEN", it.token)
                mAppViewModel.fetchAppConfig()
            }
        }

        quickObserveSuccess(mAppViewModel.mAppConfigResult) { it: List<AppConfigRsp>? ->
            if (it != null) {
                // A repeated tag overwrites the earlier value but keeps its first position. For
                // example, tags a, b, a give {a: third value, b: second value}.
                val map = LinkedHashMap<Any?, Any?>()
                for (i in it) {
                    map[i.tag] = i.value
                }
                // All config entries are saved as one JSON object string under a single key.
                SPUtils.getInstance().put("SP_APP_CONFIG", GsonUtils.toJson(map))
                initAdSDK()
            }
        }
    }

    override fun initData() {
        super.initData()
        //隐私政策通知
        if (!SPUtils.getInstance().getBoolean("SP_AGREE_PROTOCOL", false)) {
            val popupInfo = PopupInfo()
            popupInfo.isDismissOnBackPressed = false
            popupInfo.isDismissOnTouchOutside = false
            popupInfo.xPopupCallback = this
            val popupView = AppProtocolDialog(this)
            popupView.popupInfo = popupInfo
            popupView.show()
        } else {
            mDeviceViewModel.checkDeviceInit()
        }
    }

    private fun initAdSDK() {
        // Ads are skipped only when both flags are set.
        if (AppConstants.isMarketReview && AppConstants.isOppo){
            jumpMain();
        }else {
            initCSJ(object : TTAdSdk.Callback {
                override fun success() {
                    // This activity is passed as the splash listener, so the ad's end reaches
                    // onFinish and then jumpMain.
                    showSplashAd(CsjConfig.getAdCode("CODE_SPLASH_APP_WELCOME"), findViewById<LinearLayout>(R.id.splash_cl_container), this@SplashActivity)
                }

                override fun fail(code: Int, msg: String?) {
                    jumpMain()
                }
            })
        }
    }

    /**
     * 跳转到主页
     */
    private fun jumpMain() {
        // Finishing before the start keeps the splash screen out of the back stack. The zero
        // transition suppresses its exit animation.
        finish()
        overridePendingTransition(0, 0)
        ActivityUtils.startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * 同意隐私政策
     */
    override fun onDismiss(popupView: BasePopupView?) {
        HpLog.i("隐私政策已同意")
        mDeviceViewModel.checkDeviceInit()
    }

    override fun onFinish() {
        jumpMain()
    }

    /**
     * True when an HTTP proxy is set for this process, e.g. http.proxyHost=10.0.0.2 with port 8888.
     */
    private fun isProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        // A missing port becomes "-1", giving -1. Non-numeric text such as "abc" also gives -1,
        // while "8888" gives 8888.
        val port = (System.getProperty("http.proxyPort") ?: "-1").toIntOrNull() ?: -1
        // Only a non-empty host together with a parsed port counts as a proxy.
        return !host.isNullOrEmpty() && port != -1
    }


    override fun beforeDismiss(popupView: BasePopupView?) {}

    override fun beforeShow(popupView: BasePopupView?) {}

    /**
     * The layout comes from the R class of the com.mm.box package, not this app's R.
     */
    override fun getLayoutId(): Int = com.mm.box.R.layout.activity_splash

    override fun onBackPressed(popupView: BasePopupView?): Boolean = true

    override fun onClickOutside(popupView: BasePopupView?) {}

    override fun onCreated(popupView: BasePopupView?) {}

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}

    override fun onShow(popupView: BasePopupView?) {}
}
