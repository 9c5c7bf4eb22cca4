package com.mm.data.bean

/**
 * 英雄战力（区/市/省/国标）
 */
data class HeroDetailRsp(
    val area: String,
    val areaPower: String,
    val city: String,
    val cityPower: String,
    val province: String,
    val provincePower: String,
    val guobiao: String,
    val updatetime: String
)
