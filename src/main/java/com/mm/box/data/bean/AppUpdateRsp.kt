package com.mm.box.data.bean

/**
 * 升级信息，versionDesc 以 | 分行，forceUpdate 为 0 时强制升级
 */
data class AppUpdateRsp(
    val versionName: String,
    val versionDesc: String,
    val forceUpdate: Int,
    val fileUrl: String,
    val fileMd5: String
)
