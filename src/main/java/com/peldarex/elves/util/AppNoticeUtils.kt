/*
 * Turns a server notice into UI. showNotice opens a confirmation dialog for a WORD notice, and
 * pressing its positive button passes the same notice to handleJumpNotice. handleJumpNotice routes
 * on jumpType to an in-app web page, the system browser or an activity of this app.
 */
package com.peldarex.elves.util

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.core.PopupInfo

import com.peldarex.elves.bean.CommonDialogBean
import com.peldarex.elves.dialog.CommonChooseDialog
import com.mm.box.R
import com.mm.data.bean.AppNoticeRsp

class AppNoticeUtils {

    fun showNotice(context: Context, appNoticeRsp: AppNoticeRsp) {
        if (appNoticeRsp.noticeType == "WORD") {
            val data = CommonDialogBean(
                context.getString(R.string.str_kind_tip),
                appNoticeRsp.noticeValue,
                "",
                context.getString(R.string.str_kind_positive)
            )
            val dialog = CommonChooseDialog(context, data)
            dialog.setOnDialogClickListener(object :
                CommonChooseDialog.OnDialogClickListener {
                override fun onClickPositive() {
                    handleJumpNotice(context, appNoticeRsp)
                }

                override fun onClickNegative() {}
            })
            // Tapping outside the popup does not dismiss it, and only the positive button triggers
            // the jump.
            dialog.popupInfo = PopupInfo().apply {
                isDismissOnTouchOutside = false
            }
            dialog.show()
        }else if (appNoticeRsp.noticeType == "IMAGE"){
        }
    }

    fun handleJumpNotice(context: Context, appNoticeRsp: AppNoticeRsp) {
        // A jumpType outside the listed strings matches no branch, so no navigation happens.
        when (appNoticeRsp.jumpType) {
                // 内部网页
            "JUMP_TYPE_INNER_WEB" -> {
                JumpUtils.jumpInnerWeb(context, appNoticeRsp.jumpValue)
            }
            // 外部网页
            "JUMP_TYPE_SYSTEM_WEB" -> {
                JumpUtils.jumpSystemWeb(context, appNoticeRsp.jumpValue)
            }
            // 安卓页面
            "JUMP_TYPE_ANDROID_PAGE" -> {
                // The target is built from this app's package name plus jumpValue, so jumpValue
                // has to be the fully qualified name of an activity the app contains.
                ActivityUtils.startActivity(Intent().apply {
                    setClassName(
                        Utils.getApp().packageName, appNoticeRsp.jumpValue
                    )
                })
            }
            // 未知
            "JUMP_TYPE_UNKNOWN" -> {}
        }
    }
}
