/*
 * Shows a web page in a fixed-size dialog view: fillViewHolder inflates the layout, wires the
 * close button and sets up a WebView whose chooser hook parks the page's file callback in a static
 * field. The host activity must pass its activity results to the static handleResult, which
 * delivers the pick and clears the field, so at most one chooser is pending at a time.
 */
package com.app.login_ky.ui.dialog;

import app.core.util.ResourceUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.support.SupportDialog;
import app.ui.support.ViewController;
import app.ui.support.ViewInflater;

/**
 * The SDK's web page: loads a URL inside a support dialog, links stay in the page. A file input
 * on the page opens the system chooser (request 986), and handleResult gives the pick back to it.
 */
public class KyFloatWebViewFragment extends ViewController implements View.OnClickListener {

    /**
     * Static so that handleResult, which runs without an instance, can reach the pending callback.
     */
    private static ValueCallback<Uri[]> fileCallback;
    private String url;

    public static KyFloatWebViewFragment newInstance(SupportDialog supportDialog, String url) {
        KyFloatWebViewFragment fragment = new KyFloatWebViewFragment(supportDialog);
        fragment.url = url;
        return fragment;
    }

    public KyFloatWebViewFragment(SupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * Hands the chooser's result to the page that asked; a cancelled pick gives it null.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        if (fileCallback != null) {
            // Example: a cancelled chooser returns RESULT_CANCELED, so picked is null and the page
            // gets null rather than an empty array.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Cleared so that a later result cannot reach a callback that has already been
            // answered.
            fileCallback = null;
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int vWidth = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_width"));
        int vHeight = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_height_long"));
        View rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_float_web_fragment"));
        viewHolder.addView(rootView, new ViewGroup.LayoutParams(vWidth, vHeight));
        rootView.findViewById(ResourceUtil.getIdRes("ky_button_close")).setOnClickListener(this);
        WebView webView = rootView.findViewById(ResourceUtil.getIdRes("ky_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The page waits for an answer to every chooser it opened.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                try {
                    // createIntent builds the chooser from the page's file input, and the pick
                    // comes back through the host activity under request code 986.
                    mContext.startActivityForResult(params.createIntent(), 986);
                } catch (ActivityNotFoundException e) {
                    // With no app to pick files, the callback is dropped, and returning false
                    // tells the WebView that this code will not invoke it.
                    fileCallback = null;
                    return false;
                }
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        mSupportDialog.onDialogDismiss();
    }
}
