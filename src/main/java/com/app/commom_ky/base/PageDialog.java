/*
 * Sets the SDK frame layout as content, finds its page container and hands the subclass's root
 * page to loadRootHolder. Subclasses supply only createRootPage.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.util.ResourceUtil;
import app.ui.support.ViewHolder;

/**
 * A BaseMvpDialog in the SDK's dialog frame (the layout ky_login_home_activity) showing one root
 * page, on which further pages can be pushed.
 */
public abstract class PageDialog extends BaseMvpDialog {

    protected PageDialog(Activity context) {
        super(context);
    }

    /** Called once the dialog is created, so the page can read the dialog's delegate. */
    protected abstract ViewHolder createRootPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("ky_login_home_activity"));
        // The view with id fl_container must be a LinearLayout, since findViewById casts it to the
        // declared type.
        LinearLayout container = findViewById(ResourceUtil.getViewId("fl_container"));
        loadRootHolder(container, createRootPage());
    }
}
