// Stand-in for AgentWeb (com.just.agentweb, not served): passes the page's life cycle to the web view.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {
    private final WebView mWebView;

    WebLifeCycle(WebView webView) {
        this.mWebView = webView;
    }

    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    public void onPause() {
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    public void onDestroy() {
        mWebView.resumeTimers();
        mWebView.stopLoading();
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) parent.removeView(mWebView);
        mWebView.destroy();
    }
}
