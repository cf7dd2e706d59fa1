// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

/** An order the host's server created: its query id and the amount it holds. */
public class PoolPayOrderInfo {
    private final String queryId;
    private final String postAmount;

    PoolPayOrderInfo(String queryId, String postAmount) {
        this.queryId = queryId;
        this.postAmount = postAmount;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getPostAmount() {
        return postAmount;
    }
}
