/*
 * Maps one feedback thread: the envelope's data is another instance holding the thread's status
 * and replies, and each reply adds created_at to ReplyBean's type and content.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/** Replies of one feedback; the response's data has the same shape. Status "1" = closed. */
public class FindbackBean extends BaseApiResponse {
    private FindbackBean data;
    private String status;
    private List<Replies> replies;

    @Override
    public FindbackBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public List<Replies> getReplies() {
        return replies;
    }

    /** One reply with its time: type "1" is customer service's answer, created_at in epoch seconds. */
    public static class Replies extends ReplyBean {
        /**
         * Kept as the server's text, so turning it into a time first means parsing it as seconds.
         */
        private String created_at;

        public String getCreated_at() {
            return created_at;
        }
    }
}
