package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/** Response of closing a feedback; only the code and message are used. */
public class FindBackClose extends BaseApiResponse {
}
