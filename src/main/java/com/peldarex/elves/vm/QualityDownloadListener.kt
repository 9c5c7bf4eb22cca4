/*
 * Turns the download callbacks for one quality config file into a Boolean on the view model's
 * mQualityConfigResult. On success it writes the cached file at qualityFilePath through
 * viewModel.writeConfig with pkg and type. It publishes that result on the main thread. On failure
 * it publishes false.
 */
package com.peldarex.elves.vm

import android.content.Context
import android.os.Looper

import app.device.HttpClientHolder
import com.blankj.utilcode.util.ThreadUtils

import com.mm.common.log.HpLog

/**
 * 画质配置文件下载监听
 */
class QualityDownloadListener(
    private val qualityFilePath: String,
    private val viewModel: QualityViewModel,
    private val context: Context,
    private val pkg: String,
    private val type: String
) : HttpClientHolder.DownloadListener {
    override fun onSuccess(filePath: String?) {
        HpLog.i("文件下载完成: $qualityFilePath")
        val task = Runnable {
            // A null filePath skips both the write and the publish, so observers get no value for
            // this download.
            if (filePath != null) {
                // Reads from qualityFilePath, the path given when the listener was built, not from
                // the callback argument.
                val result: Boolean = viewModel.writeConfig(context, pkg, qualityFilePath, type)
                viewModel.mQualityConfigResult.value = result
            }
        }
        // The live data value is only set on the main thread: the task runs inline there, and from
        // any other thread it is posted to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //在主线程中执行
            task.run()
        } else {
            ThreadUtils.getMainHandler().post(task)
        }
    }

    /**
     * A failed download publishes false, so the loading dialog closes with the error toast.
     */
    override fun onFailure(errorMessage: String?) {
        HpLog.e("文件下载失败: $errorMessage")
        ThreadUtils.runOnUiThread { viewModel.mQualityConfigResult.value = false }
    }

    override fun onProgress(progress: Int) {
        HpLog.e("文件下载中: $progress")
    }
}
