// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

/** The game's listener for the plug-in's state flags (11: init success, -11: init failure). */
public interface PoolSdkCallBackListener {
    void poolSdkCallBack(int code, String msg);
}
