/*
 * Opens a page dialog whose root page is the ProtocolTextFragment for the protocol type given at
 * construction, passing the dialog itself so the page belongs to it.
 */
package app.login.protocol;

import android.app.Activity;

import com.app.commom_ky.base.PageDialog;

import app.ui.support.ViewHolder;

/**
 * Shows one protocol's full text: type 0 the game protocol, any other the subscribe protocol.
 */
public class TipDialog extends PageDialog {

    private final int type;

    public TipDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected ViewHolder createRootPage() {
        return ProtocolTextFragment.newInstance(this, type);
    }
}
