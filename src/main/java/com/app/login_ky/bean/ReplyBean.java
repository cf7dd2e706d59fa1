/*
 * Holds one reply's type code and text, both as strings; FindbackBean.Replies extends it with a
 * time.
 */
package com.app.login_ky.bean;

/** One feedback reply; type "2" = the user's own, "3" = footer row. */
public class ReplyBean {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
