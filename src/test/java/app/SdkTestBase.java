/*
 * Every test class that extends this gets a fresh backend and an initialised AppContext before
 * each test, and after each test the backend is stopped and DialogFactory reset. The meta-data
 * goes into the package info Robolectric holds for the app before AppContext.init runs. The SDK
 * therefore reads the host, app id, key and game values as it would from a manifest. waitFor and
 * loadConfig let tests drive asynchronous calls whose answers come from OkHttp threads through the
 * main looper, which Robolectric runs only when idled.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.AppContext;
import app.core.callback.ConfigCallback;
import app.session.ui.DialogFactory;
import sdk.backend.BackendStandIn;

/**
 * Starts the backend stand-in on loopback and points the SDK at it through the game's manifest
 * meta-data, as a game would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * The same key goes to the backend and into the SDK's meta-data; AppContextTest checks that
     * the config call's signature was valid.
     */
    protected static final String APP_KEY = "test-app-key-123";

    protected Application app;
    protected BackendStandIn backend;
    protected String baseUrl;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendStandIn(APP_KEY);
        // start returns the base URL to call, which becomes KY_API_HOST below.
        baseUrl = backend.start();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("KY_API_HOST", baseUrl);
        metaData.putString("KY_APP_ID", "1001");
        metaData.putString("KY_APP_KEY", APP_KEY);
        metaData.putString("KY_GAME_ID", "77");
        metaData.putString("KY_GAME_NAME", "Test Game");
        // The meta-data must be in place before AppContext.init reads it.
        info.applicationInfo.metaData = metaData;
        AppContext.init(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The factory remembers its dialog in static state, which outlives this test's Activity.
        DialogFactory.init();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from OkHttp's threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit, measured from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs tasks posted to the main looper; the short sleep gives OkHttp's threads
            // time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the condition holds runs anything else posted alongside the answer
        // that made it true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the SDK config from the stand-in, as SDK init does. */
    protected void loadConfig() {
        // An array so that the anonymous callback can set a flag the lambda below reads.
        boolean[] loaded = {false};
        AppContext.loadConfig(app, new ConfigCallback() {
            @Override
            public void onConfigSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onConfigFail(int code) {
                // Turns a failed config into a test failure instead of letting waitFor time out.
                throw new AssertionError("config failed: " + code);
            }
        });
        waitFor(() -> loaded[0]);
    }
}
