package com.mm.data.bean

/**
 * 游戏内画质(AI画质)配置
 */
data class QualityAiRsp(
    val name: String,
    val unlockType: String, // FREE / LOOK_ADVERT / VIP / LOOK_ADVERT_OR_VIP
    val iniType: String,    // CJZC / SETTING / CUSTOM
    val fileUrl: String     // 配置文件地址
)
