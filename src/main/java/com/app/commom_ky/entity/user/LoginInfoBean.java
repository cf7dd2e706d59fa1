/*
 * Local copy of the logged-in account, refreshed from a LoginBean by syncLogin and adjusted
 * afterwards by its few setters. Only token, access_token, login_code and bind_mobile can change
 * between logins; the other fields move only through syncLogin.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.login.LoginBean;

/** Stored info of the logged-in user. */
public class LoginInfoBean {
    private String user_id;
    private String username;
    private String token;
    private String access_token;
    private String login_code;
    private String account_type;
    private int upgraded; // 0 = guest account not yet upgraded
    private String bind_mobile;
    private String bind_email;
    private String game_url;

    /** Copies the login fields from a login result. */
    public void syncLogin(LoginBean loginBean) {
        // Every field is overwritten, with null too when the result lacks a value, so nothing from
        // a previous login survives; loginBean must not be null. delete_account and delete_msg are
        // not copied.
        user_id = loginBean.getUser_id();
        username = loginBean.getUsername();
        token = loginBean.getToken();
        access_token = loginBean.getAccess_token();
        login_code = loginBean.getLogin_code();
        account_type = loginBean.getAccount_type();
        // upgraded is an int, so a result that never set it gives 0, the not-yet-upgraded guest
        // state.
        upgraded = loginBean.getUpgraded();
        bind_mobile = loginBean.getBind_mobile();
        bind_email = loginBean.getBind_email();
        game_url = loginBean.getGame_url();
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getLogin_code() {
        return login_code;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public String getAccount_type() {
        return account_type;
    }

    public int getUpgraded() {
        return upgraded;
    }

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getGame_url() {
        return game_url;
    }
}
