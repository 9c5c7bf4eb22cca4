package com.mm.data.bean

/**
 * 画质功能
 */
data class QualityFunctionRsp(
    val id: Int,
    val name: String,
    val logo: String,
    val unlockType: String, // FREE / LOOK_ADVERT / VIP / LOOK_ADVERT_OR_VIP
    val iniType: String,    // CJZC / SETTING / CUSTOM
    val fileUrl: String     // 配置文件地址
)
