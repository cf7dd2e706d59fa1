// Stand-in for the SDK backend server (not available here): in-memory, loopback only, for tests and the example.
package sdk.backend;

import static sdk.backend.SdkData.required;

import sdk.backend.BackendStandIn.ApiError;
import sdk.backend.BackendStandIn.Call;

import com.app.login_ky.ui.login.presenter.LoginRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's SDK config and accounts, and the config and login endpoints working on them.
 * Email accounts are added by a test; a guest account is made on its device's first login and is
 * never upgraded. All methods lock this object, since requests arrive on several threads.
 */
class AccountData {

    private static final class Account {
        final String userId, email, password, deviceId, loginCode;
        int logins;

        Account(String userId, String email, String password, String deviceId) {
            this.userId = userId;
            this.email = email;
            this.password = password;
            this.deviceId = deviceId;
            this.loginCode = "code-" + userId;
        }
    }

    private final Map<String, Object> config = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();

    AccountData() {
        config.put("SW_PROTOOL", 1);
        config.put("game_share_page", true);
        config.put("game_share_page_url", "https://game.example/share");
        config.put("game_protocol", "Game protocol: play fair and respect other players.");
        config.put("user_protocol", "User protocol: your account is yours alone.");
        config.put("subscribe_protocol", "Subscribe protocol: subscriptions renew until cancelled.");
        config.put("support_login", List.of(Map.of("type", "google"), Map.of("type", "facebook")));
        config.put("upgrade", "1");
        config.put("float_panel", Map.of("display", "1", "items", List.of(
                Map.of("id", "1", "display", "1", "name", "Account", "icon", "", "url", ""),
                Map.of("id", "2", "display", "1", "name", "Support", "icon", "", "url", ""))));
    }

    synchronized void setConfig(String key, Object value) {
        config.put(key, value);
    }

    // -> data: the config (switches, protocol texts, login platforms, upgrade flag, float panel)
    synchronized Object config(Call call) {
        return new LinkedHashMap<>(config);
    }

    /** Adds an email account and returns its user id. */
    synchronized String addAccount(String email, String password) {
        Account account = new Account(String.valueOf(100 + accounts.size()), email, password, null);
        accounts.add(account);
        return account.userId;
    }

    // email, password -> data: the login
    synchronized Object loginEmail(Call call) throws ApiError {
        String email = required(call, "email");
        String password = required(call, "password");
        for (Account account : accounts) {
            if (email.equalsIgnoreCase(account.email) && password.equals(account.password)) {
                return login(account);
            }
        }
        throw new ApiError(3001, "Incorrect email or password");
    }

    // device_id -> data: the login of that device's guest account, made on its first login
    synchronized Object loginGuest(Call call) throws ApiError {
        String deviceId = required(call, "device_id");
        for (Account account : accounts) {
            if (deviceId.equals(account.deviceId)) {
                return login(account);
            }
        }
        Account guest = new Account(String.valueOf(100 + accounts.size()), null, null, deviceId);
        accounts.add(guest);
        return login(guest);
    }

    // user_id, login_code, protocol_agree -> data: the login; while SW_PROTOOL is 1 the
    // protocols must be agreed ("1") first
    synchronized Object loginCode(Call call) throws ApiError {
        String userId = required(call, "user_id");
        String loginCode = required(call, "login_code");
        if (Integer.valueOf(1).equals(config.get("SW_PROTOOL")) && !"1".equals(call.field("protocol_agree"))) {
            throw new ApiError(LoginRequest.CODE_PROTOCOL_REQUIRED, "Please agree to the protocols first");
        }
        for (Account account : accounts) {
            if (userId.equals(account.userId) && loginCode.equals(account.loginCode)) {
                return login(account);
            }
        }
        throw new ApiError(3002, "Login expired, please log in again");
    }

    // A new token for each login; the login code stays, for the next auto-login.
    private Map<String, Object> login(Account account) {
        account.logins++;
        boolean guest = account.email == null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("username", guest ? "Guest" + account.userId : account.email);
        data.put("token", "token-" + account.userId + "-" + account.logins);
        data.put("access_token", "access-" + account.userId + "-" + account.logins);
        data.put("login_code", account.loginCode);
        data.put("account_type", guest ? "guest" : "email");
        data.put("upgraded", guest ? 0 : 1);
        data.put("bind_email", guest ? "" : account.email);
        data.put("bind_mobile", "");
        data.put("game_url", "");
        data.put("delete_account", 0);
        return data;
    }
}
