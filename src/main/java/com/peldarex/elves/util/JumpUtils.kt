/*
 * Opens a URL either in the app's WebViewActivity or in whichever app handles ACTION_VIEW for it.
 */
package com.peldarex.elves.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.mm.box.browser.WebViewActivity

/**
 * 页面跳转: 应用内网页 / 系统浏览器
 */
object JumpUtils {

    /**
     * 应用内网页, the url travels under WebViewActivity.KEY_WEB_URL.
     */
    fun jumpInnerWeb(context: Context, url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        // WebViewActivity reads the address back under this same key.
        intent.putExtra(WebViewActivity.KEY_WEB_URL, url)
        context.startActivity(intent)
    }

    /**
     * 系统浏览器
     */
    fun jumpSystemWeb(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // viewer.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse(url)
        }
        context.startActivity(intent)
    }
}
