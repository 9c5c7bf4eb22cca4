/*
 * Fetches quality AI and function settings through the repository, and applies quality config
 * files to a package. downloadFile names a cache file after the last URL segment and reuses it
 * when present. Otherwise it enqueues an OkHttp download whose QualityDownloadListener later calls
 * writeConfig. Both paths end with a Boolean on mQualityConfigResult. writeConfig reads the whole
 * file into memory and passes its text to the PubgTools method chosen by type.
 */
package com.peldarex.elves.vm

import android.content.Context

import app.device.FileDownloadCallback
import app.device.HttpClientHolder
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils

import com.mm.common.log.HpLog
import com.mm.core.pubg.PubgTools
import com.mm.data.bean.QualityAiRsp
import com.mm.data.bean.QualityFunctionRsp
import com.mm.data.repository.QualityRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

import okhttp3.Request

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class QualityViewModel : BaseViewModel<QualityRepository>() {
    val mQualityAIResult = CommonLiveData<QualityAiRsp>()
    val mQualityFunctionResult = CommonLiveData<List<QualityFunctionRsp>>()
    val mQualityConfigResult = CommonLiveData<Boolean>()

    fun fetchQualityAiConfig() {
        superLaunchRequest(mQualityAIResult) { repository.fetchQualityAiConfig() }
    }

    fun fetchQualityFunction() {
        superLaunchRequest(mQualityFunctionResult) { repository.fetchQualityFunction() }
    }

    internal fun writeConfig(context: Context, pkg: String, filePath: String, type: String): Boolean {
        var result = false
        HpLog.i("开始对文件进行写入操作-> 包名: $pkg / 路径: $filePath / 类型: $type")
        // A blank or whitespace-only path gives a null File instead of one built from that path.
        val file: File? = if (StringUtils.isSpace(filePath)) null else File(filePath)
        // Read the whole file into memory using a 512 KB buffer
        var bytes: ByteArray? = null
        if (FileUtils.isFileExists(file)) {
            try {
                // The stream is opened outside the inner try, so a FileNotFoundException goes to
                // the outer catch and the finally block never runs.
                val input = BufferedInputStream(FileInputStream(file), 524288)
                var output: ByteArrayOutputStream? = null
                try {
                    output = ByteArrayOutputStream()
                    val buffer = ByteArray(524288)
                    while (true) {
                        // Each read returns at most 524288 bytes and -1 at end of stream. For
                        // example, a 1,200,000-byte file can take reads of 524288, 524288 and
                        // 151424 bytes before -1.
                        val read = input.read(buffer, 0, 524288)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    bytes = output.toByteArray()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        output?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        val configString: String?
        if (bytes != null) {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            configString = String(bytes)
        } else {
            configString = null
        }
        // Any other type writes nothing and returns false. The three known types need the file to
        // have been read: when bytes stayed null nothing is written and the result stays false.
        if (configString != null) when (type) {
            "CJZC" -> {
                result = PubgTools.modifyCjzcIni(context, pkg, configString)
            }
            "SETTING" -> {
                result = PubgTools.modifySettingIni(context, pkg, configString)
            }
            "CUSTOM" -> {
                result = PubgTools.modifyCustomIni(context, pkg, configString)
            }
        }
        HpLog.i("文件写入结果反馈: $result")
        return result
    }

    /**
     * 下载服务器文件，目前用于下载画质配置文件
     */
    fun downloadFile(context: Context, pkg: String, type: String, url: String) {
        HpLog.i("画质文件参数 -> 文件类型: $type 文件地址: $url")
        //url后面的文件名字
        val fileName = url.substring(url.indexOfLast { c -> c == '/' } + 1)
        val filePath: String = context.cacheDir.toString() + "/" + fileName
        // A file with the same name is reused without checking its contents. The result is then
        // set on the calling thread instead of being posted.
        if (FileUtils.isFileExists(File(filePath))) {
            HpLog.i("画质文件已存在: $fileName")
            val result: Boolean = writeConfig(context, pkg, filePath, type)
            mQualityConfigResult.value = result
            return
        }
        /** 手动下载文件 */
        val listener = QualityDownloadListener(filePath, this, context, pkg, type)
        val request: Request = Request.Builder().url(url).build()
        // enqueue returns at once. The Boolean arrives later through the listener, and
        // FileDownloadCallback gets the same filePath that the cache check used.
        HttpClientHolder.client.newCall(request).enqueue(FileDownloadCallback(listener, filePath))
    }
}
