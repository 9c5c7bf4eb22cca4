package com.mm.data.bean

/**
 * 支付方式，payType 为 ALIPAY / WECHAT，selected 为界面上的选中状态
 */
data class PayMethodRsp(
    val id: Int,
    val payType: String,
    val name: String,
    var selected: Boolean = false
)
