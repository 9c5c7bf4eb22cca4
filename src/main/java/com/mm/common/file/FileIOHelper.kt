/*
 * Writes and deletes files under primary external storage by one of two routes: plain File IO when
 * a probe write to the directory succeeds, otherwise a document uri inside a persisted, writable
 * tree grant. Paths become primary:-prefixed document ids through getDocumentId, and findTreeUri
 * picks the first persisted grant whose tree covers that id. Failures are logged or reported as
 * false rather than thrown.
 */
package com.mm.common.file

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import com.mm.common.log.HpLog
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 外部存储文件读写
 * 目录能直接写入时(Android 11 以下且有存储权限)用 File, 否则通过用户授权的文档树(SAF)读写
 */
object FileIOHelper {

    private const val EXTERNAL_AUTHORITY = "com.android.externalstorage.documents"

    /**
     * 写入文件, 目录不存在时创建
     */
    fun writeFile(context: Context, content: String, dir: String, filePath: String): Boolean {
        // The probe also creates the directory when it is missing, so the File route is taken only
        // when writing there works.
        if (canWriteDirect(File(dir))) {
            return try {
                File(filePath).writeText(content)
                true
            } catch (e: IOException) {
                HpLog.e("文件写入失败: $filePath ${e.message}")
                false
            }
        }
        // Paths outside external storage, or with no covering grant, fail at once without opening
        // anything.
        val docId = getDocumentId(filePath) ?: return false
        val treeUri = findTreeUri(context, docId) ?: return false
        val resolver = context.contentResolver
        return try {
            val output = try {
                // Mode wt truncates an existing file, so old content does not remain past the end
                // of the new content.
                resolver.openOutputStream(DocumentsContract.buildDocumentUriUsingTree(treeUri, docId), "wt")
            } catch (e: FileNotFoundException) {
                // 文件不存在, 在所在目录下新建
                val parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docId.substringBeforeLast('/'))
                // The parent id is everything before the last slash; for example,
                // primary:Android/data/p/x.ini gives parent primary:Android/data/p and display
                // name x.ini. A null result from createDocument makes the write return false.
                DocumentsContract.createDocument(resolver, parentUri, "application/octet-stream", docId.substringAfterLast('/'))
                    ?.let { resolver.openOutputStream(it, "wt") }
            } ?: return false
            output.use { it.write(content.toByteArray()) }
            true
        } catch (e: Exception) {
            HpLog.e("文件写入失败: $filePath ${e.message}")
            false
        }
    }

    /**
     * 删除文件, 没有可删的文件时返回 false
     */
    fun deleteFile(context: Context, filePath: String): Boolean {
        val file = File(filePath)
        // The direct delete is tried first; if the file is missing or cannot be removed it falls
        // through to the SAF route, so a file absent on both routes yields false.
        if (file.exists() && file.delete()) {
            return true
        }
        val docId = getDocumentId(filePath) ?: return false
        val treeUri = findTreeUri(context, docId) ?: return false
        return try {
            DocumentsContract.deleteDocument(context.contentResolver, DocumentsContract.buildDocumentUriUsingTree(treeUri, docId))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 目录可以直接用 File 写入: 能建出目录, 且能在其中建文件
     * (Android 11 起 Android/data 下别的应用的目录不能这样写)
     */
    fun canWriteDirect(dir: File): Boolean {
        // The temp file is deleted right away; a failed mkdirs, an IOException or a
        // SecurityException means the directory is not directly writable.
        return try {
            (dir.isDirectory || dir.mkdirs()) && File.createTempFile("probe", ".tmp", dir).delete()
        } catch (e: IOException) {
            false
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * 外部存储上的路径 -> 文档 id, 如 /storage/emulated/0/Android/data -> primary:Android/data
     */
    fun getDocumentId(filePath: String): String? {
        val root = Environment.getExternalStorageDirectory().absolutePath
        if (!filePath.startsWith("$root/")) {
            return null
        }
        // For example, root /storage/emulated/0 and path /storage/emulated/0/Android/data give
        // primary:Android/data; the root itself, having no trailing slash, returns null.
        return "primary:" + filePath.substring(root.length + 1)
    }

    /**
     * 文档 id -> 外部存储上的路径
     */
    fun getDocumentFile(docId: String): File {
        // Drops everything up to the first colon, the reverse of getDocumentId.
        return File(Environment.getExternalStorageDirectory(), docId.substringAfter(':'))
    }

    /**
     * 已持久授权且可写, 覆盖 docId 的文档树
     */
    fun findTreeUri(context: Context, docId: String): Uri? {
        return context.contentResolver.persistedUriPermissions.firstOrNull {
            // Only write grants from the external storage provider whose uri is a tree uri are
            // considered.
            if (!it.isWritePermission || it.uri.authority != EXTERNAL_AUTHORITY || it.uri.pathSegments.firstOrNull() != "tree") {
                return@firstOrNull false
            }
            val treeId = DocumentsContract.getTreeDocumentId(it.uri)
            // The slash check stops a tree for primary:Android/da from matching
            // primary:Android/data.
            docId == treeId || docId.startsWith("$treeId/")
        }?.uri
    }

    /**
     * 文档 id 对应的初始位置(打开文档树选择器用)
     */
    fun buildDocumentUri(docId: String): Uri {
        return DocumentsContract.buildDocumentUri(EXTERNAL_AUTHORITY, docId)
    }
}
