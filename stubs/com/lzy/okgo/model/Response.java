/*
 * Stand-in for the OkGo library (not served by any registry): only the members this SDK calls;
 * the HTTP work is handed to OkHttp.
 */
package com.lzy.okgo.model;

/**
 * The outcome handed to a callback: the converted body on success, or the failure with a null
 * body.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }

    /** Null on success. */
    public Throwable getException() {
        return exception;
    }
}
