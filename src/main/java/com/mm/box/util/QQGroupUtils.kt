/*
 * Tries to open a QQ group join page by deep link. If no app takes the intent, the group number
 * goes to the clipboard and a toast tells the user.
 */
package com.mm.box.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ClipboardUtils

import com.mm.box.R
import com.mm.common.view.HpToast

object QQGroupUtils {

    fun joinQQGroup(
        activity: Activity,
        qqGroupNum: String,
        key: String
    ) {
        val intent = Intent()
        // The key is appended unescaped as the last query value of the already encoded join URL.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // QQ not available: copy the group number instead
            ClipboardUtils.copyText(qqGroupNum)
            HpToast.showShort(activity, activity.getString(R.string.str_copy_qq_group_number))
        }
    }
}
