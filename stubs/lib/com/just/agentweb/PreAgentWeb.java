// Stand-in for AgentWeb (com.just.agentweb, not served): the built AgentWeb before its first page.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;
    private boolean isReady;

    PreAgentWeb(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        isReady = true;
        return this;
    }

    public AgentWeb go(String url) {
        if (!isReady) ready();
        mAgentWeb.getUrlLoader().loadUrl(url);
        return mAgentWeb;
    }
}
