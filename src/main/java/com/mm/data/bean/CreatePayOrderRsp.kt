package com.mm.data.bean

/**
 * 创建的订单（未支付），支付时交给 payType 对应的支付服务
 */
data class CreatePayOrderRsp(
    val orderNo: String,
    val payType: String,
    val price: String
)
