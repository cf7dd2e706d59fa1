/*
 * Maps the question-type response: the envelope's data lists instances of this same class, each
 * with a string id and a name.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/** A feedback question type; as a response its data is the list of types. */
public class QuestionType extends BaseApiResponse {
    private List<QuestionType> data;
    private String id;
    private String name;

    @Override
    public List<QuestionType> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
