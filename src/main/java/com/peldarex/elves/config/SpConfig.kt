package com.peldarex.elves.config

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.mm.data.bean.DeviceInfoRsp

/**
 * 本地缓存的配置: app 配置 (SP_APP_CONFIG) 与设备信息 (SP_DEVICE_INFO)
 */
object SpConfig {

    /**
     * The value saved for tag by the splash config fetch, e.g. {"TAG_CUSTOMER_SERVICE":"https://…"}
     * gives that url. No saved config or no such tag gives "".
     */
    fun getAppConfig(tag: String): String {
        val configStr = SPUtils.getInstance().getString("SP_APP_CONFIG", "")
        if (TextUtils.isEmpty(configStr)) {
            return ""
        }
        val type = object : TypeToken<Map<String, String?>>() {}.type
        val map: Map<String, String?>? = GsonUtils.fromJson(configStr, type)
        return map?.get(tag) ?: ""
    }

    /**
     * The device info MainActivity stored last, or null when none is stored.
     */
    fun getDeviceInfo(): DeviceInfoRsp? {
        val infoStr = SPUtils.getInstance().getString("SP_DEVICE_INFO", "")
        if (TextUtils.isEmpty(infoStr)) {
            return null
        }
        return GsonUtils.fromJson(infoStr, DeviceInfoRsp::class.java)
    }

    /**
     * VIP is what the stored device info says; no stored info means no VIP.
     */
    fun getDeviceVipStatus(): Boolean {
        return getDeviceInfo()?.vipStatus == true
    }

    /**
     * Property form of getDeviceVipStatus(); its JVM getter is renamed so it does not clash with
     * the function.
     */
    val deviceVipStatus: Boolean
        @JvmName("isDeviceVipStatus") get() = getDeviceVipStatus()
}
