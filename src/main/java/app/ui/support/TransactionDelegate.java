/*
 * Keeps a back stack of view holders that are shown one at a time in a single container. push
 * clears the current holder's views, records the new holder and fills the container with it. pop
 * drops the top entry and fills the container again with the holder beneath it. handleBack calls
 * pop until only the root holder remains.
 */
package app.ui.support;

import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class TransactionDelegate {

    private ViewGroup container;


    public ViewGroup getContainer() {
        return container;
    }

    private ViewHolder current;
    private List<ViewHolder> holders = new ArrayList<>();

    public void release() {
        if (current != null) {
            current.removeViewHolder();
            OkGo.cancelAll(new OkHttpClient());
        }
    }

    public void pop() {
        // The root entry is never popped, and with zero or one holders pop does nothing.
        if (holders.size() >= 2) {
            holders.remove(holders.size() - 1);
            if (current != null) {
                current.removeViewHolder();
                current = null;
            }
            ViewHolder previous = holders.get(holders.size() - 1);
            current = previous;
            if (current != null) {
                previous.fillViewHolder(container);
            }
        }
    }

    public void attach(ViewGroup container, ViewHolder holder) {
        // The container must be set before push, because push fills it at once.
        this.container = container;
        push(holder);
    }

    // Returns true when only the root holder is left; otherwise goes back one holder.
    public boolean handleBack() {
        if (holders.size() == 1) {
            return true;
        }
        pop();
        return false;
    }

    public void push(ViewHolder holder) {
        if (current != null)
            current.removeViewHolder();
        this.current = holder;
        holders.add(current);
        current.fillViewHolder(container);
    }
}
