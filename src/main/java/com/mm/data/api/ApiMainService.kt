package com.mm.data.api

import com.mm.data.bean.AppBannerRsp
import com.mm.data.bean.AppConfigRsp
import com.mm.data.bean.AppNoticeRsp
import com.mm.data.bean.AppUpdateRsp
import com.mm.data.bean.BaseResponse
import com.mm.data.bean.CreatePayOrderRsp
import com.mm.data.bean.DeviceInfoRsp
import com.mm.data.bean.DeviceInitReq
import com.mm.data.bean.DeviceInitRsp
import com.mm.data.bean.FaceCategoryRsp
import com.mm.data.bean.FaceDetailRsp
import com.mm.data.bean.PayGoodRsp
import com.mm.data.bean.PayMethodRsp
import com.mm.data.bean.QualityAiRsp
import com.mm.data.bean.QualityFunctionRsp
import com.zhan.mvvm.annotation.BaseUrl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit的Service接口类，对应请求接口列表
 */
@BaseUrl(API.MAIN.BASE_URL)
interface ApiMainService {
    /**
     * 设备信息
     */
    @GET(API.MAIN.DEVICE.API_DEVICE_INFO)
    suspend fun getDeviceInfo(): BaseResponse<DeviceInfoRsp>

    /**
     * 设备初始化
     */
    @POST(API.MAIN.DEVICE.API_DEVICE_INIT)
    suspend fun initDevice(@Body deviceInitReq: DeviceInitReq): BaseResponse<DeviceInitRsp>

    /**
     * 检查设备是否需要初始化
     */
    @POST(API.MAIN.DEVICE.API_CHECK_DEVICE_INIT)
    suspend fun checkDeviceInit(@Body request: Map<String, String>): BaseResponse<DeviceInitRsp>



    /**
     * app的配置信息
     */
    @GET(API.MAIN.API_APP_CONFIG)
    suspend fun fetchAppConfig(): BaseResponse<List<AppConfigRsp>>

    /**
     * app公告
     */
    @GET(API.MAIN.API_APP_NOTICE)
    suspend fun fetchAppNotice(): BaseResponse<AppNoticeRsp>

    /**
     * app的banner
     */
    @GET(API.MAIN.API_APP_BANNER)
    suspend fun fetchAppBanner(): BaseResponse<List<AppBannerRsp>>

    /**
     * 查询游戏内画质配置
     */
    @GET(API.MAIN.QUALITY.API_QUALITY_AI_CONFIG)
    suspend fun fetchQualityAiConfig(): BaseResponse<QualityAiRsp>

    /**
     * 查询支付方式
     */
    @GET(API.MAIN.PAY.API_PAY_METHOD)
    suspend fun fetchPayMethod(): BaseResponse<List<PayMethodRsp>>

    /**
     * 查询所有商品
     */
    @GET(API.MAIN.PAY.API_PAY_GOOD)
    suspend fun fetchPayGood(): BaseResponse<List<PayGoodRsp>>

    /**
     * 查询所有画质功能
     */
    @GET(API.MAIN.QUALITY.API_QUALITY_FUNCTION)
    suspend fun fetchQualityFunction(): BaseResponse<List<QualityFunctionRsp>>

    /**
     * 创建订单
     */
    @POST(API.MAIN.PAY.API_PAY_ORDER_CREATE)
    suspend fun createPayOrder(@Body request: Map<String, Int>): BaseResponse<CreatePayOrderRsp>

    /**
     * 检查app更新
     */
    @GET(API.MAIN.API_APP_UPDATE)
    suspend fun checkAppUpdate(): BaseResponse<AppUpdateRsp>

    /**
     * 查询pubg面部设置的类型信息
     */
    @GET(API.MAIN.FACE.API_PUBG_FACE_CATEGORY)
    suspend fun fetchFaceCategory(): BaseResponse<List<FaceCategoryRsp>>

    /**
     * 查询pubg面部设置的某一个固定类型对应的详细值信息
     */
    @GET(API.MAIN.FACE.API_PUBG_FACE_DETAIL)
    suspend fun fetchFaceDetail(@Query("id") id: Int): BaseResponse<List<FaceDetailRsp>>

}
