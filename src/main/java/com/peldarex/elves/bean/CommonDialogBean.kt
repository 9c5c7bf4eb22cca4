package com.peldarex.elves.bean

/**
 * 通用选择弹窗的文案; an empty negativeText hides the negative button.
 */
data class CommonDialogBean(
    val title: String,
    val content: String,
    val negativeText: String,
    val positiveText: String
)
