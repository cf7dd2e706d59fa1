// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

/** A channel login: what the plug-in fills in, and the host's user id once the check passes. */
public class PoolLoginInfo {
    private String token;
    private String timestamp;
    private String openId;
    private String custom;
    private String other;
    private String userID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getUserID() {
        return userID;
    }

    void setUserID(String userID) {
        this.userID = userID;
    }
}
