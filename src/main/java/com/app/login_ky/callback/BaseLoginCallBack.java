/*
 * Declares the events a login flow reports to the game: failure with a code and message, success,
 * account changes, and refusal of the protocols.
 */
package com.app.login_ky.callback;

/**
 * What the login flow tells the game (KingNetSdk wraps the game's own callback in one).
 */
public interface BaseLoginCallBack {
    /** The user declined the protocols; the game should close. */
    void exitGame();

    void onLoginFailure(int errorCode, String message);

    /** A login succeeded; the user is stored (UserInfoOperateUtil.getLoginUserInfo()). */
    void onLoginSuccess();

    /** The user logged out or switched accounts. */
    void onLoginChange();
}
