package com.mm.box.data.bean

/**
 * banner信息，type 为跳转类型(TYPE_JUMP_SYSTEM_WEB / TYPE_JUMP_INNER_WEB / TYPE_JUMP_PAGE)，value 为跳转目标
 */
data class AppBannerRsp(
    val id: Int,
    val pic: String,
    val type: String,
    val value: String
)
