package com.mm.data.bean

/**
 * 商品，selected 为界面上的选中状态
 */
data class PayGoodRsp(
    val id: Int,
    val name: String,
    val price: String,
    var selected: Boolean = false
)
