/*
 * Flow result: OnCompleteListener without data, OnErrorListener with an int code.
 */
package com.app.common_mg.inters;

public interface KyGooglePlayFlowListener {
    void OnCompleteListener();

    void OnErrorListener(int errorCode);
}
