package com.app.login_ky.ui.real;

import com.app.commom_ky.view.KyWebUrlActivity;

/**
 * The real-name verification page: a web page like KyWebUrlActivity, over which the float ball is
 * not shown.
 */
public class KyWebRealActivity extends KyWebUrlActivity {
}
