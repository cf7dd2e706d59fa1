/*
 * Base of the {code, msg, data} responses: setRet and the code field hold one status, and getData
 * is null until a subclass overrides it.
 */
package com.app.commom_ky.entity;

/**
 * Response envelope {code, msg, data}. Subclasses that carry a payload declare their own
 * {@code data} field and override {@link #getData()} covariantly.
 */
public class BaseApiResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    /** Some endpoints report the status as "ret"; it is the same value as {@link #getCode()}. */
    public void setRet(int ret) {
        this.code = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Subclasses with a payload return their own data field here.
     */
    public Object getData() {
        return null;
    }
}
