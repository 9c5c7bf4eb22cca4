/*
 * Fetches the app config list through the main API service as a suspend call and returns its
 * wrapped response as is.
 */
package com.mm.box.data.repository

import com.mm.box.data.bean.AppConfigRsp
import com.mm.data.bean.BaseResponse
import com.mm.box.http.ServiceFactory
import com.zhan.mvvm.mvvm.BaseRepository

class ConfigRepository : BaseRepository() {
    suspend fun fetchAppConfig(): BaseResponse<List<AppConfigRsp>> {
        return ServiceFactory.apiMainService.fetchAppConfig()
    }
}
