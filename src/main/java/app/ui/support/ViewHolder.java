/*
 * A dialog shows a page by calling fillViewHolder and hides it with removeViewHolder.
 */
package app.ui.support;

import android.view.ViewGroup;

/**
 * A page of a SupportDialog: it fills the dialog's container and clears it again.
 */
public interface ViewHolder {
    void fillViewHolder(ViewGroup container);

    void removeViewHolder();
}
