/*
 * Success and failure share this one method, which passes an int code and a message.
 */
package com.app.common_mg.inters;

/** A code and message answered to the game, e.g. a reward check. */
public interface KySdkCallBack {
    void onCallBack(int code, String msg);
}
