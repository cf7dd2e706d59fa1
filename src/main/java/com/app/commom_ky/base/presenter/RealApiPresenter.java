/*
 * Same failure-reporting flow as BaseApiPresenter, but for RealApiResponse: only error_code 0
 * counts as success, the view type is plain MvpView, and a view must be given at construction.
 * Failures go through the loadDataFail overloads, which reduce a code and message to one string
 * and hand it to the view only while it is attached.
 */
package com.app.commom_ky.base.presenter;

import android.text.TextUtils;

import app.core.network.api.ApiUrls;

import com.app.commom_ky.entity.RealApiResponse;

import java.util.Map;

public abstract class RealApiPresenter {
    /**
     * Set by the constructor; attachView can replace it, and passing null stops all failure
     * messages.
     */
    private MvpView mMvpView;

    /**
     * 初始化MvpView
     */
    public void attachView(MvpView mvpView) {
        this.mMvpView = mvpView;
    }

    public RealApiPresenter(MvpView mvpView) {
        attachView(mvpView);
    }


    /**
     * 获取mvpView
     */
    public MvpView getMvpView() {
        return mMvpView;
    }

    /**
     * 判断是否成功连接view
     *
     * @return true：连接，false：未连接
     */
    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public abstract void onLoadDataSuccess(ApiUrls.ApiTag apiTag, RealApiResponse response);

    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, RealApiResponse response, Map<String, String> params) {
        onLoadDataSuccess(apiTag, response);
    }

    public boolean isSuccessResponse(RealApiResponse response) {
        if (response != null && (response.getError_code() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Example: error_code 3 with message "bad token" reaches the view as "bad token" and returns
     * false; error_code -1 shows "the internet connection failed" whatever the message.
     */
    public boolean handleResponse(RealApiResponse response, ApiUrls.ApiTag apiTag, Map<String, String> params) {
        if (response != null) {
            if (response.getError_code() == 0) {

            } else {
                loadDataFail(apiTag, response.getError_code(), params, response.getMessage(), response);
            }
        } else {
            // A null response is reported as code -2.
            loadDataFail(apiTag, -2, params, "Server data exception");
        }
        return isSuccessResponse(response);
    }

    /**
     * 请求接口失败
     *
     * @param errorCode 错误码
     * @param message   错误提示
     */
    public void loadDataFail(ApiUrls.ApiTag apiTag, int errorCode, Map<String, String> params, String message, RealApiResponse result) {
        // The response object is dropped here.
        loadDataFail(apiTag, errorCode, params, message);
    }

    /**
     * 请求接口失败
     *
     * @param errorCode 错误码
     * @param message   错误提示
     */
    public void loadDataFail(ApiUrls.ApiTag apiTag, int errorCode, Map<String, String> params, String message) {
        // For -1 and -2 a fixed message is sent instead of the given one.
        switch (errorCode) {
            case -1:
                loadDataFail("the internet connection failed");
                return;
            case -2:
                loadDataFail("Server data exception");
                return;
        }
        // A null or empty message is replaced with the fallback.
        loadDataFail(TextUtils.isEmpty(message) ? "Server data exception" : message);
    }

    public void loadDataFail(String message) {
        // With no view attached the message is discarded.
        if (isViewAttached()) {
            if (TextUtils.isEmpty(message)) {
                message = "Server data exception";
            }
            mMvpView.loadDataFail(message);
        }
    }

}
