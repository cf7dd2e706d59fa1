/*
 * Resets three pieces of static state that other SDK classes own, in one call made before a new
 * session begins; it leaves AppContext.isLoggedIn and the stored user as they are.
 */
package app.core.task;

import com.app.commom_ky.base.BaseMvpDialog;
import com.app.login_ky.callback.Delegate;

import app.session.manager.FloatBallManager;

/**
 * Drops what an earlier session left behind, before a new one starts: its float ball, the flag of
 * an SDK dialog it had open and the game's login callback.
 */
public class SessionCleaner {

    public void clear() {
        FloatBallManager.getInstance().hide();
        BaseMvpDialog.showDialog = false;
        Delegate.mLoginCallBack = null;
    }
}
