/*
 * Sets up the process at start: it stores the instance, initializes the utility library and the
 * Retrofit config, saves a device id once, and runs SDK init only if the privacy agreement flag is
 * already set. initSDK can also be called later, once the user agrees.
 */
package com.peldarex.elves

import android.app.Application

import app.device.DeviceIdGenerator
import app.device.WifiMacReader

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.peldarex.elves.http.config.DefaultRetrofitConfig
import com.umeng.commonsdk.UMConfigure
import com.zhan.mvvm.http.RetrofitFactory

/**
 * 应用入口: 网络配置, 设备id, 同意隐私政策后初始化三方SDK
 */
class App : Application() {

    companion object {
        /** 应用实例, onCreate 时赋值 (Java 直接读静态字段 App.INS) */
        lateinit var INS: App

        /** 渠道名 */
        const val CHANNEL = "official"

        /** 友盟 appkey (占位) */
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

        /**
         * 初始化需要用户同意隐私政策后才能初始化的SDK
         */
        @JvmStatic
        fun initSDK() {
            UMConfigure.init(INS, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so INS is already set when initSDK runs below.
        INS = this
        Utils.init(this)
        RetrofitFactory.init(DefaultRetrofitConfig())

        // 设备id只生成一次
        val sp = SPUtils.getInstance()
        // An empty stored id means none has been made yet; the new id is derived from the Wi-Fi
        // MAC reader's result.
        if (sp.getString("SP_DEVICE_ID", "").isEmpty()) {
            sp.put("SP_DEVICE_ID", DeviceIdGenerator.createDeviceId(WifiMacReader.readMacAddress(this)))
        }

        // 已同意隐私政策
        if (sp.getBoolean("SP_AGREE_PROTOCOL", false)) {
            initSDK()
        }
    }
}
