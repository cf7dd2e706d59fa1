/*
 * Stand-in for the OkGo library (not served by any registry): only the members this SDK calls;
 * the HTTP work is handed to OkHttp.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Shared part of GET and POST: url, tag, string params, headers, and the asynchronous execute.
 * Every setter returns the request itself, typed as the subclass R, so calls can be chained.
 */
public abstract class Request<T, R extends Request<T, R>> {

    final String url;
    final Map<String, String> params = new LinkedHashMap<>();
    private final OkHttpClient client;
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    Request(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    /** Stored and attached to the OkHttp request; nothing cancels by it. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Adds every entry; a null value is sent as an empty string. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    String value = entry.getValue();
                    this.params.put(entry.getKey(), value == null ? "" : value);
                }
            }
        }
        return self();
    }

    /** Sets a header, replacing any earlier value of the same name. */
    public R headers(String name, String value) {
        headers.set(name, value == null ? "" : value);
        return self();
    }

    /** Builds the method, URL and body for the given base URL. */
    abstract okhttp3.Request.Builder newBuilder(HttpUrl url);

    /**
     * Enqueues the call on OkHttp's dispatcher. The body is converted on the OkHttp thread, and
     * onSuccess or onError is then posted to the main looper.
     */
    public void execute(final Callback<T> callback) {
        final okhttp3.Request request;
        try {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("Invalid URL: " + url);
            }
            request = newBuilder(httpUrl).headers(headers.build()).tag(tag).build();
        } catch (RuntimeException e) {
            deliver(null, callback, null, e);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    // Any status outside 200 to 299 is an error here; OkGo errors only on 404 and
                    // 5xx and converts other bodies.
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " from " + url);
                    } else {
                        body = callback.convertResponse(response);
                        if (body == null) {
                            error = new IllegalStateException("Empty body from " + url);
                        }
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                deliver(call, callback, body, error);
            }
        });
    }

    /** Posts the outcome to the main looper; a cancelled call is dropped, even if already posted. */
    private static <T> void deliver(final Call call, final Callback<T> callback, final T body,
                                    final Throwable error) {
        if (call != null && call.isCanceled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(Response.success(body));
                } else {
                    callback.onError(Response.<T>error(error));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }
}
