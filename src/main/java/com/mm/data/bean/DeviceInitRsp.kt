package com.mm.data.bean

/**
 * 设备初始化结果，init 为 true 时 token 有效
 */
data class DeviceInitRsp(
    val init: Boolean,
    val token: String
)
