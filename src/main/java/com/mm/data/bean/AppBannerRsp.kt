/*
 * Holds one banner entry from the banner endpoint. The companion's strings name the jump kinds
 * that type can carry, and value is optional.
 */
package com.mm.data.bean

/**
 * banner信息
 */
data class AppBannerRsp(
    val id   :Int,
    val pic  :String,
    val type :String, // 跳转类型
    val value:String? = null
) {
    companion object {
        const val TYPE_JUMP_SYSTEM_WEB = "TYPE_JUMP_SYSTEM_WEB" // 系统浏览器
        const val TYPE_JUMP_PAGE       = "TYPE_JUMP_PAGE" // 应用内原生页面
        const val TYPE_JUMP_INNER_WEB  = "TYPE_JUMP_INNER_WEB" // 应用内WEB
        const val TYPE_UNKNOWN         = "TYPE_UNKNOWN" // 未知类型
    }
}
