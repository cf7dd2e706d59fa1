/*
 * Each key names one file in a ky_cache folder inside the cache dir. get gives "" for a missing or
 * unreadable file. put overwrites the whole file and only prints the stack trace when the write
 * fails.
 */
package sdk.base.core.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.AppContext;

/**
 * Small text values kept as files in the app's cache folder: they last until the cache is
 * cleared.
 */
public class CacheUtil {

    private static File file(String key) {
        File dir = new File(AppContext.context.getCacheDir(), "ky_cache");
        // mkdirs runs on every call, so a folder removed along with the cache is recreated before
        // the next read or write.
        dir.mkdirs();
        return new File(dir, key);
    }

    public static String get(String key) {
        try {
            File file = file(key);
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
