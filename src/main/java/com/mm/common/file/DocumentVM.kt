/*
 * Launches the system document-tree picker at a starting location so the user can grant a folder
 * through the Storage Access Framework; the result reaches the caller through the launcher.
 */
package com.mm.common.file

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultLauncher

/**
 * 文档树(SAF)授权
 */
object DocumentVM {

    fun atLeastTiramisu(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * 打开文档树选择器, 初始位置为 path (文档 id 如 primary:Android/data/xx, 或文档树 uri)
     * 选择结果由 launcher 的回调处理
     */
    fun requestFolderPermission(path: String, launcher: ActivityResultLauncher<Intent>) {
        val initialUri = if (path.startsWith("content://")) Uri.parse(path) else FileIOHelper.buildDocumentUri(path)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        launcher.launch(intent)
    }
}
