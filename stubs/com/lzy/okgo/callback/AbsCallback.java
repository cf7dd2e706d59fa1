/*
 * Stand-in for the OkGo library (not served by any registry): only the members this SDK calls;
 * the HTTP work is handed to OkHttp.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Base callback: subclasses convert the body and handle success; errors are ignored unless
 * overridden.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    @Override
    public void onError(Response<T> response) {
    }
}
