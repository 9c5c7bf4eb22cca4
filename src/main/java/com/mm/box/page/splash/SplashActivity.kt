/*
 * Gates startup on a stored agreement flag, then loads the app config and shows a splash ad before
 * moving to the main screen. On first launch, a protocol popup is shown with this activity as its
 * callback. Closing that popup starts the config fetch, so the ad waits for the popup to go. Once
 * agreement is stored, the fetch starts at once. The config result observer hands off to the
 * splash ad. Its finish callback opens MainActivity.
 */
package com.mm.box.page.splash

import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.mm.box.R
import com.mm.box.base.BaseAdActivity
import com.mm.box.page.MainActivity
import com.mm.box.util.AppConfigUtils
import com.mm.box.vm.ConfigViewModel
import com.mm.csj.ad.SplashAdMaster
import com.peldarex.elves.dialog.AppProtocolDialog
import com.zhan.mvvm.annotation.BindViewModel

class SplashActivity : BaseAdActivity(), XPopupCallback, SplashAdMaster.OnSplashListener {

    @BindViewModel
    lateinit var mConfigViewModel: ConfigViewModel

    override fun dataObserver() {
        super.dataObserver()
        // The splash ad is shown whether or not the config request succeeds
        quickObserve(mConfigViewModel.mAppConfigResult) {
            // Only a non-null config is saved; a null success still goes on to the ad.
            onSuccess {
                if (it != null) AppConfigUtils.saveAppConfig(it)
                showSplashAd(findViewById(R.id.splash_cl_container), this@SplashActivity)
            }
            onFailure {
                showSplashAd(findViewById(R.id.splash_cl_container), this@SplashActivity)
            }
            onException {
                showSplashAd(findViewById(R.id.splash_cl_container), this@SplashActivity)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_splash
    override fun initData() {
        super.initData()
        // The flag defaults to false, so a fresh install shows the popup. Back press and outside
        // taps are disabled, leaving only the dialog's own controls to close it.
        if (!SPUtils.getInstance().getBoolean("SP_AGREE_PROTOCOL", false)) {
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(this)
                .asCustom(AppProtocolDialog(this))
                .show()
        } else {
            mConfigViewModel.fetchAppConfig()
        }
    }

    /**
     * Any dismissal of the protocol popup starts the fetch, which leads to the splash ad.
     */
    override fun onDismiss(popupView: BasePopupView?) {
        mConfigViewModel.fetchAppConfig()
    }

    override fun onFinish() {
        jumpMain()
    }

    /**
     * Finishing after the start keeps the splash off the back stack. The zero transition
     * suppresses the exit animation.
     */
    private fun jumpMain(){
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
        overridePendingTransition(0, 0)
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun beforeShow(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return true
    }

    override fun onClickOutside(popupView: BasePopupView?) {
    }

    override fun onCreated(popupView: BasePopupView?) {
    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
    }

    override fun onShow(popupView: BasePopupView?) {
    }

}
