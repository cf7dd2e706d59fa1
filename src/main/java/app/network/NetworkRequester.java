/*
 * Builds and sends HTTP requests through OkGo for endpoints named by ApiUrls.ApiTag, and reports
 * each outcome to a presenter. Most methods first add encoded query-string bundles to the caller's
 * parameter map (addHwParam, addAdjustParam, addDanaParam) when the tag's URL contains
 * ApiUrls.HOST. Some then add device and account fields, sign the map and, in two methods, encrypt
 * it before sending, but only when NetworkChecks reports a connection. When a presenter is given,
 * failures reach loadDataFail with -1 (offline, or an error that still has a body) or -2 (an error
 * with no body), and successes reach onLoadDataSuccess only if handleResponse accepts them.
 * getOrder and postWithNotify save order records in OrderStore before sending; they and postJson
 * call removeOrder on success and resetOrder otherwise. The map passed in is mutated and handed
 * back to the presenter in every callback.
 */
package app.network;

import app.core.AppContext;
import app.core.util.config.AppInfo;
import app.core.util.crypto.ParamEncrypter;
import app.sdk.core.util.AppInfoProvider;
import app.sdk.core.util.UrlQueryBuilder;
import app.sdk.core.util.SignatureHelper;
import app.core.util.NetworkChecks;
import app.core.util.OrderStore;
import app.core.util.ParamSigner;
import app.core.util.QueryEncoder;

import android.os.Build;

import com.adjust.sdk.Adjust;
import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.base.presenter.RealApiPresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.BaseCodeApiResponse;
import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import app.core.network.callback.JsonCallback;
import app.core.network.api.ApiUrls;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every request is tagged with this instance, so an OkGo cancel by
 * this tag covers all requests it started.
 */
public class NetworkRequester {

