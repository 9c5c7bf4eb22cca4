package com.mm.box.data.bean

/**
 * 表情详情，code 形如 "12-34"
 */
data class FaceDetailRsp(
    val avatarUrl: String,
    val name: String,
    val code: String
)
