/*
 * Fetches the AI quality config and the list of quality functions from ApiMainService and returns
 * each BaseResponse unchanged; the service is created lazily on the first request.
 */
package com.mm.data.repository

import com.mm.data.api.ApiMainService
import com.mm.data.bean.BaseResponse
import com.mm.data.bean.QualityAiRsp
import com.mm.data.bean.QualityFunctionRsp
import com.zhan.mvvm.http.RetrofitFactory
import com.zhan.mvvm.mvvm.BaseRepository

/**
 * 画质配置
 */
class QualityRepository : BaseRepository() {

    private val service by lazy { RetrofitFactory.create(ApiMainService::class.java) }

    suspend fun fetchQualityAiConfig(): BaseResponse<QualityAiRsp> = service.fetchQualityAiConfig()

    suspend fun fetchQualityFunction(): BaseResponse<List<QualityFunctionRsp>> = service.fetchQualityFunction()
}
