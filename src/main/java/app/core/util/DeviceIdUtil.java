/*
 * Static holder for the device id; null until SdkLoader.load assigns it.
 */
package app.core.util;

/**
 * The device id the SDK reports, once SdkLoader has loaded it.
 */
public class DeviceIdUtil {
    public static String uuid;
}
