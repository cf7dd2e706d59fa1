/*
 * Stand-in for the OkGo library (not served by any registry): only the members this SDK calls;
 * the HTTP work is handed to OkHttp.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point: makes GET and POST requests that all run on one shared OkHttpClient.
 */
public final class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkGo() {
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url, CLIENT);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url, CLIENT);
    }

    /**
     * Cancels every queued and running call made with the given client. A cancelled call delivers
     * no callback.
     */
    public static void cancelAll(OkHttpClient client) {
        client.dispatcher().cancelAll();
    }
}
