/*
 * Singleton whose load copies the stored device id into DeviceIdUtil.uuid; it does not read the
 * context argument, and calling it again refreshes the value.
 */
package app.core.util;

import android.content.Context;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;

/**
 * Loads what the SDK needs before its first request: the device id.
 */
public class SdkLoader {

    private static final SdkLoader INSTANCE = new SdkLoader();

    public static SdkLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        DeviceIdUtil.uuid = UserInfoOperateUtil.getAppEquip();
    }
}
