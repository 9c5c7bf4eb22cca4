package com.peldarex.elves.bean

import androidx.annotation.DrawableRes

/**
 * 准星: 名称、描述与准星图片
 */
data class GalveLorBean(
    val title: String,
    val desc: String,
    @DrawableRes val resId: Int
)
