/*
 * Gives a ViewController the MvpView callbacks a presenter drives: failures become toasts, and a
 * single lazily built LoadingDialog is shown and torn down.
 */
package com.app.commom_ky.base;

import app.ui.support.SupportDialog;
import app.ui.support.ViewController;

import app.core.util.ToastUtil;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.view.LoadingDialog;

public abstract class BaseMvpActivity extends ViewController implements MvpView {


    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void dismissLoadView() {
        // Dropping the reference after dismiss makes the next showLoadingView build a fresh
        // dialog.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private LoadingDialog mLoadingDialog;

    @Override
    public void showLoadingView() {
        // Nothing is shown while the context is null or its activity is finishing.
        if (null != mContext && !mContext.isFinishing()) {
            if (null == mLoadingDialog) {
                mLoadingDialog = new LoadingDialog.Builder(mContext)
                        .setCancelable(false)
                        .setCancelOutside(true)
                        .create();
                mLoadingDialog.show();
            } else {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void showToast(int resId) {
        // With no context the toast is silently skipped; the string overload does the same.
        if (null != mContext) {
            ToastUtil.show(mContext, mContext.getString(resId));
        }
    }

    @Override
    public void showToast(String msg) {
        if (null != mContext) {
            ToastUtil.show(mContext, msg);
        }
    }


    public BaseMvpActivity(SupportDialog dialog) {
        super(dialog);
    }

}
