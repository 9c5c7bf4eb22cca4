package com.mm.data.bean

/**
 * pubg面部设置的详细值
 */
data class FaceDetailRsp(
    val picUrl: String,
    val name: String,
    val number: String
)
