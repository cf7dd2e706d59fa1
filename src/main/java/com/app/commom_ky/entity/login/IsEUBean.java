/*
 * Envelope and payload share this class: getData returns the nested IsEUBean holding the panel
 * flag, title and text, and the flag is text compared with "1".
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/** EU privacy-consent panel; the response's data has the same shape. */
public class IsEUBean extends BaseApiResponse {
    private IsEUBean data;
    private String privacy_panel; // "1" = show the consent dialog
    private String privacy_title;
    private String privacy_text;

    @Override
    public IsEUBean getData() {
        return data;
    }

    public String getPrivacy_panel() {
        return privacy_panel;
    }

    public String getPrivacy_title() {
        return privacy_title;
    }

    public String getPrivacy_text() {
        return privacy_text;
    }
}
