/*
 * Wraps two suspend calls on the main API service, one for the update check and one for the banner
 * list, and passes each wrapped response straight back.
 */
package com.mm.box.data.repository

import com.mm.box.data.bean.AppBannerRsp
import com.mm.box.data.bean.AppUpdateRsp
import com.mm.data.bean.BaseResponse
import com.mm.box.http.ServiceFactory
import com.zhan.mvvm.mvvm.BaseRepository

class AppRepository : BaseRepository() {

    suspend fun checkAppUpdate(): BaseResponse<AppUpdateRsp> {
        return ServiceFactory.apiMainService.checkAppUpdate()
    }

    suspend fun fetchAppBanner(): BaseResponse<List<AppBannerRsp>> {
        return ServiceFactory.apiMainService.fetchAppBanner()
    }
}
