// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The host's settings: the keys of the properties file poolsdk.properties that the game ships on
 * its class path (serverUrl, the host server's base, and the keys the plug-in reads). A key the
 * file lacks reads "".
 */
public final class PoolSdkConfig {

    private static Properties settings;

    private PoolSdkConfig() {
    }

    public static synchronized String getConfigByKey(String key) {
        return settings().getProperty(key, "");
    }

    /** Sets one key for this run, e.g. serverUrl to a server started on a free port. */
    public static synchronized void setConfig(String key, String value) {
        settings().setProperty(key, value);
    }

    private static Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = PoolSdkConfig.class.getClassLoader().getResourceAsStream("poolsdk.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return settings;
    }
}
