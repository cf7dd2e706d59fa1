/*
 * Holds the SDK's process-wide static state and runs the start-up config fetch. loadConfig calls
 * init first, then requests the config endpoint with device info; its presenter callback copies
 * the answer into the stores, sets sdkEnabled and then tells the caller. The fields are plain
 * statics read from anywhere, so init must run, directly or through loadConfig, before any code
 * that reads context.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.core.callback.ConfigCallback;
import app.core.config.ConfigStore;
import app.core.network.api.ApiUrls;
import app.core.util.ActivityStack;
import app.core.util.config.AppInfo;
import app.network.NetworkRequester;

import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's global state: the application context and the login flag.
 */
public class AppContext {
    /**
     * Null until init runs; ApiUrls, ResourceUtil, OrderStore and AppInfo read it directly.
     */
    public static Context context;
    public static boolean isLoggedIn;
    /** Set once the SDK config has loaded; until then the SDK sends no session requests. */
    public static boolean sdkEnabled;

    /** Keeps the application context and starts following its Activities (ActivityStack). */
    public static void init(Application application) {
        context = application.getApplicationContext();
        ActivityStack.register(application);
    }

    /**
     * Fetches the SDK config from the server and stores it: the switches in ConfigStore, the
     * protocol texts, login platforms and upgrade flag in AppInfo, the float panel with
     * UserInfoOperateUtil. The callback hears success once all is stored, else the failure code.
     */
    public static void loadConfig(Application application, final ConfigCallback callback) {
        // init runs first so that context and ActivityStack are ready; calling loadConfig again
        // with the same Application only sets context again, because register skips a repeat.
        init(application);
        Map<String, String> params = new HashMap<>();
        new NetworkRequester().getWithDeviceInfo(params, ApiUrls.ApiTag.Http_Tag_Config, SDKConfigBean.class,
                new BaseApiPresenter<MvpView>() {
                    @Override
                    public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
                        // A response with no data counts as a failure with code -2, so the caller
                        // never sees success with nothing stored.
                        SDKConfigBean config = ((SDKConfigBean) response).getData();
                        if (config == null) {
                            callback.onConfigFail(-2);
                            return;
                        }
                        ConfigStore.put("SW_PROTOOL", config.getSW_PROTOOL());
                        ConfigStore.put("game_share_page", config.isGame_share_page());
                        ConfigStore.put("game_share_page_url", config.getGame_share_page_url());
                        AppInfo.setConfig(config);
                        UserInfoOperateUtil.saveFloatPanel(config.getFloat_panel());
                        // sdkEnabled is set only after every store is written, so code gated on it
                        // (NetworkChecks.isEnabled) never runs against a half-stored config; a
                        // failure leaves the flag as it was.
                        sdkEnabled = true;
                        callback.onConfigSuccess();
                    }

                    @Override
                    public void loadDataFail(ApiUrls.ApiTag apiTag, int errorCode, Map<String, String> params, String message) {
                        callback.onConfigFail(errorCode);
                    }
                });
    }
}
