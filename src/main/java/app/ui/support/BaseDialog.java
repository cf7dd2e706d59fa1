/*
 * An abstract dialog that shows a stack of view holders through a TransactionDelegate created on
 * first use. Subclasses pass a container and a root holder to loadRootHolder, and the back button
 * goes to the delegate instead of closing the dialog. When the dialog is detached from the window,
 * the delegate removes its current holder's views. The dismiss listener set in the constructor
 * forwards every dismissal to onDismissDialog.
 */
package app.ui.support;

import app.core.util.ResourceUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

public abstract class BaseDialog extends Dialog implements SupportDialog  {

    private Activity mContext;
    private TransactionDelegate mTransactionDelegate;

    /**
     * Builds the delegate on the first call, so holders created before onCreate get the same
     * instance that onCreate keeps.
     */
    public TransactionDelegate getDelegate() {
        if (mTransactionDelegate == null)
            mTransactionDelegate = new TransactionDelegate();
        return mTransactionDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTransactionDelegate = getDelegate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTransactionDelegate.release();
    }

    public abstract void onDismissDialog();

    // Cancels pending requests and dismisses the dialog while it is still showing.
    @Override
    public void onDialogDismiss() {
        OkGo.cancelAll(new OkHttpClient());
        if (isShowing()) {
            dismiss();
            onDialogDismiss();
        }
    }

    public DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDismissDialog();
        }
    };

    public BaseDialog(Activity context)
    {
        super(context, ResourceUtil.getStyleId("normal_style_dialog"));
        this.mContext = context;
        this.setOnDismissListener(listener);
    }

    @Override
    public Activity getMContext() {
        return mContext;
    }

    @Override
    public TransactionDelegate getTransactionDelegate() {
        return mTransactionDelegate;
    }

    /**
     * Uses the field directly, so getDelegate or onCreate must have run first.
     */
    public void loadRootHolder(ViewGroup container, ViewHolder holder) {
        mTransactionDelegate.attach(container, holder);
    }

    @Override
    public void onBackPressed() {
        // The delegate's return value, true at the root holder, is not used, so back never closes
        // the dialog here.
        mTransactionDelegate.handleBack();
    }
}
