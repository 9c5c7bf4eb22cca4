package com.mm.box.data.bean

/**
 * app配置，open 为 0 时开启
 */
data class AppConfigRsp(
    val type: String,
    val open: Int
)
