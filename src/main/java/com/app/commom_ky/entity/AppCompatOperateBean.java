package com.app.commom_ky.entity;

/** Response of operations whose only result is the code and message. */
public class AppCompatOperateBean extends BaseApiResponse {
}
