/*
 * Builds the SDK's request URLs by joining a base host with the fixed path that each ApiTag
 * carries. getHost is evaluated on every call, so the host comes from the manifest meta-data at
 * the time of the request. It falls back to the built-in HOST when AppContext.context is still
 * null or the meta-data is absent or empty. getPostUrl and both getUrl overloads all end in the
 * same concatenation.
 */
package app.core.network.api;

import android.text.TextUtils;

import app.core.AppContext;
import app.core.util.PackageInfoUtil;

/**
 * The SDK server's addresses. The base is the manifest meta-data KY_API_HOST when the game sets
 * it, else the SDK's own host.
 */
public class ApiUrls {

    /**
     * The fallback base has no trailing slash because every tag path begins with one.
     */
    public static final String HOST = "https://user.sdkhost.example";

    public enum ApiTag {
        Http_Tag_FAQ("/api/faq"),
        Http_Tag_Question_Type("/api/feedback/types"),
        Http_Tag_Post_FeedBack("/api/feedback/post"),
        Http_Tag_PIC_UPLOAD("/api/feedback/upload"),
        Http_Tag_Check_FeedBack("/api/feedback/list"),
        Http_Tag_FeedBack_Reply_List("/api/feedback/replies"),
        Http_Tag_Post_FeedBack_reply("/api/feedback/reply"),
        Http_Tag_FeedBack_Close("/api/feedback/close"),
        Http_Tag_Notify_Mycard("/api/pay/notify_mycard"),
        Htt_Tag_Check_Consume_Order("/api/pay/check_consume"),
        Htt_Tag_Send_Order("/api/pay/send_order"),
        Http_Tag_Account_redDot("/api/user/red_dot"),
        Http_Tag_VIP_DIALOG("/api/user/vip_dialog"),
        Http_Tag_App_Info("/api/app/info"),
        Http_Tag_SAVE_ROLE_INFO("/api/role/save"),
        Http_Tag_Survey("/api/survey"),
        Http_Tag_IS_EU_INFO("/api/app/is_eu"),
        Http_Tag_Config("/api/app/config"),
        Http_Tag_Login_Code("/api/user/login_code"),
        Http_Tag_Login_Email("/api/user/login_email"),
        Http_Tag_Login_Guest("/api/user/login_guest"),
        Http_Tag_Create_Order("/api/pay/create_order"),
        Http_Tag_Notify_Pay("/api/pay/notify"),
        Http_Tag_Flow_Event("/api/flow/event"),
        Http_Tag_User_Modules("/api/user/modules"),
        Http_Tag_Bind_Email("/api/user/bind_email"),
        Http_Tag_Bind_Phone("/api/user/bind_phone"),
        Http_Tag_Bind_Platform("/api/user/bind_platform"),
        Http_Tag_Change_Password("/api/user/change_password"),
        Http_Tag_Account_Restore("/api/user/restore"),
        Http_Tag_Logout("/api/user/logout"),
        Http_Tag_Account_Delete("/api/user/delete");

        /**
         * Private, so it is readable only inside ApiUrls; callers build addresses through getUrl.
         */
        private final String path;

        ApiTag(String path) {
            this.path = path;
        }
    }

    public static String getHost() {
        // Checking context first keeps PackageInfoUtil from being called with null; before
        // AppContext.init every URL uses HOST.
        String host = AppContext.context == null ? "" : PackageInfoUtil.getMetaData(AppContext.context, "KY_API_HOST");
        return TextUtils.isEmpty(host) ? HOST : host;
    }

    public static String getUrl(ApiTag tag) {
        // For example, with no KY_API_HOST set, Http_Tag_Config gives HOST followed by
        // "/api/app/config".
        return getHost() + tag.path;
    }

    /**
     * The tag's address with an extra path segment, e.g. a feedback id.
     */
    public static String getUrl(ApiTag tag, String segment) {
        // A null or empty segment returns the plain tag URL, with no trailing slash; segment "42"
        // on Http_Tag_FeedBack_Close gives the base plus "/api/feedback/close/42".
        return TextUtils.isEmpty(segment) ? getUrl(tag) : getUrl(tag) + "/" + segment;
    }

    public static String getPostUrl(ApiTag tag, String segment) {
        return getUrl(tag, segment);
    }
}
