package com.mm.data.bean

/**
 * 设备初始化请求参数
 */
data class DeviceInitReq(
    val brand: String,      // 厂商
    val model: String,      // 型号
    val abis: String,       // 支持的abi
    val sdkVersion: String, // 系统sdk版本
    val root: Boolean,      // 是否root
    val emulator: Boolean,  // 是否模拟器
    val proxy: Boolean,     // 是否使用代理
    val deviceId: String    // 设备id
)
