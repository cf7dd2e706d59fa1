/*
 * A base for screens shown inside a SupportDialog. It takes the activity, the inflater and the
 * transaction delegate from the dialog when it is built. start and pop move through the dialog's
 * holder stack, while show swaps a nested holder into the separate container set by
 * setContainerView.
 */
package app.ui.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ViewController implements ViewHolder {

    protected SupportDialog mSupportDialog;
    protected ViewHolder mHolder;
    protected Activity mContext;
    private TransactionDelegate mDelegate;
    private Bundle mBundle;
    protected LayoutInflater mInflater;
    protected ViewGroup mViewGroup;

    public ViewController(SupportDialog supportDialog) {
        this.mSupportDialog = supportDialog;
        this.mContext = supportDialog.getMContext();
        this.mInflater = LayoutInflater.from(mContext);
        this.mDelegate = supportDialog.getTransactionDelegate();
    }

    public Bundle getArguments() {
        return mBundle;
    }

    public void setArguments(Bundle bundle) {
        this.mBundle = bundle;
    }

    public void setContainerView(ViewGroup container) {
        this.mViewGroup = container;
    }

    public void pop() {
        mDelegate.pop();
    }

    @Override
    public void removeViewHolder() {
        // Clears the delegate's shared container rather than mViewGroup, so removing any holder
        // empties the dialog's whole content area.
        if (mDelegate.getContainer() != null)
            mDelegate.getContainer().removeAllViews();
    }

    public void show(ViewHolder to) {
        // show does nothing until setContainerView has been called.
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
            this.mHolder = to;
            to.fillViewHolder(mViewGroup);
        }
    }

    public void start(ViewHolder to) {
        mDelegate.push(to);
    }
}
