/*
 * Maps the picture-upload response; the envelope's data is another instance whose url names the
 * stored picture.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/** Picture upload result; the response's data has the same shape. */
public class PicUpload extends BaseApiResponse {
    private PicUpload data;
    private String url; // where the server keeps the picture

    @Override
    public PicUpload getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
