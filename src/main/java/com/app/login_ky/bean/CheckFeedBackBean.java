/*
 * Maps a feedback-list response in which one class serves as both the envelope and its data
 * object: a reader calls getData(), then reads its items, each with an id and content.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/** Page of the user's feedback; the response's data has the same shape. */
public class CheckFeedBackBean extends BaseApiResponse {
    private CheckFeedBackBean data;
    private List<ItemsBean> items;

    @Override
    public CheckFeedBackBean getData() {
        return data;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One feedback entry. */
    public static class ItemsBean {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
