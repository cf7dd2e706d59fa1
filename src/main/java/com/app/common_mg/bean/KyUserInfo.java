/*
 * Values are fixed at construction; the constructor takes four Strings in the order name, id,
 * token, game url, so swapped arguments still compile.
 */
package com.app.common_mg.bean;

/** Logged-in user handed to the game. */
public class KyUserInfo {
    private String userName;
    private String userId;
    private String access_token;
    private String game_url;

    public KyUserInfo(String userName, String userId, String access_token, String game_url) {
        this.userName = userName;
        this.userId = userId;
        this.access_token = access_token;
        this.game_url = game_url;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccess_token() {
        return access_token;
    }
}
