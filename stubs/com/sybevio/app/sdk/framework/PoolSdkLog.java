// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

import android.util.Log;

public final class PoolSdkLog {

    private PoolSdkLog() {
    }

    public static void logInfo(String msg) {
        Log.i("PoolSDK", msg);
    }
}
