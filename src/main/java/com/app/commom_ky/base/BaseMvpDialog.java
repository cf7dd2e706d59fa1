/*
 * Dialog base that implements MvpView with toasts and a reusable LoadingDialog, and hides the soft
 * keyboard when a press lands outside the focused EditText. show wraps super.show with WindowUtil
 * calls on the window before and after showing, but only when an Activity was passed in. The
 * static showDialog flag is set after each show and cleared in onDismissDialog.
 */
package com.app.commom_ky.base;

import app.ui.support.BaseDialog;

import app.core.util.ToastUtil;
import app.sdk.core.utils.WindowUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.view.LoadingDialog;

public class BaseMvpDialog extends BaseDialog implements MvpView {

    Activity context;
    /**
     * Static, so it is shared by all instances and reflects the latest show or dismiss among them.
     */
    public static boolean showDialog=false;

    @Override
    public void show() {
        Window window = null;
        if (context!=null) {
            window=getWindow();
            WindowUtil.prepareWindow(window);
        }
        super.show();
        showDialog=true;
        // window stays null when no context was given, so the after-show WindowUtil steps are
        // skipped as well.
        if (window!=null) {
            WindowUtil.applyWindow(window);
            WindowUtil.finishWindow(window);
        }
    }
    public BaseMvpDialog(Activity context) {
        super(context);
        this.context = context;
    }
    private LoadingDialog mLoadingDialog;

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void dismissLoadView() {
        // The dialog is dismissed but kept, so showLoadingView reuses the same instance.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismissDialog() {
        showDialog=false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press (ACTION_DOWN) checks the keyboard and goes through
        // super.dispatchTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Every other action skips super.dispatchTouchEvent: the window's views get it first, then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons make a touch on the exact edge count as outside. Example: an
            // EditText at (100, 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280, so a
            // touch at (50, 240) returns true and the keyboard is hidden.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    @Override
    public void showLoadingView() {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog.Builder(context)
                    .setCancelable(false)
                    .setCancelOutside(true)
                    .create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(context, context.getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(context, msg);
    }
}
