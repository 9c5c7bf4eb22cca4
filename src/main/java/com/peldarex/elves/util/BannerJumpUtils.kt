/*
 * Routes a banner tap, by type, to an in-app web page, the system browser or an activity named by
 * value.
 */
package com.peldarex.elves.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils

object BannerJumpUtils {

    fun toJump(context: Context, type: String, value: String?) {
        // A null value or an unlisted type starts nothing.
        value?.let {
            when (type) {
                "TYPE_JUMP_INNER_WEB" -> JumpUtils.jumpInnerWeb(context, value)

                "TYPE_JUMP_SYSTEM_WEB" -> JumpUtils.jumpSystemWeb(context, value)

                "TYPE_JUMP_PAGE" -> {
                    ActivityUtils.startActivity(Intent().apply {
                        // ComponentName takes its package from context, so value must be a fully
                        // qualified class name.
                        component = ComponentName(context, value)
                    })
                }
            }
        }
    }

}
