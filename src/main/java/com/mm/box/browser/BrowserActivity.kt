/*
 * Hosts a web page in an AgentWeb view and bridges it to the activity. initData calls
 * initAgentWeb, which takes the address from getUrl and an optional script object from
 * getJsObject. It builds mAgentWeb with the two client fields, starts loading, tags the User-Agent
 * and registers the object. Page titles come back through the chrome client into the toolbar.
 */
package com.mm.box.browser

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.mm.box.R
import com.mm.box.base.BaseAdActivity
import com.mm.common.utils.TbarUtils
import com.mm.common.log.HpLog

/**
 * 浏览器
 * @see [WebViewActivity]
 * */
abstract class BrowserActivity : BaseAdActivity() {
    companion object {
        /**
         * Name under which the script object is exposed, so page code calls it as window.Android.
         */
        const val JS_ANDROID = "Android"
    }

    /**
     * Read by the key and lifecycle overrides below, which throw if they run before initData
     * assigns it.
     */
    lateinit var mAgentWeb: AgentWeb

    override fun getLayoutId() = R.layout.activity_browser

    override fun initView() {
        super.initView()
        // Shows an empty title with a back button until onReceivedTitle supplies the page title.
        TbarUtils.init(this, "", true)
    }

    override fun initData() {
        super.initData()
        initAgentWeb()
    }

    private fun initAgentWeb() {
        val url = getUrl()
        // 配置 AgentWeb
        val parentView = findViewById<LinearLayout>(R.id.browser_ll_main)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The client fields are property initializers, so they are already set here even though
        // they are declared further down.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(parentView, layoutParams)
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        HpLog.i("加载网页: $url")
        mAgentWeb.agentWebSettings.webSettings.apply {
            // Appends to the current value, e.g. "... Mobile Safari/537.36" becomes "... Mobile
            // Safari/537.36 GameBox/android".
            userAgentString = userAgentString + " GameBox/android"
        }
        // When getJsObject returns null, the page gets no bridge object.
        getJsObject()?.let {
            mAgentWeb.jsInterfaceHolder.addJavaObject(JS_ANDROID, it)
        }
    }

    /** 页面地址 */
    abstract fun getUrl(): String

    /**
     * 页面js对象
     * @see [AndroidInterface]
     */
    abstract fun getJsObject(): Any?

    /**
     * 回退处理
     * 需要回退, 则return true (页面可以回退)
     * */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // True when AgentWeb consumes the key, such as back while the page has history; otherwise
        // the default activity handling runs.
        val handled = mAgentWeb.handleKeyEvent(keyCode, event)
        return if (handled) true
        else super.onKeyDown(keyCode, event)
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            TbarUtils.init(
                context = this@BrowserActivity,
                title = title,
                isBackVisible = true
            )
            super.onReceivedTitle(view, title)
        }

    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?,
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    // Web页面 view 销毁
    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs the superclass first, whereas pause and resume notify AgentWeb before the
        // superclass.
        mAgentWeb.webLifeCycle.onDestroy()
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

}
