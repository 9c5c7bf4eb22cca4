// Stand-in for AgentWeb (com.just.agentweb, not served): adds java objects the page can call, through
// WebView.addJavascriptInterface. Under STRICT_CHECK an object must offer a @JavascriptInterface method.
package com.just.agentweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class JsInterfaceHolder {
    private final WebView mWebView;
    private final AgentWeb.SecurityType mSecurityType;

    JsInterfaceHolder(WebView webView, AgentWeb.SecurityType securityType) {
        this.mWebView = webView;
        this.mSecurityType = securityType;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (mSecurityType == AgentWeb.SecurityType.STRICT_CHECK && !hasJavascriptMethod(object)) {
            throw new JsInterfaceObjectException("This object has not offer method javascript to call ,please check addJavascriptInterface annotation was be added");
        }
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJavascriptMethod(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.getAnnotation(JavascriptInterface.class) != null) return true;
        }
        return false;
    }
}
