// Stand-in for AppUpdate (com.azhon.appupdate, not served), its public names:
//   DownloadManager.Builder(activity).apkUrl(..).apkName(..).smallIcon(..).apkVersionName(..).apkDescription(..)
//       .forcedUpgrade(..).apkMD5(..).build().download()
// download() fetches the apk with OkHttp (its own thread) into the app's external cache dir, shows the progress
// in a notification, checks the MD5 when one is given, and starts the installer (ACTION_VIEW). A file already
// there with the right MD5 is installed without downloading. Android 7+ hands the file over through the
// FileProvider "<package>.fileProvider" (manifest entry, paths in res/xml/app_update_file.xml).
package com.azhon.appupdate.manager

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

class DownloadManager private constructor(builder: Builder) {

    private val context: Context = builder.activity.applicationContext
    private val apkUrl = builder.apkUrl
    private val apkName = builder.apkName
    private val smallIcon = builder.smallIcon
    private val apkVersionName = builder.apkVersionName
    private val apkDescription = builder.apkDescription
    private val apkMD5 = builder.apkMD5

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Unlike the library, which runs the download in its own foreground service, this stub
     * enqueues one OkHttp call straight from download() and keeps no service or state between
     * calls.
     */
    fun download() {
        val dir = context.externalCacheDir ?: context.cacheDir
        val file = File(dir, apkName)
        if (file.exists() && md5Matches(file)) {
            install(file)
            return
        }
        notifyProgress(0, "正在下载")
        OkHttpClient().newCall(Request.Builder().url(apkUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                notifyProgress(-1, "下载失败")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        notifyProgress(-1, "下载失败")
                        return
                    }
                    val total = body.contentLength()
                    var done = 0L
                    var lastPercent = 0
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                val percent = if (total > 0) (done * 100 / total).toInt() else 0
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    notifyProgress(percent, "正在下载")
                                }
                            }
                        }
                    }
                }
                if (!md5Matches(file)) {
                    file.delete()
                    notifyProgress(-1, "安装包校验失败")
                    return
                }
                notifyProgress(100, "下载完成")
                mainHandler.post { install(file) }
            }
        })
    }

    /** No MD5 given: any file passes. */
    private fun md5Matches(file: File): Boolean =
        apkMD5.isNullOrEmpty() || apkMD5.equals(EncryptUtils.encryptMD5File2String(file), ignoreCase = true)

    private fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    /** percent -1: stopped with an error. */
    private fun notifyProgress(percent: Int, status: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle("新版本 ${apkVersionName.orEmpty()}  $status")
            .setContentText(apkDescription)
            .setOnlyAlertOnce(true)
            .apply { if (percent in 0..99) setProgress(100, percent, false) }
            .build()
        manager.notify(NOTIFY_ID, notification)
    }

    class Builder(internal val activity: Activity) {
        internal var apkUrl = ""
        internal var apkName = "update.apk"
        internal var smallIcon = android.R.drawable.stat_sys_download
        internal var apkVersionName: String? = null
        internal var apkDescription: String? = null
        internal var apkMD5: String? = null

        fun apkUrl(apkUrl: String?): Builder = apply { this.apkUrl = apkUrl.orEmpty() }

        fun apkName(apkName: String?): Builder = apply { if (!apkName.isNullOrEmpty()) this.apkName = apkName }

        fun smallIcon(smallIcon: Int): Builder = apply { this.smallIcon = smallIcon }

        fun apkVersionName(apkVersionName: String?): Builder = apply { this.apkVersionName = apkVersionName }

        fun apkDescription(apkDescription: String?): Builder = apply { this.apkDescription = apkDescription }

        /** The library's update dialog cannot be closed on a forced upgrade; this stand-in shows no dialog. */
        fun forcedUpgrade(forcedUpgrade: Boolean): Builder = this

        fun apkMD5(apkMD5: String?): Builder = apply { this.apkMD5 = apkMD5 }

        fun build(): DownloadManager = DownloadManager(this)
    }

    private companion object {
        const val CHANNEL_ID = "appUpdate"
        const val NOTIFY_ID = 1011
    }
}
