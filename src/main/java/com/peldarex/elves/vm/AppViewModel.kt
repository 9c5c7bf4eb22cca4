/*
 * Exposes one CommonLiveData per app-level request (config, notice, banners, update check) and
 * fills it by handing that field, together with the matching AppRepository call, to
 * superLaunchRequest. apkDownload then takes an AppUpdateRsp and starts the APK download.
 */
package com.peldarex.elves.vm

import android.app.Activity

import com.azhon.appupdate.manager.DownloadManager
import com.mm.box.R
import com.mm.data.bean.AppBannerRsp
import com.mm.data.bean.AppConfigRsp
import com.mm.data.bean.AppNoticeRsp
import com.mm.data.bean.AppUpdateRsp
import com.mm.data.repository.AppRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

@Suppress("ClassName")
class AppViewModel : BaseViewModel<AppRepository>() {

    val mAppConfigResult = CommonLiveData<List<AppConfigRsp>>()

    fun fetchAppConfig() {
        superLaunchRequest(mAppConfigResult) { repository.fetchAppConfig() }
    }


    val mAppNoticeResult = CommonLiveData<AppNoticeRsp>()

    fun fetchAppNotice() {
        superLaunchRequest(mAppNoticeResult) { repository.fetchAppNotice() }
    }

    val mAppBannerResult = CommonLiveData<List<AppBannerRsp>>()

    fun fetchAppBanner() {
        superLaunchRequest(mAppBannerResult) { repository.fetchAppBanner() }
    }


    val mAppUpdateResult = CommonLiveData<AppUpdateRsp>()

    fun checkAppUpdate() {
        superLaunchRequest(mAppUpdateResult) { repository.checkAppUpdate() }
    }

    /**
     * The saved file is named from versionName, so 1.4.2 gives apk_1.4.2.apk. The update's
     * description and MD5 go to the DownloadManager together with the URL.
     */
    fun apkDownload(activity: Activity, bean: AppUpdateRsp) {
        val manager = DownloadManager.Builder(activity).run {
            apkUrl(bean.fileUrl)
            apkName("apk_${bean.versionName}.apk")
            smallIcon(R.drawable.ic_launcher)
            apkVersionName(bean.versionName)
            apkDescription(bean.updateDesc)
            apkMD5(bean.md5)
            build()
        }
        // The built manager is used once here, and download starts the transfer from fileUrl.
        manager.download()
    }

}
