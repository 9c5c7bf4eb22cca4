/*
 * Exposes one suspend call that fetches the ad config list from the main API service and returns
 * its wrapped response unchanged.
 */
package com.mm.box.data.repository

import com.mm.box.data.bean.AdCsjConfigRsp
import com.mm.data.bean.BaseResponse
import com.mm.box.http.ServiceFactory
import com.zhan.mvvm.mvvm.BaseRepository

class AdRepository : BaseRepository() {
    suspend fun fetchAdCsjConfig(): BaseResponse<List<AdCsjConfigRsp>> {
        return ServiceFactory.apiMainService.fetchAdCsjConfig()
    }
}
