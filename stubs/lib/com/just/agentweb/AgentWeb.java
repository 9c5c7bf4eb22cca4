// Stand-in for AgentWeb (com.just.agentweb, not served), AgentWeb's public names: a real android.webkit.WebView
// put into the given parent by the fluent builder
//   AgentWeb.with(activity).setAgentWebParent(parent, lp).useDefaultIndicator().setWebChromeClient(..)
//       .setWebViewClient(..).setSecurityType(..).interceptUnkownUrl().createAgentWeb().ready().go(url)
// with its settings, js interface holder, back-key handling, life cycle and url loader.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView mWebView;
    private final IAgentWebSettings mAgentWebSettings;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final WebLifeCycle mWebLifeCycle;
    private final IUrlLoader mUrlLoader;

    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.activity;
        mWebView = new WebView(activity);
        WebSettings settings = mWebView.getSettings();
        // Only JavaScript and DOM storage are turned on in this stub, while the library's default
        // settings also set cache mode, file access and more.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        ProgressBar indicator = null;
        if (builder.useDefaultIndicator) {
            // A plain horizontal ProgressBar stands in for the library's own indicator view.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
        }
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        chromeClient.indicator = indicator;
        WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webViewClient.interceptUnknownUrl = builder.interceptUnknownUrl;
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(webViewClient);

        // the web view fills a frame that carries the progress line on top
        FrameLayout frame = new FrameLayout(activity);
        // A bare frame in this stub, while the library's parent layout also holds an error page
        // that it shows when the main frame fails to load.
        frame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (indicator != null) {
            int height = (int) (2 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (builder.layoutParams != null) {
            builder.viewGroup.addView(frame, builder.layoutParams);
        } else {
            builder.viewGroup.addView(frame);
        }

        mAgentWebSettings = () -> mWebView.getSettings();
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView, builder.securityType);
        mWebLifeCycle = new WebLifeCycle(mWebView);
        mUrlLoader = url -> mWebView.loadUrl(url);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    /** The back key goes one page back when the web view can; returns whether it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
            if (viewGroup == null) throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            CommonBuilder builder = new CommonBuilder(activity);
            builder.viewGroup = viewGroup;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** A thin progress line over the top of the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            builder.useDefaultIndicator = true;
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private ViewGroup viewGroup;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useDefaultIndicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /** Links with a scheme other than http(s) are swallowed instead of handed to other apps. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
