package com.mm.data.bean

/**
 * 设备信息
 */
data class DeviceInfoRsp(
    val vipStatus: Boolean, // 是否vip
    val expireTime: Long    // vip到期时间，毫秒
)
