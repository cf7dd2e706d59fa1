/*
 * Singleton holding the Activity classes to exclude; matching uses the exact runtime class, so a
 * subclass of an added class is not filtered.
 */
package app.core.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Activities of the SDK's own over which the float ball is not shown (payment, verification).
 */
public class ActivityFilter {

    private static final ActivityFilter INSTANCE = new ActivityFilter();
    private final Set<Class<? extends Activity>> filtered = new HashSet<>();

    public static ActivityFilter getInstance() {
        return INSTANCE;
    }

    public void add(Class<? extends Activity> activityClass) {
        filtered.add(activityClass);
    }

    /**
     * A null Activity is never filtered.
     */
    public boolean isFiltered(Activity activity) {
        return activity != null && filtered.contains(activity.getClass());
    }
}
