/*
 * Stand-in for the OkGo library (not served by any registry): only the members this SDK calls;
 * the HTTP work is handed to OkHttp.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives a request's outcome. convertResponse runs on an OkHttp thread; onSuccess and onError
 * run on the Android main thread, exactly one of them per request that is not cancelled.
 */
public interface Callback<T> {

    /** Turns the HTTP response into the body. Throwing, or returning null, leads to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
