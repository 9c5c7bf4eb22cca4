/*
 * Receives calls from page script and turns a method name plus JSON arguments into app actions run
 * on the main thread.
 */
package com.mm.box.browser.js

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import com.google.gson.JsonParser
import com.just.agentweb.AgentWeb
import com.mm.box.util.QQGroupUtils
import com.mm.box.util.WebUtils

/**
 * js 对接调用类
 **/
class AndroidInterface(
    agentWeb: AgentWeb, activity: Activity,
) {
    private val mDeliver = Handler(Looper.getMainLooper())
    private val mAgent: AgentWeb = agentWeb
    private val mActivity: Activity = activity

    /**
     * Page script reaches this as Android.invokeFun(name, json) on a WebView worker thread rather
     * than the UI thread, so each action is posted to mDeliver.
     */
    @JavascriptInterface
    fun invokeFun(method: String, value: String) {
        // 宽松模式解析参数 json
        val jsonObject = JsonParser.parseString(value).asJsonObject

        // Unknown names are ignored. A missing key makes get return null, so asString throws
        // before anything is posted.
        when (method) {
            "jumpByUri" -> {
                val uri = jsonObject.get("uri").asString
                mDeliver.post { WebUtils.jumpByUri(mActivity, uri) }
            }
            "joinQQGroup" -> {
                val qqGroupNumber = jsonObject.get("qqGroupNumber").asString
                val qqGroupKey = jsonObject.get("qqGroupKey").asString
                mDeliver.post { QQGroupUtils.joinQQGroup(mActivity, qqGroupNumber, qqGroupKey) }
            }

            else -> {}
        }
    }
}
