/*
 * Callback pair for a dialog's positive and negative buttons.
 */
package app.core.callback;

/**
 * The answer to a two-button dialog.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
