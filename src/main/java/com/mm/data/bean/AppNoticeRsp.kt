/*
 * Holds the notice from the notice endpoint. noticeType corresponds to the WORD and IMAGE
 * constants, and jumpType corresponds to the four JUMP_TYPE constants, all plain strings.
 */
package com.mm.data.bean

data class AppNoticeRsp(
    val id          :Int,
    val noticeType  :String,
    val noticeValue :String,
    val jumpType    :String,
    val jumpValue   :String
) {
    companion object {
        const val NOTICE_TYPE_WORD  = "WORD"
        const val NOTICE_TYPE_IMAGE = "IMAGE"

        const val JUMP_TYPE_SYSTEM_WEB = "JUMP_TYPE_SYSTEM_WEB" // 系统浏览器
        const val JUMP_TYPE_ANDROID_PAGE = "JUMP_TYPE_ANDROID_PAGE" // 应用内原生页面
        const val JUMP_TYPE_INNER_WEB = "JUMP_TYPE_INNER_WEB" // 应用内WEB
        const val JUMP_TYPE_UNKNOWN = "JUMP_TYPE_UNKNOWN" // 未知类型
    }
}
