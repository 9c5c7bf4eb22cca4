package com.mm.core.sight.bean

import androidx.annotation.DrawableRes

/**
 * 准星: 名称、描述与准星图片
 */
data class SightBean(
    val title: String,
    val desc: String,
    @DrawableRes val resId: Int
)
