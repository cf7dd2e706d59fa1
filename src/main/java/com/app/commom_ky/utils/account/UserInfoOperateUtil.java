/*
 * Persists and restores the SDK's per-device account state as string entries in SpUtil: the login
 * token and login info, game role snapshots, failed-login records, per-account pay counts,
 * remembered login emails, the float panel config and VIP data. Objects are stored as Gson JSON
 * and read back with a fallback (null, an empty list or a fresh bean) when the entry is blank or
 * fails to parse. Login flows share two entries, "ky_token" and "ky_login_user_info_json".
 * loginSuccess writes both, and later updates read, change and rewrite the login info, doing
 * nothing when none is stored. VIP time and click flags use hand-built "account:value," strings
 * keyed by AppInfo.getAccountKey().
 */
package com.app.commom_ky.utils.account;

import app.core.AppContext;
import sdk.base.core.storage.CacheUtil;
import sdk.base.core.storage.SpUtil;
import app.core.util.LogUtil;
import app.sdk.core.util.SignatureHelper;
import app.core.util.config.AppInfo;

import android.text.TextUtils;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UserInfoOperateUtil {

    /**
     * Empty ids are skipped, so a blank value never overwrites an id that is already stored.
     */
    public static void saveGPSAdid(String adid) {
        if (TextUtils.isEmpty(adid))
            return;
        SpUtil.put("adjust_gps_adid", adid);
    }

    /**
     * Stored as given, with no empty check; getIsUserFromEU falls back to "0" when nothing was
     * saved.
     */
    public static void saveIsUserFromEU(String isEU) {
        SpUtil.put("adjust_is_eu", isEU);
    }

    public static String getIsUserFromEU() {
        return SpUtil.get("adjust_is_eu", "0");
    }

    public static String getGPSAdid() {
        return SpUtil.get("adjust_gps_adid", "");
    }

    public static void saveQuickLoginEquip(String equip) {
        if (TextUtils.isEmpty(equip))
            return;
        SpUtil.put("ky_quick_login_equip", equip);
    }

    /**
     * Reads a device id from CacheUtil and, if it is empty, builds one from a random UUID followed
     * by the current millisecond time and caches it so later calls reuse it. The MD5 of that id is
     * returned, so the result stays the same only while the cached id survives.
     */
    public static String getAppEquip() {
        String equip = CacheUtil.get("device_id");
        if (TextUtils.isEmpty(equip)) {
            equip = "" + UUID.randomUUID() + System.currentTimeMillis();
            CacheUtil.put("device_id", equip);
        }
        return SignatureHelper.md5(equip);
    }

    public static void saveLoginType(String loginType) {
        if (TextUtils.isEmpty(loginType))
            return;
        SpUtil.put("save_login_type", loginType);
    }

    public static String getLoginType() {
        return SpUtil.get("save_login_type", "");
    }

    /**
     * Private so the token only changes through the login flows below, which keep it in step with
     * the token inside the stored LoginInfoBean.
     */
    private static void saveToken(String token) {
        SpUtil.put("ky_token", token);
    }

    public static String getToken() {
        return SpUtil.get("ky_token", "");
    }

    /**
     * A null bean is ignored, leaving any previously stored login info in place.
     */
    private static void saveLoginUserInfo(LoginInfoBean infoBean) {
        if (null == infoBean)
            return;
        SpUtil.put("ky_login_user_info_json", new Gson().toJson(infoBean));
    }

    /**
     * Returns null both when nothing is stored (including after deleteLoginUserInfo blanks the
     * entry) and when the JSON fails to parse, because any Throwable is swallowed.
     */
    public static LoginInfoBean getLoginUserInfo() {
        String info = SpUtil.get("ky_login_user_info_json", "");
        if (TextUtils.isEmpty(info))
            return null;
        LoginInfoBean infoBean = null;
        try {
            infoBean = new Gson().fromJson(info, LoginInfoBean.class);
        } catch (Throwable e) {
        }
        return infoBean;
    }

    public static void saveUserDetail(UserInfoDetailBean detailBean) {
        if (null == detailBean)
            return;
        SpUtil.put("ky_user_info_detail_json", new Gson().toJson(detailBean));
    }

    /**
     * The default bean has customer_service_dot "0" and is returned when the entry is blank or
     * unparseable. A parsed bean is returned as-is, so its dot value comes only from the stored
     * JSON.
     */
    public static RedDotBean getRedDot() {
        RedDotBean bean = new RedDotBean();
        bean.setCustomer_service_dot("0");
        String red = SpUtil.get("ky_float_red_dot", "");
        if (TextUtils.isEmpty(red))
            return bean;
        try {
            return new Gson().fromJson(red, RedDotBean.class);
        } catch (Throwable e) {
            return bean;
        }
    }

    public static void saveRedDot(RedDotBean bean) {
        if (null == bean)
            return;
        SpUtil.put("ky_float_red_dot", new Gson().toJson(bean));
    }

    /**
     * Main game role snapshot; saveGameRoleInfoBk writes a separate backup that clearGameRoleInfo
     * later copies back here.
     */
    public static void saveGameRoleInfo(GameRoleBean gameRoleInfoBean) {
        if (null == gameRoleInfoBean)
            return;
        SpUtil.put("ky_login_game_info_json", new Gson().toJson(gameRoleInfoBean));
    }

    public static void saveGameRoleInfoBk(GameRoleBean gameRoleInfoBean) {
        if (null == gameRoleInfoBean)
            return;
        SpUtil.put("ky_login_game_info_json_bk", new Gson().toJson(gameRoleInfoBean));
    }

    /**
     * Returns a new empty GameRoleBean instead of null when the entry is blank or unparseable, so
     * callers can read fields directly.
     */
    public static GameRoleBean getGameRoleInfo() {
        String gameRoleJson = SpUtil.get("ky_login_game_info_json", "");
        if (TextUtils.isEmpty(gameRoleJson))
            return new GameRoleBean();
        try {
            return new Gson().fromJson(gameRoleJson, GameRoleBean.class);
        } catch (Throwable e) {
            return new GameRoleBean();
        }
    }

    /**
     * Unlike getGameRoleInfo, this returns null on a blank or bad entry, which saveGameRoleInfo
     * then ignores inside clearGameRoleInfo.
     */
    private static GameRoleBean getGameRoleInfoBk() {
        String gameRoleJson = SpUtil.get("ky_login_game_info_json_bk", "");
        if (TextUtils.isEmpty(gameRoleJson))
            return null;
        try {
            return new Gson().fromJson(gameRoleJson, GameRoleBean.class);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Keeps a JSON list of failed-login records. A record already in the list (matched through
     * ErrorLoginBean.equals) is removed and appended again, so the newest version sits at the end
     * without a duplicate. If the stored JSON fails to parse, the error is logged and nothing is
     * written.
     */
    public static void saveErrorLoginCountHistory(ErrorLoginBean errorLoginBean) {
        String errorLoginJson = SpUtil.get("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(errorLoginJson)) {
            List<ErrorLoginBean> list = new ArrayList<>();
            list.add(errorLoginBean);
            SpUtil.put("ky_error_account_login_json", new Gson().toJson(list));
        } else {
            try {
                List<ErrorLoginBean> list = new Gson().fromJson(errorLoginJson, new TypeToken<List<ErrorLoginBean>>() {
                }.getType());
                if (!list.contains(errorLoginBean)) {
                    list.add(errorLoginBean);
                } else {
                    list.remove(errorLoginBean);
                    list.add(errorLoginBean);
                }
                SpUtil.put("ky_error_account_login_json", new Gson().toJson(list));
            } catch (JsonSyntaxException e) {
                LogUtil.log("ex:" + e.getCause().toString());
            }
        }
    }

    /**
     * Clears show_validate to 0 and writes the record back through saveErrorLoginCountHistory.
     * Whether it replaces the old entry rather than adding a second one depends on
     * ErrorLoginBean.equals matching it.
     */
    public static void updateErrorLoginBean(String account) {
        ErrorLoginBean bean = getErrorLoginBean(account);
        if (null != bean) {
            bean.setShow_validate(0);
            saveErrorLoginCountHistory(bean);
        }
    }

    /**
     * Returns the first stored record whose user name equals account, comparing with
     * TextUtils.equals so null names are handled. Returns null when the list is empty, has no
     * match or fails to parse.
     */
    public static ErrorLoginBean getErrorLoginBean(String account) {
        String errorLoginJson = SpUtil.get("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(errorLoginJson)) {
            return null;
        } else {
            try {
                List<ErrorLoginBean> list = new Gson().fromJson(errorLoginJson, new TypeToken<List<ErrorLoginBean>>() {
                }.getType());
                for (ErrorLoginBean bean : list) {
                    if (TextUtils.equals(bean.getUserName(), account)) {
                        return bean;
                    }
                }
            } catch (JsonSyntaxException e) {
                LogUtil.log("ex:" + e.getCause().toString());
            }
        }

        return null;
    }

    /**
     * 充值次数
     */
    public static void savePayCount() {
        // Counts payments per logged-in user_id, and records nothing when no login info is stored.
        // The first payment creates the list with count 1. Later payments build a probe bean for
        // the account. If PayCountBean.equals finds it in the list, the stored count is read again
        // through getAccountPayCount and incremented, and the old entry is removed. The updated
        // bean is then appended; for example, [{u1,2}] becomes [{u1,3}].
        String payCountJson = SpUtil.get("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(payCountJson)) {
            if (null == getLoginUserInfo())
                return;
            PayCountBean bean = new PayCountBean();
            bean.setAccount(getLoginUserInfo().getUser_id());
            bean.setCount(1);
            List<PayCountBean> list = new ArrayList<>();
            list.add(bean);
            SpUtil.put("ky_account_pay_count_json", new Gson().toJson(list));
        } else {
            if (null == getLoginUserInfo())
                return;
            try {
                List<PayCountBean> list = new Gson().fromJson(payCountJson, new TypeToken<List<PayCountBean>>() {
                }.getType());
                PayCountBean bean = new PayCountBean();
                bean.setAccount(getLoginUserInfo().getUser_id());
                if (!list.contains(bean)) {
                    bean.setCount(1);
                } else {
                    PayCountBean payCountBean = getAccountPayCount(bean.getAccount());
                    if (null != payCountBean) {
                        bean.setCount(payCountBean.getCount() + 1);
                    }
                    list.remove(payCountBean);
                }
                list.add(bean);
                SpUtil.put("ky_account_pay_count_json", new Gson().toJson(list));
            } catch (JsonSyntaxException e) {
                LogUtil.log("ex:" + e.getCause().toString());
            }
        }
    }

    /**
     * Re-parses the whole stored list on each call and returns the first entry whose account
     * matches, or null.
     */
    public static PayCountBean getAccountPayCount(String account) {
        String payCountJson = SpUtil.get("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(payCountJson)) {
            return null;
        } else {
            try {
                List<PayCountBean> list = new Gson().fromJson(payCountJson, new TypeToken<List<PayCountBean>>() {
                }.getType());
                for (PayCountBean bean : list) {
                    if (TextUtils.equals(bean.getAccount(), account)) {
                        return bean;
                    }
                }
            } catch (JsonSyntaxException e) {
                LogUtil.log("ex:" + e.getCause().toString());
            }
        }
        return null;
    }

    /**
     * 游客升级
     */
    public static void upgradeAccount(LoginBean loginBean) {
        // The old detail and login info are cleared first so nothing from the guest account
        // remains. loginSuccess then stores the new token and a fresh LoginInfoBean built from
        // loginBean.
        if (null != loginBean) {
            deleteLoginUser();
            saveToken(loginBean.getToken());
            loginSuccess(loginBean);
        }
    }

    /**
     * 删除原账号信息
     */
    public static void deleteLoginUser() {
        // Entries are blanked with "" rather than removed; the readers treat a blank entry as
        // absent.
        deleteUserDetail();
        deleteLoginUserInfo();
    }

    /**
     * 绑定手机号
     */
    public static void bindPhone(String bindMobile) {
        // Does nothing when no login info is stored; otherwise only the bound mobile changes and
        // the rest of the saved info is kept.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (null == loginInfoBean)
            return;
        loginInfoBean.setBind_mobile(bindMobile);
        saveLoginUserInfo(loginInfoBean);
    }

    /**
     * The in-memory login flags are set before persisting, and the stored info is rebuilt from
     * loginBean rather than merged with earlier data.
     */
    public static void loginSuccess(LoginBean loginBean) {
        if (null == loginBean)
            return;
        AppContext.isLoggedIn = true;
        AppInfo.setLogin(true);
        saveToken(loginBean.getToken());
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.syncLogin(loginBean);
        saveLoginUserInfo(loginInfoBean);
    }

    private static void deleteLoginUserInfo() {
        SpUtil.put("ky_login_user_info_json", "");
    }

    private static void deleteUserDetail() {
        SpUtil.put("ky_user_info_detail_json", "");
    }

    /**
     * 修改密码
     */
    public static void findPwd(String token, String accessToken, String loginCode) {
        // The token is written both to the separate token entry and into the login info. When no
        // login info exists, the method returns before saveToken, so the token entry is also left
        // unchanged.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (null == loginInfoBean)
            return;
        loginInfoBean.setToken(token);
        saveToken(token);
        loginInfoBean.setAccess_token(accessToken);
        loginInfoBean.setLogin_code(loginCode);
        saveLoginUserInfo(loginInfoBean);
    }

    /**
     * 重置密码
     */
    public static void resetPwdSuccess(String loginCode, String token) {
        // Unlike findPwd, a non-empty token is saved even when no login info exists. An empty
        // token leaves both the token entry and the token inside the login info as they were.
        if (!TextUtils.isEmpty(token))
            saveToken(token);
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (null == loginInfoBean)
            return;
        loginInfoBean.setLogin_code(loginCode);
        if (!TextUtils.isEmpty(token))
            loginInfoBean.setToken(token);
        saveLoginUserInfo(loginInfoBean);

    }

    /**
     * Returns true only when stored login info exists and its upgraded field is 0; with no login
     * info, the result is false.
     */
    public static boolean isUpgrade() {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (null == loginInfoBean)
            return false;
        return loginInfoBean.getUpgraded() == 0;
    }

    public static void updateLoginCode(String loginCode) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (null != loginInfoBean) {
            loginInfoBean.setLogin_code(loginCode);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 设置密码
     */
    public static void updateSetPwd(String loginCode, String token) {
        // Writes the login code and token into the login info and saves the token, but only when
        // login info is stored; otherwise nothing is saved.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (null != loginInfoBean) {
            loginInfoBean.setLogin_code(loginCode);
            loginInfoBean.setToken(token);
            saveToken(token);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * The list is rewritten only when it is non-empty, whether or not the email was present.
     */
    public static void deleteLoginEmail(String email) {
        if (TextUtils.isEmpty(email))
            return;
        List<String> list = getLoginEmail();
        if (null != list && list.size() != 0) {
            if (list.contains(email))
                list.remove(email);
            SpUtil.put("ky_login_email_info_json", new Gson().toJson(list));
        }
    }

    /**
     * Entries are comma-separated strings whose identity is the text before the first comma, with
     * the newest entry at the end. For example, with ["a,1","b,2","c,3"], saving "b,9" moves b to
     * the end as ["a,1","c,3","b,9"]. Saving "d,4" drops the oldest to give ["b,2","c,3","d,4"].
     * The null branch covers stored JSON that parses to null.
     */
    public static void saveLoginEmail(String email) {
        if (TextUtils.isEmpty(email))
            return;
        List<String> list = getLoginEmail();
        if (null != list) {
            boolean isReplaced = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).split(",")[0].equals(email.split(",")[0])) {  //不让重复插数据
                    list.remove(i);
                    isReplaced = true;
                    list.add(email);
                    break;
                }
            }
            if (!isReplaced) {
                if (list.size() < 3) {  //最多保存三个账号
                    list.add(email);
                } else {
                    list.remove(0);
                    list.add(email);
                }
            }
        } else {
            list = new ArrayList<>();
            list.add(email);
        }
        SpUtil.put("ky_login_email_info_json", new Gson().toJson(list));
    }

    /**
     * Only replaces an existing entry with the same leading key and moves it to the end. An
     * unmatched email is not added, but the list is still rewritten.
     */
    public static void updateLoginEmail(String email) {
        if (TextUtils.isEmpty(email))
            return;
        List<String> list = getLoginEmail();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).split(",")[0].equals(email.split(",")[0])) {  //不让重复插数据
                list.remove(i);
                list.add(email);
                break;
            }
        }
        SpUtil.put("ky_login_email_info_json", new Gson().toJson(list));
    }

    /**
     * Returns a fresh empty list when the entry is blank or unparseable, so the callers above can
     * add to it.
     */
    public static List<String> getLoginEmail() {
        List<String> list = new ArrayList<>();
        String emailJson = SpUtil.get("ky_login_email_info_json", "");
        if (TextUtils.isEmpty(emailJson))
            return list;
        try {
            return new Gson().fromJson(emailJson, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable e) {
            return list;
        }
    }

    public static void saveFloatPanel(SDKConfigBean.FloatPanel floatPanel) {
        if (null == floatPanel)
            return;
        SpUtil.put("ky_float_panel_json", new Gson().toJson(floatPanel));
    }


    /**
     * Returns null when the entry is blank or unparseable; the Throwable is swallowed and control
     * falls through.
     */
    public static SDKConfigBean.FloatPanel getFloatPanel() {
        String panelData = SpUtil.get("ky_float_panel_json", "");
        if (TextUtils.isEmpty(panelData))
            return null;
        try {
            return new Gson().fromJson(panelData, SDKConfigBean.FloatPanel.class);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Restores the main snapshot from the backup. The main entry is first reset to an empty bean,
     * then overwritten with the backup if one parses, and finally the backup is reset. The backup
     * must be read before clearGameRoleInfoBK runs. Because the reset writes an empty bean's JSON
     * rather than "", a second call copies that empty bean.
     */
    public static void clearGameRoleInfo() {
        GameRoleBean gameRoleBean = new GameRoleBean();
        SpUtil.put("ky_login_game_info_json", new Gson().toJson(gameRoleBean));
        saveGameRoleInfo(getGameRoleInfoBk());
        clearGameRoleInfoBK();
    }

    public static void clearGameRoleInfoBK() {
        GameRoleBean gameRoleBean = new GameRoleBean();
        SpUtil.put("ky_login_game_info_json_bk", new Gson().toJson(gameRoleBean));
    }

    /**
     * A plain boolean flag, defaulting to false when it has never been set.
     */
    public static void setStartPay(boolean startPay) {
        SpUtil.put("start_pay_switch", startPay);
    }

    public static boolean getStartPay() {
        return SpUtil.get("start_pay_switch", false);
    }

    public static void saveVipTime(String vipTime) {
        // Any exception is swallowed, and in that case nothing is written.
        try {
            String newVipTimeStr = "";

            String account = AppInfo.getAccountKey();
            String vipTimeStr = SpUtil.get("ky_7days_vip", "");

            // Stored as comma-ended "account:time," entries, e.g. "" with account "a1" and time
            // "7" becomes "a1:7,", and a later time "9" rewrites it to "a1:9,". Entries are
            // matched by their whole "account:" key, so "a1" never matches "ba1:".
            if (("," + vipTimeStr).contains("," + account + ":")) {
                String[] timeArr = vipTimeStr.split(",");
                for (int i = 0; i < timeArr.length; i++) {
                    if (timeArr[i].startsWith(account + ":")) {
                        // Prefixing a comma lets the first entry be matched like the others. For
                        // example, "a1:7,b2:3," with account b2 and time 5 becomes ",a1:7,b2:3,",
                        // then ",a1:7,b2:5,", and the leading comma is cut off to give
                        // "a1:7,b2:5,".
                        newVipTimeStr = ("," + vipTimeStr).replace("," + timeArr[i] + ",", "," + account + ":" + vipTime + ",").substring(1);
                    }
                }
            } else {
                newVipTimeStr = vipTimeStr + account + ":" + vipTime + ",";
            }
            SpUtil.put("ky_7days_vip", newVipTimeStr);

        } catch (Exception e) {
        }
    }

    /**
     * The contains check is a plain substring test, so the loop's "account:" prefix match decides
     * the result. The value is the text after the first colon; for example, "a1:7,b2:5," with
     * account b2 gives "5". The method returns "" when nothing matches or an exception occurs.
     */
    public static String getVipTime() {
        try {
            String account = AppInfo.getAccountKey();
            String vipTimeStr = SpUtil.get("ky_7days_vip", "");

            if (vipTimeStr.contains(account)) {
                String[] timeArr = vipTimeStr.split(",");
                for (int i = 0; i < timeArr.length; i++) {
                    if (timeArr[i].startsWith(account + ":")) {
                        return timeArr[i].split(":")[1];
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Reads the same "account:value," format from "ky_vip_click". The loop keeps the last matching
     * entry, and only the exact text "true" yields true; missing data or any exception yields
     * false.
     */
    public static boolean getVipClick() {
        String clickState = "false";
        try {
            String vipClickStr = SpUtil.get("ky_vip_click", "");
            String account = AppInfo.getAccountKey();
            if (vipClickStr.contains(account)) {
                String[] clickArr = vipClickStr.split(",");
                for (int i = 0; i < clickArr.length; i++) {
                    if (clickArr[i].startsWith(account + ":")) {
                        clickState = clickArr[i].split(":")[1];
                    }
                }
            } else {
                clickState = "false";
            }
        } catch (Exception e) {
            clickState = "false";
        }
        if (clickState.equals("true")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Follows the format of saveVipTime with "true" or "false" as the value. For example, an empty
     * entry with account a1 and click true becomes "a1:true,", and a later false rewrites it to
     * "a1:false,".
     */
    public static void saveVipClick(boolean click) {
        String newVipClickStr = "";
        try {
            String clickState = "";
            if (click) {
                clickState = "true";
            } else {
                clickState = "false";
            }
            String account = AppInfo.getAccountKey();
            String vipClickStr = SpUtil.get("ky_vip_click", "");
            if (("," + vipClickStr).contains("," + account + ":")) {
                String[] clickArr = vipClickStr.split(",");
                for (int i = 0; i < clickArr.length; i++) {
                    if (clickArr[i].startsWith(account + ":")) {
                        newVipClickStr = ("," + vipClickStr).replace("," + clickArr[i] + ",", "," + account + ":" + clickState + ",").substring(1);
                    }
                }
            } else {
                newVipClickStr = vipClickStr + account + ":" + clickState + ",";
            }
            SpUtil.put("ky_vip_click", newVipClickStr);
        } catch (Exception e) {
        }
    }

    /**
     * A null bean is ignored, and serialization errors are swallowed without writing anything.
     */
    public static void saveVipKfBean(VipKfBean kfBean) {
        if (null == kfBean)
            return;
        try {
            SpUtil.put("ky_vip_kf_bean", new Gson().toJson(kfBean));
        } catch (Exception e) {
        }

    }

    /**
     * Returns null for a blank entry and for any parse failure.
     */
    public static VipKfBean getVipKfBean() {
        try {
            String vip = SpUtil.get("ky_vip_kf_bean", "");
            if (TextUtils.isEmpty(vip))
                return null;

            return new Gson().fromJson(vip, VipKfBean.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
