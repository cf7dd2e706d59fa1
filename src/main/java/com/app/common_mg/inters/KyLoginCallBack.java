/*
 * A login result plus two later events, exitGame and onLogout, all reported to the game.
 */
package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

public interface KyLoginCallBack {
    void onLoginSuccess(KyUserInfo userInfo);

    void onLoginFailure(int errorCode, String errorMsg);

    void exitGame();

    void onLogout();
}
