package com.mm.box.browser

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.collection.ArrayMap

import b.i.a.a_2
import b.i.a.b0
import b.i.a.c0
import b.i.a.d0
import b.i.a.e0
import b.i.a.h1
import b.i.a.u0
import b.i.a.v0
import b.i.a.w0
import b.i.a.q0

import com.just.agentweb.AgentWeb
import com.just.agentweb.JsInterfaceObjectException
import com.mm.box.R
import com.mm.box.base.BaseAdActivity
import com.mm.common.utils.TbarUtils
import com.mm.common.view.HpLog

import java.util.Objects

/**
 * 浏览器
 * @see [WebViewActivity]
 * */
abstract class BrowserActivity : BaseAdActivity() {
    companion object {
        const val JS_ANDROID = "Android"
    }

    lateinit var mAgentWeb: AgentWeb

    override fun getLayoutId() = R.layout.activity_browser

    override fun initView() {
        super.initView()
        TbarUtils.init(this, "", true)
    }

    override fun initData() {
        super.initData()
        initAgentWeb()
    }

    private fun initAgentWeb() {
        val url = getUrl()
        // 配置 AgentWeb
        val builder = AgentWeb.b_2(this)
        val parentView = findViewById<LinearLayout>(R.id.browser_ll_main)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        builder.b = parentView
        builder.d = layoutParams
        builder.c = true
        builder.f = mWebChromeClient
        builder.e = mWebViewClient
        builder.g = AgentWeb.SecurityType.STRICT_CHECK
        builder.i = true
        if (builder.j == 1) {
            Objects.requireNonNull(parentView, "ViewGroup is null,Please check your parameters .")
        }
        val preAgentWeb = AgentWeb.c_2(AgentWeb(builder, null))
        preAgentWeb.a()
        if (!preAgentWeb.b_4) {
            preAgentWeb.a()
        }
        val agentWeb = preAgentWeb.a

        // 加载地址, 按 scheme://authority 取对应的请求头
        val urlLoader = agentWeb.q as u0
        val headersManager = urlLoader.b_4
        Objects.requireNonNull(headersManager)
        val origin: String = if (TextUtils.isEmpty(url)) {
            url
        } else {
            val uri: Uri? = try {
                Uri.parse(url)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (uri != null && !TextUtils.isEmpty(uri.scheme) && !TextUtils.isEmpty(uri.authority)) {
                uri.scheme + "://" + uri.authority
            } else {
                ""
            }
        }
        val headers: Map<String, String> = headersManager.a[origin]
            ?: ArrayMap<String, String>().also { headersManager.a[origin] = it }
        urlLoader.a(url, headers)
        if (!TextUtils.isEmpty(url)) {
            agentWeb.f?.a?.show()
        }
        mAgentWeb = agentWeb

        HpLog.i("加载网页: $url")
        (mAgentWeb.d_3 as a_2).a.apply {
            userAgentString = userAgentString + " GameBox/android"
        }
        getJsObject()?.let {
            val jsInterfaceHolder = mAgentWeb.x as q0
            if (jsInterfaceHolder.a == AgentWeb.SecurityType.STRICT_CHECK) {
                (jsInterfaceHolder.b_4 as b0).n
            }
            if (!jsInterfaceHolder.a(it)) {
                throw JsInterfaceObjectException("this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added")
            }
            jsInterfaceHolder.b(JS_ANDROID, it)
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
        val agentWeb = mAgentWeb
        if (agentWeb.j == null) {
            val webView = (agentWeb.c as b0).l
            var eventInterceptor: e0? = agentWeb.w
            if (eventInterceptor == null) {
                val securityController = agentWeb.s
                if (securityController is v0) {
                    eventInterceptor = securityController as e0
                    agentWeb.w = eventInterceptor
                } else {
                    eventInterceptor = null
                }
            }
            agentWeb.j = d0(webView, eventInterceptor)
        }
        val keyHandler = agentWeb.j
        Objects.requireNonNull(keyHandler)
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val interceptor = keyHandler.b
            if (interceptor == null || !interceptor.event()) {
                val webView = keyHandler.a
                if (webView != null && webView.canGoBack()) {
                    keyHandler.a.goBack()
                    handled = true
                }
            } else {
                handled = true
            }
        }
        return if (handled) true
        else super.onKeyDown(keyCode, event)
    }

    private val mWebChromeClient: w0 = object : w0() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            TbarUtils.init(
                context = this@BrowserActivity,
                title = title,
                isBackVisible = true
            )
            super.onReceivedTitle(view, title)
        }

    }

    private val mWebViewClient: h1 = object : h1() {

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
        val webView = (mAgentWeb.r as c0).a
        //释放资源
        webView?.resumeTimers()
        //释放资源
        if (null != webView && Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl("about:blank")
            webView.stopLoading()
            if (null != webView.handler) {
                webView.handler.removeCallbacksAndMessages(null)
            }
            webView.removeAllViews()
            val parent = webView.parent as ViewGroup?
            parent?.removeView(webView)
            webView.webChromeClient = null
            webView.webViewClient = null
            webView.tag = null
            webView.clearHistory()
            webView.destroy()
        }
    }

    override fun onPause() {
        (mAgentWeb.r as c0).a?.run {
            onPause()
            pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        (mAgentWeb.r as c0).a?.run {
            onResume()
            resumeTimers()
        }
        super.onResume()
    }

}
