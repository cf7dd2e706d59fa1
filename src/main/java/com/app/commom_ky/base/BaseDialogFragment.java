/*
 * Base for dialog-style fragments: subclasses supply the layout, gravity and view setup, and may
 * override theme, size and outside-touch behaviour. onCreate applies the theme through setStyle,
 * onCreateView inflates the layout and then configures the dialog window, and onViewCreated passes
 * the inflated root to initViews. Window setup runs inside onCreateView, so the fragment's dialog
 * must already exist by then.
 */
package com.app.commom_ky.base;

import app.core.util.ResourceUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract int getLayoutId();
    protected abstract int getGravity();
    protected abstract void initViews(View root);
    protected int getThemeStyle() {
        return ResourceUtil.getStyleId("normal_style_dialog");
    };
    /**
     * Zero means wrap content; any other value, including a LayoutParams constant such as
     * MATCH_PARENT (-1), is written to the window width unchanged. Height below follows the same
     * rule.
     */
    protected int getDialogWidth () {
        return 0;
    };
    protected int getDialogHeight () {
        return 0;
    };
    protected boolean isCanceledOnTouchOutside(){
        return false;
    }
    /**
     * The null check lets this run when the fragment has no dialog.
     */
    protected void setCancelableOnTouchOutside(boolean cancel){
        if (getDialog()!=null)
        getDialog().setCanceledOnTouchOutside(cancel);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, getThemeStyle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        setupWindow();
        return view;
    }
    protected void setupWindow(){
        setCancelableOnTouchOutside(isCanceledOnTouchOutside());
        Window window = getDialog().getWindow();
        // Clears the decor padding so the width and height set below are not inset by it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (getDialogWidth() == 0) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = getDialogWidth();
        }
        if (getDialogHeight() == 0) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = getDialogHeight();
        }
        lp.gravity = getGravity();
        window.setAttributes(lp);
    }
}
