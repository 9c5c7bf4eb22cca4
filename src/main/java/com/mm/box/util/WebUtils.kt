/*
 * Opens a URI with whatever activity handles ACTION_VIEW, or shows a toast when none does.
 */
package com.mm.box.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.mm.box.R
import com.mm.common.view.HpToast

object WebUtils {

    fun jumpByUri(activity: Activity, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse(uri)
        }
        // Checking first avoids ActivityNotFoundException from startActivity; MATCH_DEFAULT_ONLY
        // limits the check to activities that accept implicit intents, as startActivity requires.
        val resolveInfo = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveInfo != null) {
            activity.startActivity(intent)
        } else {
            HpToast.showShort(activity, activity.getString(R.string.str_app_uninstall))
        }
    }
}
