package app.session.ui.usercenter.view;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.entity.login.DeleteInfo;

/**
 * Hears the account actions of AccountRestoreTask.
 */
public interface RestoreListener extends MvpView {
    /** The logout answered: the account's status afterwards. */
    void onStatusChanged(int status);

    /** The restore answered: the account's status (7: restored) and the server's data. */
    void onRestoreResult(int restoreStatus, DeleteInfo deleteData);
}
