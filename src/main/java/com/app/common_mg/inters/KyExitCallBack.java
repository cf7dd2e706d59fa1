/*
 * Two outcomes of a prompt, cancel or confirm, neither with arguments.
 */
package com.app.common_mg.inters;

public interface KyExitCallBack {
    void onCancel();

    void onConfirm();
}
