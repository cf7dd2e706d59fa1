/*
 * Envelope and payload share this class: getData returns the nested UserModuleBean with the
 * account and the modules map. A missing key means that kind is not bound; a present one reports
 * is_bind and the email or mobile it holds.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.Map;

/**
 * The user's bind state: the account name and one module per bind kind, keyed "email", "phone"
 * or a login platform's type ("google", ...). A kind the server leaves out is not bound.
 */
public class UserModuleBean extends BaseApiResponse {
    private UserModuleBean data;
    private String account;
    private Map<String, FbUserModulesBean> modules;

    @Override
    public UserModuleBean getData() {
        return data;
    }

    public String getAccount() {
        return account;
    }

    /**
     * get on a kind that is not present returns null, so check the entry before reading is_bind.
     */
    public Map<String, FbUserModulesBean> getModules() {
        return modules;
    }

    /** Bind state of one module (email, phone or a login platform). */
    public static class FbUserModulesBean {
        private boolean is_bind;
        private String email;
        private String mobile;

        public boolean is_bind() {
            return is_bind;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
