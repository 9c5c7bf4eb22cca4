package com.mm.box.data.bean

/**
 * 穿山甲广告配置：广告类型对应的广告位id
 */
data class AdCsjConfigRsp(
    val type: String,
    val code: String
)
