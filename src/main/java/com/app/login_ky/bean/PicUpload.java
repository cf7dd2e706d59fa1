package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/** Picture upload result; the response's data has the same shape. */
public class PicUpload extends BaseApiResponse {
    private PicUpload data;

    @Override
    public PicUpload getData() {
        return data;
    }
}
