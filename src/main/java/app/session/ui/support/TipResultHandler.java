/*
 * Receives results for request 988 and writes the request and result codes to the log; it keeps no
 * state and calls nothing else.
 */
package app.session.ui.support;

import android.content.Intent;

import app.core.util.LogUtil;

/**
 * Request 988. Nothing in the SDK starts it: the tip dialog's pages only show text, the web
 * page's file chooser uses 986 and the feedback picture 987. A result that still arrives has no
 * page waiting for it, so it is only logged.
 */
public class TipResultHandler {

    public static void handle(int requestCode, int resultCode, Intent data) {
        LogUtil.log("no page waits for request " + requestCode + " (result " + resultCode + ")");
    }
}
