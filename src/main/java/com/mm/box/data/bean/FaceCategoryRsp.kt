package com.mm.box.data.bean

/**
 * 表情类别
 */
data class FaceCategoryRsp(
    val id: Int,
    val name: String
)
