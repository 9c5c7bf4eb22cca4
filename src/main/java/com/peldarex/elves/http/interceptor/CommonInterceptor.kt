/*
 * Rewrites each outgoing request unless its path is in a fixed list. It rebuilds the URL from
 * scheme, host, any non-default port, path and encoded query, then sets token, app id, channel,
 * version code and time headers. Excluded paths pass through unchanged.
 */
package com.peldarex.elves.http.interceptor

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils

import com.peldarex.elves.App

import okhttp3.Interceptor
import okhttp3.Response

import java.net.MalformedURLException
import java.net.URL

/**
desc：自定义公共拦截器
 */
class CommonInterceptor : Interceptor {

    /** 排除某个接口  */
    private val excludeApi = arrayOf(
        "/device/checkInit",
        "/device/init",
        "/hero/herolist.json",
        "/hero/select.php",
        "/pic/getHero.php"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val protocol = if (request.isHttps) "https://" else "http://" //协议头
        val url = request.url()
        // 域名, 非默认端口时带上端口
        val host = if (url.port() == okhttp3.HttpUrl.defaultPort(url.scheme())) url.host() else url.host() + ":" + url.port()

        val newUrl: URL
        var path: String // 接口名
        try {
            // java.net.URL keeps the path as HttpUrl printed it, so the path stays
            // percent-encoded, as the excludeApi entries must be.
            newUrl = URL(url.toString())
            path = newUrl.path //接口
        } catch (e: MalformedURLException) {
            throw RuntimeException(e)
        }

        val query = url.encodedQuery()
        // Only scheme, host, port, path and query are carried over, so any fragment or user info
        // in the original URL is dropped.
        val combineUrl = if (query == null) {
            protocol + host + path
        } else {
            // 完整的访问URL
            protocol + host + path + "?" + query
        }

        // The match is on the whole path exactly, so a trailing slash or an extra prefix segment
        // means the request is intercepted.
        if (excludeApi.contains(path)) {
            // 不拦截
            return chain.proceed(request)
        }
        run {
            val builder = request.newBuilder()
            builder.url(combineUrl)

            // 其他的token信息
            val token = SPUtils.getInstance().getString("SP_DEVICE_TOKEN", "")
            builder.header("token", token)
            builder.header("appId", "101")
            builder.header("channel", App.CHANNEL)
            val versionCode = AppUtils.getAppVersionCode()
            builder.header("versionCode", versionCode.toString())
            // Read per request, so each call carries its own send time in milliseconds.
            val time = System.currentTimeMillis()
            builder.header("time", time.toString())
            // 最终的request
            val finalRequest = builder.build()
            return chain.proceed(finalRequest)
        }
    }


}
