package com.mm.box.http.api

import com.mm.box.data.bean.AdCsjConfigRsp
import com.mm.box.data.bean.AppBannerRsp
import com.mm.box.data.bean.AppConfigRsp
import com.mm.box.data.bean.AppUpdateRsp
import com.mm.data.bean.BaseResponse
import com.mm.box.data.bean.FaceCategoryRsp
import com.mm.box.data.bean.FaceDetailRsp
import com.zhan.mvvm.annotation.BaseUrl
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * desc   : 主要接口
 */
@BaseUrl("https://api.service-host.example")
interface ApiMainService {
    /**
     * 检查升级
     */
    @POST("/update/version")
    suspend fun checkAppUpdate(): BaseResponse<AppUpdateRsp>

    /**
     * 请求轮播图
     */
    @POST("/banner/list")
    suspend fun fetchAppBanner(): BaseResponse<List<AppBannerRsp>>

    /**
     * 请求app配置
     */
    @POST("/app/config/list")
    suspend fun fetchAppConfig(): BaseResponse<List<AppConfigRsp>>

    /**
     * 获取穿山甲广告配置
     */
    @POST("/ad/csj/list")
    suspend fun fetchAdCsjConfig(): BaseResponse<List<AdCsjConfigRsp>>

    /**
     * 获取表情类别
     */
    @POST("/face/category/list")
    suspend fun fetchFaceCategory(): BaseResponse<List<FaceCategoryRsp>>

    /**
     * 获取表情详情
     */
    @POST("/face/detail/list")
    suspend fun fetchFaceDetail(@Body map: Map<String, Int>): BaseResponse<List<FaceDetailRsp>>
}
