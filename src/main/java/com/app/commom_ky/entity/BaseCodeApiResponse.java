/*
 * Read-only envelope: code and msg have getters but no setters, and there is no data.
 */
package com.app.commom_ky.entity;

/** Envelope of the JSON-body endpoints: {code, msg}. */
public class BaseCodeApiResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
