/*
 * Shows a short Toast with the given text from any context.
 */
package com.mm.common.view

import android.content.Context
import android.widget.Toast

/**
 * Toast 工具
 */
object HpToast {

    fun showShort(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
