/*
 * Keeps a static list of Activities ordered by their latest create, start or resume, with the most
 * recent at the end, and removes each one when it is destroyed. register hooks these lifecycle
 * callbacks onto one Application. getTopActivity walks the list from the end to find the
 * front-most Activity that is not finishing.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's live Activities in the order they last came forward, kept by lifecycle callbacks
 * that {@link #register} installs on the Application (AppContext.init does). Lifecycle callbacks
 * and the SDK's screens all run on the main thread, so the list needs no lock.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Remembers which Application got the callbacks, so a repeat register call with the same one
     * installs no second set.
     */
    private static Application registeredWith;

    /** Installs the callbacks once per Application; a new Application starts an empty stack. */
    public static void register(Application application) {
        // Identity comparison: the same Application object returns early, while a different one
        // clears the list and gets its own callbacks; a set installed on an earlier Application
        // stays in place.
        if (registeredWith == application) {
            return;
        }
        registeredWith = application;
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                bringForward(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                bringForward(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                bringForward(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    private static void bringForward(Activity activity) {
        // Removing before adding moves an already listed Activity to the end instead of listing it
        // twice; e.g. with [A, B], resuming A gives [B, A].
        activities.remove(activity);
        activities.add(activity);
    }

    /** The Activity that came forward last and is not finishing or destroyed, or null. */
    public static Activity getTopActivity() {
        // Walks from the newest end, so a finishing top Activity is skipped in favour of the one
        // beneath it; an empty list gives null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }
}
