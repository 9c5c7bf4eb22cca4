/*
 * Sends three device requests and publishes each response to its own live data. Each method hands
 * a repository call and its target live data to superLaunchRequest from BaseViewModel. The init
 * check first reads the stored device id from SharedPreferences.
 */
package com.peldarex.elves.vm

import com.blankj.utilcode.util.SPUtils

import com.mm.data.bean.DeviceInfoRsp
import com.mm.data.bean.DeviceInitReq
import com.mm.data.bean.DeviceInitRsp
import com.mm.data.repository.DeviceRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

class DeviceViewModel : BaseViewModel<DeviceRepository>() {
    val mCheckInitResult = CommonLiveData<DeviceInitRsp>()
    val mInitDeviceResult = CommonLiveData<DeviceInitRsp>()
    val mDeviceInfoResult = CommonLiveData<DeviceInfoRsp>()

    fun checkDeviceInit() {
        // When nothing is stored under SP_DEVICE_ID, the default is passed to the repository
        // unchanged, so the check is still sent.
        val deviceId = SPUtils.getInstance().getString("SP_DEVICE_ID", "")
        superLaunchRequest(mCheckInitResult) { repository.checkDeviceInit(deviceId) }
    }

    fun getDeviceInfo() {
        superLaunchRequest(mDeviceInfoResult) { repository.getDeviceInfo() }
    }

    fun initDevice(deviceInitReq: DeviceInitReq) {
        superLaunchRequest(mInitDeviceResult) { repository.initDevice(deviceInitReq) }
    }
}
