/*
 * Update check and banner fetch each pass an AppRepository call to superLaunchRequest with their
 * own LiveData field. apkDownload separately builds a DownloadManager from an AppUpdateRsp and
 * starts the download, so it needs an Activity and an update bean.
 */
package com.mm.box.vm

import android.app.Activity
import com.azhon.appupdate.manager.DownloadManager
import com.mm.box.R
import com.mm.box.data.bean.AppBannerRsp
import com.mm.box.data.bean.AppUpdateRsp
import com.mm.box.data.repository.AppRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

class AppViewModel : BaseViewModel<AppRepository>() {
    val mAppUpdateResult: CommonLiveData<AppUpdateRsp> = CommonLiveData()
    val mAppBannerResult: CommonLiveData<List<AppBannerRsp>> = CommonLiveData()

    fun fetchAppUpdate() {
        superLaunchRequest(mAppUpdateResult) {
            repository.checkAppUpdate()
        }
    }

    fun fetchAppBanner() {
        superLaunchRequest(mAppBannerResult) {
            repository.fetchAppBanner()
        }
    }

    fun apkDownload(activity: Activity, bean: AppUpdateRsp) {
        // run returns what build() returns, so download() is called on the built manager rather
        // than on the Builder.
        DownloadManager.Builder(activity).run {
            apkUrl(bean.fileUrl)
            // The file name comes from the version, e.g. versionName 2.3 gives apk_2.3.apk.
            apkName("apk_${bean.versionName}.apk")
            smallIcon(R.drawable.ic_common_back)
            apkVersionName(bean.versionName)
            apkDescription(bean.versionDesc)
            forcedUpgrade(bean.forceUpdate == 0)
            apkMD5(bean.fileMd5)
            build()
        }.download()
    }
}
