package com.app.commom_ky.entity.user;

/** Bind state of the user's account modules; only the nested module is used. */
public class UserModuleBean {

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
