package com.app.commom_ky.entity.login;

/** Result of an account delete/restore request (no member is read yet). */
public class DeleteInfo {
}
