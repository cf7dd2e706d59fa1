/*
 * Maps the FAQ response: the envelope's data is a list of this same class, and each element
 * supplies a title and an answer.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/** One FAQ entry; as a response its data is the FAQ list. */
public class Faq extends BaseApiResponse {
    private List<Faq> data;
    private String title;
    private String answer;

    @Override
    public List<Faq> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