    /**
     * Posts a file together with the signed and encrypted parameter map of the logged-in user.
     * appid, user_id and token are put before the signature so that ParamSigner covers them. The
     * file is attached under the "file" key, beside the encrypted parameters.
     */
    public <M extends BaseApiResponse> void uploadFile(
            final Map<String, String> param,
            File file,
            final ApiUrls.ApiTag tag,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // user_id is read from the stored login info, so this method expects a user to be logged
        // in when it is called.
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        param.put("appid", AppInfo.getAppId());
        param.put("user_id", loginInfoBean.getUser_id());
        param.put("token", UserInfoOperateUtil.getToken());
        // The signature must be the last value put: any key added after this line would not be
        // covered by it, and the encryption below works on the already signed map.
        param.put("sign", ParamSigner.sign(param));

        // The map is fully built before the connection check, so even the offline branch passes
        // the signed map to the presenter.
        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // The result of ParamEncrypter.encrypt is sent instead of the plain map, and the
            // "encrypt-type" header with value "xxtea" goes along with it.
            OkGo.<M>post(ApiUrls.getUrl(tag))
                    .tag(this)
                    .params("file", file)
                    .params(ParamEncrypter.encrypt(param))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                // A failed request with no parsed body reports -2 with "Server
                                // data exception"; one that still carries a body reports -1, the
                                // same code the offline branch uses.
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                // handleResponse works as a gate: onLoadDataSuccess fires only
                                // when it returns true, and a rejected body triggers no
                                // loadDataFail from this class.
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }
                        }
                    });
        } else {
            // Offline, no request is made, but the presenter is still told -1 so callers always
            // hear back.
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
        }
    }

    /**
     * Posts an encrypted map after adding the tracking bundles, device identity, app identity and
     * token, then a signature. Because sign is put last, the bundle keys __hw, _adjust and
     * _dana_v2, when present, are covered by it too.
     */
    public <M extends BaseApiResponse> void postEncryptedWithDevice(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        // These puts overwrite any same-named keys from the caller. equip and device_id carry the
        // same getAppEquip value, and reg_from, reg_type and sdk_version are fixed literals.
        param.put("appid", AppInfo.getAppId());
        param.put("equip", UserInfoOperateUtil.getAppEquip());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        param.put("device_name", Build.MODEL);
        param.put("reg_from", "3");
        param.put("reg_type", "2");
        param.put("ad_id", AppInfo.getAdId());
        param.put("app_version", AppInfo.getAppVersion());
        param.put("sdk_version", "3.3.0");
        param.put("token", UserInfoOperateUtil.getToken());
        param.put("package_name", AppInfoProvider.getInstance().getPackageName(AppContext.context));
        // Signing happens after every other put; moving a put below this line leaves that field
        // unsigned.
        param.put("sign", ParamSigner.sign(param));

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // The request is sent as encrypted form parameters with the xxtea header, not as
            // multipart.
            OkGo.<M>post(ApiUrls.getUrl(tag))
                    .tag(this)
                    .params(ParamEncrypter.encrypt(param))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
        }
    }

    /**
     * Posts the map unsigned and unencrypted to the caller-given url. The tracking bundles are
     * still decided by the tag's URL from ApiUrls.getUrl, not by url. So a url off ApiUrls.HOST
     * still gets them when the tag's URL is on it, and the reverse.
     */
    public <M extends BaseApiResponse> void postUrl(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            String url,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // Only the plain map goes out here, with no device fields, token or signature added.
            OkGo.<M>post(url)
                    .tag(this)
                    .params(param)
                    .headers("Accept", "application/json")
                    .isMultipart(false)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
        }
    }

    /**
     * Posts a signed but unencrypted map to the address that ApiUrls.getPostUrl builds from tag
     * and segment. For Http_Tag_Notify_Mycard, the request is first recorded in OrderStore. That
     * record is removed on success and reset on error or when offline.
     */
    public <M extends BaseApiResponse> void postWithNotify(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            final String segment,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        // The record is saved before sign is put, so it holds only the post URL and the DATA value
        // joined by "#". For example, URL P and DATA D give "P#D", or "P#null" when DATA is
        // absent, stored under order_id.
        if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
            String postData = ApiUrls.getPostUrl(tag, segment) + "#"
                    + param.get("DATA");
            OrderStore.saveOrder(param.get("order_id"), postData);
        }

        // This path signs with SignatureHelper rather than ParamSigner, after the bundles are
        // added, so they are part of what is signed.
        param.put("sign", SignatureHelper.sign(param));
        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            OkGo.<M>post(ApiUrls.getPostUrl(tag, segment))
                    .tag(this)
                    .params(param)
                    .headers("Accept", "application/json")
                    .isMultipart(false)
                    .execute(new JsonCallback<M>(clazz) {

                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                            // On failure this calls resetOrder rather than removeOrder for the
                            // single order_id.
                            if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
                                OrderStore.resetOrder();
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }

                            // Removal uses the same order_id key as the save, so that value must
                            // not change in the map while the request is in flight.
                            if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
                                OrderStore.removeOrder(param.get("order_id"));
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
            // With this, the success, error and offline branches all end in a removeOrder or
            // resetOrder call for this tag.
            if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
                OrderStore.resetOrder();
            }
        }
    }

    // Adds the encoded device and app info for requests to the user server
    public void addHwParam(String url, Map<String, String> param) {
        // The test only checks that the URL string contains ApiUrls.HOST anywhere; other URLs
        // leave the map untouched.
        if (url.contains(ApiUrls.HOST)) {
            // Values are appended raw as key=value pairs joined by "&", for example
            // "_res=R&_appver=V&_mfr=M&_os=android...". Only the finished string is encoded.
            StringBuilder hwParamBuilder = new StringBuilder();
            hwParamBuilder.append("_res=")
                    .append(AppInfo.getResolution())
                    .append("&_appver=")
                    .append(AppInfo.getAppVersion())
                    .append("&_mfr=")
                    .append(Build.MANUFACTURER)
                    .append("&_os=android")
                    .append("&_osver=")
                    .append(Build.VERSION.RELEASE)
                    .append("&_sdk=android")
                    .append("&_sdkserver=")
                    .append("3.3.0")
                    .append("&terminal=android")
                    .append("&_wifi=")
                    .append(NetworkChecks.getWifiStatus(AppContext.context))
                    .append("&platform=android")
                    .append("&bundle_name=")
                    .append(AppInfo.getBundleName())
                    .append("&bundle_id=")
                    .append(AppInfo.getBundleId())
                    .append("&did=")
                    .append(UserInfoOperateUtil.getAppEquip());
            // The whole bundle becomes a single encoded value, so the server receives one "__hw"
            // field instead of many separate keys.
            String hwParam = QueryEncoder.encode(hwParamBuilder.toString());
            param.put("__hw", hwParam);
        }
    }

    /**
     * Sends a GET with the map as query parameters and no signature. For the consume-order and
     * send-order tags, the full request URL is saved in OrderStore under order_id before the
     * connection check. It is removed on success and reset on error or when offline.
     */
    public <M extends BaseApiResponse> void getOrder(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            final String segment,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        if (tag == ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order || tag == ApiUrls.ApiTag.Htt_Tag_Send_Order) {
            // Store the full request URL for this order
            String postUrl = ApiUrls.getPostUrl(tag, segment);
            // The separator depends on whether the URL already has a query: "P?x=1" becomes
            // "P?x=1&" plus the built query, while "P" becomes "P?" plus it. The query is built
            // after the bundles were added, so it includes them.
            String postData = postUrl.contains("?") ? postUrl + "&" + UrlQueryBuilder.build(param) : postUrl + "?" + UrlQueryBuilder.build(param);
            OrderStore.saveOrder(param.get("order_id"), postData);
        }

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // For a GET, OkGo places the params into the query string; no body or Accept header is
            // set.
            OkGo.<M>get(ApiUrls.getPostUrl(tag, segment))
                    .tag(this)
                    .params(param)
                    .execute(new JsonCallback<M>(clazz) {

                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }

                            // Error resets the store, and success removes only this order_id,
                            // matching postWithNotify's handling.
                            if (tag == ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order || tag == ApiUrls.ApiTag.Htt_Tag_Send_Order) {
                                OrderStore.resetOrder();
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }

                            if (tag == ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order || tag == ApiUrls.ApiTag.Htt_Tag_Send_Order) {
                                OrderStore.removeOrder(param.get("order_id"));
                            }

                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
            // Offline, the record saved above is reset right away, since no callback will follow.
            if (tag == ApiUrls.ApiTag.Htt_Tag_Check_Consume_Order || tag == ApiUrls.ApiTag.Htt_Tag_Send_Order) {
                OrderStore.resetOrder();
            }
        }
    }

    /**
     * Puts an encoded query-string bundle under "_dana_v2" for HOST URLs only. Its appid and did
     * come from the same sources as the appid and equip fields put by the device-info methods.
     */
    public void addDanaParam(String url, Map<String, String> param) {
        if (url.contains(ApiUrls.HOST)) {
            StringBuilder danaParamBuilder = new StringBuilder();
            danaParamBuilder.append("terminal=android")
                    .append("&bundle_name=")
                    .append(AppInfo.getBundleName())
                    .append("&bundle_id=")
                    .append(AppInfo.getBundleId())
                    .append("&appid=")
                    .append(AppInfo.getAppId())
                    .append("&did=")
                    .append(UserInfoOperateUtil.getAppEquip());
            // As with the other bundles, encoding is applied once to the joined string, giving the
            // map one value.
            String danaParam = QueryEncoder.encode(danaParamBuilder.toString());
            param.put("_dana_v2", danaParam);
        }
    }

    /**
     * Works like getWithDeviceInfo, but the address comes from getUrl with both tag and segment.
     */
    public <M extends BaseApiResponse> void getWithDeviceInfoUrl(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            String segment,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        // The same field set as postEncryptedWithDevice and getWithDeviceInfo; the three lists
        // must be kept in step, or signatures and server fields will differ by endpoint.
        param.put("appid", AppInfo.getAppId());
        param.put("equip", UserInfoOperateUtil.getAppEquip());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        param.put("device_name", Build.MODEL);
        param.put("reg_from", "3");
        param.put("reg_type", "2");
        param.put("ad_id", AppInfo.getAdId());
        param.put("app_version", AppInfo.getAppVersion());
        param.put("sdk_version", "3.3.0");
        param.put("token", UserInfoOperateUtil.getToken());
        param.put("package_name", AppInfoProvider.getInstance().getPackageName(AppContext.context));
        // The signature is computed last, after the bundles and device fields.
        param.put("sign", ParamSigner.sign(param));

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // The address includes segment, but the HOST test for the bundles above used
            // getUrl(tag) without it.
            OkGo.<M>get(ApiUrls.getUrl(tag, segment))
                    .tag(this)
                    .params(param)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
        }
    }

    /**
     * Sends a signed but unencrypted GET to ApiUrls.getUrl(tag), with the tracking bundles and
     * device fields added first.
     */
    public <M extends BaseApiResponse> void getWithDeviceInfo(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        param.put("appid", AppInfo.getAppId());
        param.put("equip", UserInfoOperateUtil.getAppEquip());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        param.put("device_name", Build.MODEL);
        param.put("reg_from", "3");
        param.put("reg_type", "2");
        param.put("ad_id", AppInfo.getAdId());
        param.put("app_version", AppInfo.getAppVersion());
        param.put("sdk_version", "3.3.0");
        param.put("token", UserInfoOperateUtil.getToken());
        param.put("package_name", AppInfoProvider.getInstance().getPackageName(AppContext.context));
        // The order is the same as in its sibling methods: bundles, then device fields, then sign.
        param.put("sign", ParamSigner.sign(param));

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // All fields, including sign and token, travel in the query string of this GET.
            OkGo.<M>get(ApiUrls.getUrl(tag))
                    .tag(this)
                    .params(param)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
        }
    }

    /**
     * Puts an encoded bundle of appid, the stored GPS ad id and the Adjust SDK's adid under
     * "_adjust", only for HOST URLs.
     */
    public void addAdjustParam(String url, Map<String, String> param) {
        if (url.contains(ApiUrls.HOST)) {
            StringBuilder adjustParamBuilder = new StringBuilder();
            // If Adjust.getAdid() or getGPSAdid() returns null, StringBuilder writes the text
            // "null" into the bundle.
            adjustParamBuilder.append("appid=")
                    .append(AppInfo.getAppId())
                    .append("&gps_adid=")
                    .append(UserInfoOperateUtil.getGPSAdid())
                    .append("&adid=")
                    .append(Adjust.getAdid());
            String adjustParam = QueryEncoder.encode(adjustParamBuilder.toString());
            param.put("_adjust", adjustParam);
        }
    }

    /**
     * The plainest path: no bundles, device fields, signature, encryption or headers. It works
     * with RealApiResponse types and a RealApiPresenter instead of the BaseApi pair.
     */
    public <M extends RealApiResponse> void postRealResponse(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            final Class<M> clazz,
            final RealApiPresenter presenter) {

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            OkGo.<M>post(ApiUrls.getUrl(tag))
                    .tag(this)
                    .params(param)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null) {
                                if (presenter.handleResponse(response.body(), tag, param)) {
                                    presenter.onLoadDataSuccess(tag, response.body(), param);
                                }
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }
        }
    }

    /**
     * Sends the map as a JSON body to the getPostUrl address, with the bundles added first so they
     * become JSON fields. No signature or device fields are added. The response type carries a
     * code that is translated for the presenter on success.
     */
    public <M extends BaseCodeApiResponse> void postJson(
            final Map<String, String> param,
            final ApiUrls.ApiTag tag,
            String segment,
            final Class<M> clazz,
            final BaseApiPresenter presenter) {

        // 数据统计
        addHwParam(ApiUrls.getUrl(tag), param);
        addAdjustParam(ApiUrls.getUrl(tag), param);
        addDanaParam(ApiUrls.getUrl(tag), param);

        // Each entry is copied into the JSON object. With org.json, a null value removes the key,
        // so such entries are absent, and a null key raises JSONException, which is printed and
        // skipped.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (NetworkChecks.isNetworkAvailable(AppContext.context)) {
            // upJson makes the JSON text the request body, so the map is not also sent as form
            // fields.
            OkGo.<M>post(ApiUrls.getPostUrl(tag, segment))
                    .tag(this)
                    .upJson(jsonObject)
                    .headers("content-type", "application/json")
                    .isMultipart(false)
                    .execute(new JsonCallback<M>(clazz) {
                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(tag, -2, param, "Server data exception");
                                } else {
                                    presenter.loadDataFail(tag, -1, param, "the internet connection failed");
                                }
                            }

                            if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
                                OrderStore.resetOrder();
                            }
                        }

                        @Override
                        public void onSuccess(Response<M> response) {
                            // The response is converted so that the presenter, which expects
                            // BaseApiResponse, can judge it: msg is copied, and code is copied
                            // into ret. For example, code 0 with msg "ok" becomes ret 0 with msg
                            // "ok". No other fields are passed on.
                            BaseApiResponse baseApiResponse = new BaseApiResponse();
                            baseApiResponse.setMsg(response.body().getMsg());
                            baseApiResponse.setRet(response.body().getCode());
                            if (presenter != null) {
                                if (presenter.handleResponse(baseApiResponse, tag, param)) {
                                    presenter.onLoadDataSuccess(tag, baseApiResponse, param);
                                }
                            }

                            // For Http_Tag_Notify_Mycard, the OrderStore entry for order_id is
                            // removed on success as in postWithNotify, although this method does
                            // not create that entry itself.
                            if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
                                OrderStore.removeOrder(param.get("order_id"));
                            }
                        }
                    });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(tag, -1, param, "the internet connection failed");
            }

            // Offline, the Mycard tag resets OrderStore, just as the error callback does.
            if (tag == ApiUrls.ApiTag.Http_Tag_Notify_Mycard) {
                OrderStore.resetOrder();
            }
        }
    }

}
