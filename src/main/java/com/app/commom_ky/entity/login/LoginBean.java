/*
 * One class serves as envelope and payload: getData returns the nested LoginBean carrying the
 * account fields. Flags come as ints here, upgraded and delete_account, while ids and tokens are
 * strings.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Login result; the login fields are copied by LoginInfoBean.syncLogin. The login response's data
 * has the same shape.
 */
public class LoginBean extends BaseApiResponse {
    private LoginBean data;
    private String user_id;
    private String username;
    /**
     * token and access_token are separate fields, and LoginInfoBean.syncLogin copies both.
     */
    private String token;
    private String access_token;
    private String login_code;
    private String account_type;
    private int upgraded; // 0 = guest account not yet upgraded
    private String bind_mobile;
    private String bind_email;
    private String game_url;
    /**
     * delete_account and delete_msg are not copied by syncLogin, so they can only be read from the
     * login result itself.
     */
    private int delete_account; // 1 = account pending deletion
    private String delete_msg;

    @Override
    public LoginBean getData() {
        return data;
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

    public String getAccess_token() {
        return access_token;
    }

    public String getLogin_code() {
        return login_code;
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

    public String getBind_email() {
        return bind_email;
    }

    public String getGame_url() {
        return game_url;
    }

    public int getDelete_account() {
        return delete_account;
    }

    public String getDelete_msg() {
        return delete_msg;
    }
}
