/*
 * Presenter base that turns API responses into success or a failure message for an attached
 * MvpView. handleResponse classifies a response by its code and, on failure, walks the
 * loadDataFail overloads, which reduce a code and message to one string and pass it to the view
 * only while one is attached. Subclasses handle successes in onLoadDataSuccess; the overload with
 * params drops them.
 */
package com.app.commom_ky.base.presenter;

import android.text.TextUtils;

import app.core.network.api.ApiUrls;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.Map;

public abstract class BaseApiPresenter<V extends MvpView> {
    /**
     * Null until attachView runs when the no-argument constructor is used.
     */
    private V mMvpView;

    /**
     * 初始化MvpView
     */
    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    public BaseApiPresenter(V mvpView) {
        attachView(mvpView);
    }

    public BaseApiPresenter() {
    }

    /**
     * 获取mvpView
     */
    public V getMvpView() {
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

    public abstract void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response);

    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response, Map<String, String> params) {
        onLoadDataSuccess(apiTag, response);
    }

    /**
     * Only codes 0, 8 and 4 count as success, and null is failure.
     */
    public boolean isSuccessResponse(BaseApiResponse response) {
        if (response != null && (response.getCode() == 0 || response.getCode() == 8 || response.getCode() == 4)) {
            return true;
        }
        return false;
    }

    /**
     * Example: code 5 with an empty msg reaches the four-argument loadDataFail, is not -1 or -2,
     * so the view gets "Server data exception" and this returns false. A server code of -1 would
     * instead show "the internet connection failed".
     */
    public boolean handleResponse(BaseApiResponse response, ApiUrls.ApiTag apiTag, Map<String, String> params) {
        if (response != null) {
            // Success does nothing here; callers act on the returned boolean.
            if (response.getCode() == 0 || response.getCode() == 8
            || response.getCode() == 4) {

            } else {
                loadDataFail(apiTag, response.getCode(), params, response.getMsg(), response);
            }
        } else {
            // A null response is reported as code -2, which maps to the fixed message.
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
    public void loadDataFail(ApiUrls.ApiTag apiTag, int errorCode, Map<String, String> params, String message, BaseApiResponse result) {
        // The response object is not used past this point.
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
        if (isViewAttached()) {
            // Repeated here so direct callers with an empty message still get the fallback.
            if (TextUtils.isEmpty(message)) {
                message = "Server data exception";
            }
            mMvpView.loadDataFail(message);
        }
    }

}
