// Stand-in for AgentWeb (com.just.agentweb, not served): loads a url into the web view.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
