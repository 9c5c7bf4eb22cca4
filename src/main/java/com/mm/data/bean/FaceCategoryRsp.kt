package com.mm.data.bean

/**
 * pubg面部设置的类型
 */
data class FaceCategoryRsp(
    val id: Int,
    val name: String
)
