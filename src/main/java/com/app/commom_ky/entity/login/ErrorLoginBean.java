/*
 * Equality and hash use userName alone, so in a set or list lookup a record with another
 * show_validate still matches; two records with null names are equal too.
 */
package com.app.commom_ky.entity.login;

import java.util.Objects;

/** Failed-login record of one account; equal when the user name is equal. */
public class ErrorLoginBean {
    private String userName;
    private int show_validate;

    public String getUserName() {
        return userName;
    }

    public void setShow_validate(int show_validate) {
        this.show_validate = show_validate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test lets subclass instances compare equal by name as well.
        if (!(o instanceof ErrorLoginBean)) return false;
        return Objects.equals(userName, ((ErrorLoginBean) o).userName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userName);
    }
}
