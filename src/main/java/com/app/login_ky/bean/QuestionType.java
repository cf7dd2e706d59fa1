package com.app.login_ky.bean;

/** A feedback question type. */
public class QuestionType {
    private String name;

    public String getName() {
        return name;
    }
}
