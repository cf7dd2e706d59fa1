/*
 * Loading, failure and toast calls a presenter makes on its page; a toast takes a string resource
 * id or text.
 */
package com.app.commom_ky.base.presenter;

/**
 * What a presenter may ask of the page it serves.
 */
public interface MvpView {
    void loadDataFail(String msg);

    void dismissLoadView();

    void showLoadingView();

    void showToast(int resId);

    void showToast(String msg);
}
