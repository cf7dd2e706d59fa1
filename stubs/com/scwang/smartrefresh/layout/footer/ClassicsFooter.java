/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this SDK
 * calls, own code.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The line below the content that shows while more items load.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        setVisibility(GONE);
    }
}
