/*
 * Passes device check, init and info requests to ApiMainService; the check sends the id as a
 * one-entry map under deviceId, and init sends the whole DeviceInitReq.
 */
package com.mm.data.repository

import com.mm.data.api.ApiMainService
import com.mm.data.bean.BaseResponse
import com.mm.data.bean.DeviceInfoRsp
import com.mm.data.bean.DeviceInitReq
import com.mm.data.bean.DeviceInitRsp
import com.zhan.mvvm.http.RetrofitFactory
import com.zhan.mvvm.mvvm.BaseRepository

/**
 * 设备检查、初始化、设备信息
 */
class DeviceRepository : BaseRepository() {

    /**
     * Lazy, so the service is only built when a request is first made.
     */
    private val service by lazy { RetrofitFactory.create(ApiMainService::class.java) }

    /**
     * 没有设备id时以空字符串查询
     */
    suspend fun checkDeviceInit(deviceId: String?): BaseResponse<DeviceInitRsp> =
        service.checkDeviceInit(mapOf("deviceId" to (deviceId ?: "")))

    suspend fun getDeviceInfo(): BaseResponse<DeviceInfoRsp> = service.getDeviceInfo()

    suspend fun initDevice(deviceInitReq: DeviceInitReq): BaseResponse<DeviceInitRsp> =
        service.initDevice(deviceInitReq)
}
