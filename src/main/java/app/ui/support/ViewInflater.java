/*
 * A singleton, created on first use, that inflates a layout resource without a parent view. The
 * double-checked lock on a volatile field builds only one instance, even across threads.
 */
package app.ui.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public class ViewInflater {
    private static volatile ViewInflater instance;

    public static ViewInflater getInstance() {
        if (instance == null) {
            synchronized (ViewInflater.class) {
                if (instance == null) {
                    instance = new ViewInflater();
                }
            }
        }
        return instance;
    }

    private ViewInflater() {

    }

    public View inflate(Activity context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }
}
