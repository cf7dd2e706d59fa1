/*
 * Exercises the static account store in UserInfoOperateUtil under Robolectric, with every value
 * written and read back through the same utility. It covers the logged-in user and token, a capped
 * list of recent login emails, and failed-login records keyed by user name. It also covers pay
 * counts, VIP time and click, all kept per user id, which makes the results depend on which login
 * came last. The current role with its backup, red-dot and float-panel config, and the device id
 * are covered too. setUp runs before each test and resets the static login flag.
 */
package com.app.commom_ky.utils.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class UserInfoOperateUtilTest {

    @Before
    public void setUp() {
        // The utility reads its storage through AppContext, so init must come first; isLoggedIn is
        // static and would otherwise carry over from an earlier test.
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.isLoggedIn = false;
    }

    /**
     * Builds a LoginBean from JSON whose token is "tok-" plus the id, then stores it as the
     * current user. The per-account tests below switch users by calling this again.
     */
    static void login(String userId) {
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson(
                "{\"user_id\":\"" + userId + "\",\"token\":\"tok-" + userId + "\",\"login_code\":\"c1\",\"upgraded\":0}", LoginBean.class));
    }

    @Test
    public void loginStoresUserAndTokenUntilDeleted() {
        // Nothing is stored yet, so a fresh test starts logged out.
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        login("u1");
        assertTrue(AppContext.isLoggedIn);
        assertEquals("u1", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals("tok-u1", UserInfoOperateUtil.getToken());
        // A login whose upgraded field is 0 still makes isUpgrade report true; deleting the user
        // turns it back to false.
        assertTrue(UserInfoOperateUtil.isUpgrade());
        // Replaces the stored user's login_code and token in place, without logging in again.
        UserInfoOperateUtil.updateSetPwd("c2", "tok2");
        assertEquals("c2", UserInfoOperateUtil.getLoginUserInfo().getLogin_code());
        assertEquals("tok2", UserInfoOperateUtil.getToken());
        UserInfoOperateUtil.deleteLoginUser();
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertFalse(UserInfoOperateUtil.isUpgrade());
    }

    @Test
    public void loginEmailsKeepThreeAndReplaceByAccount() {
        // The list holds at most three entries, matched on the account before the comma. Trace:
        // after a, b and c it is full; saving a again with ",2" drops the old a entry and appends
        // the new one, giving b, c, a. Saving d then drops the oldest, b. deleteLoginEmail removes
        // one exact entry.
        UserInfoOperateUtil.saveLoginEmail("a@x,1");
        UserInfoOperateUtil.saveLoginEmail("b@x,1");
        UserInfoOperateUtil.saveLoginEmail("c@x,1");
        UserInfoOperateUtil.saveLoginEmail("a@x,2");
        assertEquals(Arrays.asList("b@x,1", "c@x,1", "a@x,2"), UserInfoOperateUtil.getLoginEmail());
        UserInfoOperateUtil.saveLoginEmail("d@x,1");
        assertEquals(Arrays.asList("c@x,1", "a@x,2", "d@x,1"), UserInfoOperateUtil.getLoginEmail());
        UserInfoOperateUtil.deleteLoginEmail("c@x,1");
        assertEquals(Arrays.asList("a@x,2", "d@x,1"), UserInfoOperateUtil.getLoginEmail());
    }

    @Test
    public void errorLoginAndPayCountHistoriesArePerAccount() {
        Gson gson = new Gson();
        UserInfoOperateUtil.saveErrorLoginCountHistory(gson.fromJson("{\"userName\":\"a\",\"show_validate\":1}", ErrorLoginBean.class));
        UserInfoOperateUtil.saveErrorLoginCountHistory(gson.fromJson("{\"userName\":\"b\",\"show_validate\":1}", ErrorLoginBean.class));
        // Updating the record of a known user name leaves it retrievable under that name, and a
        // name never saved returns null.
        UserInfoOperateUtil.updateErrorLoginBean("a");
        assertEquals("a", UserInfoOperateUtil.getErrorLoginBean("a").getUserName());
        assertNull(UserInfoOperateUtil.getErrorLoginBean("c"));

        // With no user logged in the count is not stored, so the lookup for the empty id finds
        // nothing.
        UserInfoOperateUtil.savePayCount();
        assertNull("no user, no count", UserInfoOperateUtil.getAccountPayCount(""));
        login("p1");
        // Counts are keyed by the current user id: p1 is counted twice, then p2 once, and logging
        // in as p2 does not reset p1's count.
        UserInfoOperateUtil.savePayCount();
        UserInfoOperateUtil.savePayCount();
        login("p2");
        UserInfoOperateUtil.savePayCount();
        assertEquals(2, UserInfoOperateUtil.getAccountPayCount("p1").getCount());
        assertEquals(1, UserInfoOperateUtil.getAccountPayCount("p2").getCount());
    }

    @Test
    public void vipTimeAndClickAreKeptPerAccount() {
        login("v1");
        // The second save overwrites the first for the same user, so v1 ends with "200".
        UserInfoOperateUtil.saveVipTime("100");
        UserInfoOperateUtil.saveVipClick(true);
        UserInfoOperateUtil.saveVipTime("200");
        login("v2");
        // A user with nothing saved gets the defaults, an empty time and false, and logging back
        // in as v1 brings its own values back.
        assertEquals("", UserInfoOperateUtil.getVipTime());
        assertFalse(UserInfoOperateUtil.getVipClick());
        login("v1");
        assertEquals("200", UserInfoOperateUtil.getVipTime());
        assertTrue(UserInfoOperateUtil.getVipClick());
    }

    @Test
    public void roleBackupRedDotPanelAndDeviceId() {
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r1");
        GameRoleBean backup = new GameRoleBean();
        backup.setRoleid("r0");
        UserInfoOperateUtil.saveGameRoleInfo(role);
        UserInfoOperateUtil.saveGameRoleInfoBk(backup);
        assertEquals("r1", UserInfoOperateUtil.getGameRoleInfo().getRoleid());
        // Clearing the current role makes the lookup fall back to the saved backup role.
        UserInfoOperateUtil.clearGameRoleInfo();
        assertEquals("r0", UserInfoOperateUtil.getGameRoleInfo().getRoleid());

        // With no red-dot data saved, the customer-service dot reads "0".
        assertEquals("0", UserInfoOperateUtil.getRedDot().getCustomer_service_dot());

        UserInfoOperateUtil.saveFloatPanel(new Gson().fromJson(
                "{\"display\":\"1\",\"items\":[{\"id\":\"4\",\"url\":\"https://h/kf\"}]}", SDKConfigBean.FloatPanel.class));
        assertEquals("https://h/kf", UserInfoOperateUtil.getFloatPanel().getItems().get(0).getUrl());

        // The device id is 32 characters long and is the same on every call, so it is generated
        // once and then kept.
        String equip = UserInfoOperateUtil.getAppEquip();
        assertEquals(32, equip.length());
        assertEquals(equip, UserInfoOperateUtil.getAppEquip());
    }
}
