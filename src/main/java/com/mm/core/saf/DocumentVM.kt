/*
 * Decides whether storage access must be requested and opens the matching system screen: the tree
 * picker through the common DocumentVM, or the settings page for storage or all-files access
 * depending on the Android version. The granting itself happens in the launched screen, and its
 * result comes back through the launcher.
 */
package com.mm.core.saf

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.mm.common.file.FileIOHelper

/**
 * 存储权限和游戏目录的文档树(SAF)授权
 */
object DocumentVM {

    /**
     * 打开文档树选择器, 初始位置为 docPath, 结果由 launcher 的回调持久化授权
     */
    fun requestUriPermission(context: Context, docPath: String, launcher: ActivityResultLauncher<Intent>) {
        com.mm.common.file.DocumentVM.requestFolderPermission(docPath, launcher)
    }

    /**
     * Android 11 起到系统设置开启所有文件访问权限, 以下到应用详情开启存储权限
     */
    fun requestStoragePermission(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        val uri = Uri.parse("package:" + activity.packageName)
        // API 30 and above open the all-files-access settings page for this package; older
        // versions open the app details page, where storage permission can be switched on.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        }
        launcher.launch(intent)
    }

    fun hasStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the check is for all-files access; below that, for the
            // WRITE_EXTERNAL_STORAGE runtime permission.
            Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 还没有覆盖 docPath 的文档树授权, 且该目录不能直接写入时需要申请
     */
    fun shouldRequestUriPermission(context: Context, docPath: String): Boolean {
        // docPath is a document id; a request is needed only when there is no covering writable
        // grant and the folder is also not directly writable.
        return FileIOHelper.findTreeUri(context, docPath) == null
                && !FileIOHelper.canWriteDirect(FileIOHelper.getDocumentFile(docPath))
    }
}
