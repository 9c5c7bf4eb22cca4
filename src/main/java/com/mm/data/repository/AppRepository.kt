/*
 * Exposes the app config, notice, banner and update endpoints of ApiMainService as suspend calls,
 * each returning the raw BaseResponse without checking success.
 */
package com.mm.data.repository

import com.mm.data.api.ApiMainService
import com.mm.data.bean.AppBannerRsp
import com.mm.data.bean.AppConfigRsp
import com.mm.data.bean.AppNoticeRsp
import com.mm.data.bean.AppUpdateRsp
import com.mm.data.bean.BaseResponse
import com.zhan.mvvm.http.RetrofitFactory
import com.zhan.mvvm.mvvm.BaseRepository

/**
 * app配置、公告、banner、更新
 */
class AppRepository : BaseRepository() {

    /**
     * The Retrofit service is created on first use, after App.onCreate has run
     * RetrofitFactory.init.
     */
    private val service by lazy { RetrofitFactory.create(ApiMainService::class.java) }

    suspend fun fetchAppConfig(): BaseResponse<List<AppConfigRsp>> = service.fetchAppConfig()

    suspend fun fetchAppNotice(): BaseResponse<AppNoticeRsp> = service.fetchAppNotice()

    suspend fun fetchAppBanner(): BaseResponse<List<AppBannerRsp>> = service.fetchAppBanner()

    suspend fun checkAppUpdate(): BaseResponse<AppUpdateRsp> = service.checkAppUpdate()
}
