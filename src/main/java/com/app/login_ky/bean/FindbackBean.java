package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/** Replies of one feedback; the response's data has the same shape. */
public class FindbackBean extends BaseApiResponse {
    private FindbackBean data;
    private List<Replies> replies;

    @Override
    public FindbackBean getData() {
        return data;
    }

    public List<Replies> getReplies() {
        return replies;
    }

    /** One reply; type "1" is the user's own, created_at is in epoch seconds. */
    public static class Replies {
        private String type;
        private String created_at;
        private String content;

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
