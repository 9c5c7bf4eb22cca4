package com.mm.box.browser.js

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import b.g.b.b0.a_2
import b.g.b.p
import b.g.b.q

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.just.agentweb.AgentWeb
import com.mm.box.util.QQGroupUtils
import com.mm.box.util.WebUtils

import java.io.IOException
import java.io.StringReader
import java.util.Objects

/**
 * js 对接调用类
 **/
class AndroidInterface(
    agentWeb: AgentWeb, activity: Activity,
) {
    private val mDeliver = Handler(Looper.getMainLooper())
    private val mAgent: AgentWeb = agentWeb
    private val mActivity: Activity = activity

    @JavascriptInterface
    fun invokeFun(method: String, value: String) {
        // 宽松模式解析参数 json
        val reader = StringReader(value)
        val jsonElement: p = try {
            val jsonReader = a_2(reader)
            val lenient = jsonReader.c
            jsonReader.c = true
            val element: p = try {
                b.b.a.a.a_2.q(jsonReader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $jsonReader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $jsonReader to Json", e)
            } finally {
                jsonReader.c = lenient
            }
            Objects.requireNonNull(element)
            if (element !is q && jsonReader.v() != JsonToken.END_DOCUMENT) {
                throw JsonSyntaxException("Did not consume the entire document.")
            }
            element
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
        val jsonObject = jsonElement.a()

        when (method) {
            "jumpByUri" -> {
                val uri = jsonObject.a["uri"].c()
                mDeliver.post { WebUtils.jumpByUri(mActivity, uri) }
            }
            "joinQQGroup" -> {
                val qqGroupNumber = jsonObject.a["qqGroupNumber"].c()
                val qqGroupKey = jsonObject.a["qqGroupKey"].c()
                mDeliver.post { QQGroupUtils.joinQQGroup(mActivity, qqGroupNumber, qqGroupKey) }
            }

            else -> {}
        }
    }
}
