/*
 * Same idea as BaseApiResponse, but the status is named error_code and the text message; both are
 * read-only.
 */
package com.app.commom_ky.entity;

/** Envelope of the real-name endpoints: {error_code, message}. */
public class RealApiResponse {
    private int error_code;
    private String message;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }
}
