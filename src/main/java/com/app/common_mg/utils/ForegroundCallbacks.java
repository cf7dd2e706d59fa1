/*
 * Counts the app's started Activities and notifies listeners when the count leaves zero or comes
 * back to it. init registers one instance per Application and returns that same instance on later
 * calls with that Application.
 */
package com.app.common_mg.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the game as a whole comes to the foreground (its first Activity starts) and goes to
 * the background (its last started Activity stops).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;
    private static Application registeredWith;
    private final List<Listener> listeners = new ArrayList<>();
    private int started;

    public static ForegroundCallbacks init(Application application) {
        // A different Application gets a fresh instance, and listeners added to the old one are
        // not carried over.
        if (registeredWith != application) {
            registeredWith = application;
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value: A starting takes 0 to 1 and fires foreground, then B
        // takes 1 to 2 and fires nothing.
        if (started++ == 0) {
            // Iterating a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives for an Activity
        // started before registration.
        if (started > 0 && --started == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
