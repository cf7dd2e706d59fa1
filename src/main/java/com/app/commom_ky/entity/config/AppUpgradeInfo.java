/*
 * One class serves as both envelope and payload: getData returns the nested AppUpgradeInfo
 * carrying is_force, title, content and url. The forced flag stays text, so callers compare it
 * with "1" rather than reading a boolean.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

/** App upgrade info; the response's data has the same shape. */
public class AppUpgradeInfo extends BaseApiResponse {
    private AppUpgradeInfo data;
    private String is_force; // "1" = forced update
    private String title;
    private String content;
    private String url;

    @Override
    public AppUpgradeInfo getData() {
        return data;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
