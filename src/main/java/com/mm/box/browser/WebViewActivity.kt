/*
 * Opens the address passed in the KEY_WEB_URL extra and gives the page an AndroidInterface bridge.
 */
package com.mm.box.browser

import com.mm.box.browser.js.AndroidInterface

class WebViewActivity : BrowserActivity() {
    companion object {
        const val KEY_WEB_URL = "KEY_WEB_URL"
    }

    /** 页面地址 */
    override fun getUrl(): String {
        // A missing extra becomes the string "null" rather than a null value.
        return intent.getStringExtra(KEY_WEB_URL).toString()
    }

    /**
     * 页面js对象
     * @see [BrowserActivity.JS_ANDROID] 实际是挂载对象的映射名 (标识符)
     * @see [AndroidInterface]
     */
    override fun getJsObject(): Any {
        return AndroidInterface(mAgentWeb, this)
    }

}
