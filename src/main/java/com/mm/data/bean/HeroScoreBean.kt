package com.mm.data.bean

/**
 * 战力列表的一行
 */
data class HeroScoreBean(
    val district: String,
    var area: String,
    val score: String,
    val time: String
)
