package com.app.commom_ky.entity.user;

/** User detail, stored as JSON (no member is read yet). */
public class UserInfoDetailBean {
}
