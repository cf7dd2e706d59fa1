/*
 * Pages get the host Activity, a dismiss hook and the TransactionDelegate from here.
 */
package app.ui.support;

import android.app.Activity;

/**
 * A dialog that hosts a stack of pages.
 */
public interface SupportDialog {
    void onDialogDismiss();

    Activity getMContext();

    TransactionDelegate getTransactionDelegate();
}
