package com.mm.data.bean

/**
 * 英雄
 */
data class HeroRsp(
    val cname: String,   // 英雄名
    val title: String,   // 称号
    val iconUrl: String  // 头像
)
