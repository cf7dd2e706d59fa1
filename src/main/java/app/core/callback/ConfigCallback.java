/*
 * Receives the result of AppContext.loadConfig: success only after the config is stored, otherwise
 * a failure code.
 */
package app.core.callback;

/**
 * The outcome of loading the SDK config from the server (AppContext.loadConfig).
 */
public interface ConfigCallback {
    void onConfigSuccess();

    /** code: the server's code, -1 offline or unreachable, -2 an unreadable answer. */
    void onConfigFail(int code);
}
