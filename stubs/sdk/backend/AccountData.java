// Stand-in for the SDK backend server (not available here): in-memory, loopback only, for tests and the example.
package sdk.backend;

import static sdk.backend.SdkData.required;

import sdk.backend.BackendStandIn.ApiError;
import sdk.backend.BackendStandIn.Call;

import com.app.login_ky.ui.login.presenter.LoginRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's SDK config and accounts, and the config, login and account endpoints working on
 * them. Email accounts are added by a test; a guest account is made on its device's first login
 * and is upgraded by binding an email or a phone. Account endpoints need the user's id and the
 * token of its current login. All methods lock this object, since requests arrive on several
 * threads.
 */
class AccountData {

    private static final class Account {
        final String userId, deviceId;
        String email, password, mobile, loginCode, token, accessToken;
        final Map<String, String> platforms = new LinkedHashMap<>(); // type -> open id
        boolean deleted;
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
                Map.of("id", "2", "display", "1", "name", "Support", "icon", "", "url", ""),
                Map.of("id", "4", "display", "1", "name", "Help", "icon", "", "url", "https://help.example/kf"))));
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
        boolean guest = account.email == null && account.mobile == null;
        account.token = "token-" + account.userId + "-" + account.logins;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("username", username(account));
        data.put("token", account.token);
        account.accessToken = "access-" + account.userId + "-" + account.logins;
        data.put("access_token", account.accessToken);
        data.put("login_code", account.loginCode);
        data.put("account_type", account.email != null ? "email" : guest ? "guest" : "phone");
        data.put("upgraded", guest ? 0 : 1);
        data.put("bind_email", account.email == null ? "" : account.email);
        data.put("bind_mobile", account.mobile == null ? "" : account.mobile);
        data.put("game_url", "");
        data.put("delete_account", account.deleted ? 1 : 0);
        data.put("delete_msg", account.deleted ? "This account is pending deletion. Restore it?" : "");
        return data;
    }

    private static String username(Account account) {
        return account.email != null ? account.email : account.mobile != null ? account.mobile : "Guest" + account.userId;
    }

    // The user whose current login holds this token.
    synchronized String userOfToken(String token) throws ApiError {
        for (Account account : accounts) {
            if (token.equals(account.token)) {
                return account.userId;
            }
        }
        throw new ApiError(3004, "Login expired, please log in again");
    }

    // The account named by user_id whose current login holds token; a logout ends the login.
    private Account session(Call call) throws ApiError {
        String userId = required(call, "user_id");
        String token = required(call, "token");
        for (Account account : accounts) {
            if (userId.equals(account.userId) && token.equals(account.token)) {
                return account;
            }
        }
        throw new ApiError(3002, "Login expired, please log in again");
    }

    // The host framework's check of a channel login: open_id (user id) and token (the access token
    // of its current login) -> data {sdk_user_id}, the host's id for that user
    synchronized Object checkLogin(Call call) throws ApiError {
        String userId = required(call, "open_id");
        String accessToken = required(call, "token");
        for (Account account : accounts) {
            if (userId.equals(account.userId) && accessToken.equals(account.accessToken)) {
                return Map.of("sdk_user_id", "pool-" + account.userId);
            }
        }
        throw new ApiError(3002, "Login expired, please log in again");
    }

    // user_id, token -> data {account, modules: {email, phone, <platform type>: {is_bind, ...}}}
    synchronized Object modules(Call call) throws ApiError {
        Account account = session(call);
        Map<String, Object> modules = new LinkedHashMap<>();
        modules.put("email", account.email == null ? Map.of("is_bind", false) : Map.of("is_bind", true, "email", account.email));
        modules.put("phone", account.mobile == null ? Map.of("is_bind", false) : Map.of("is_bind", true, "mobile", account.mobile));
        for (String type : List.of("google", "facebook", "naver", "line", "twitter", "huawei")) {
            modules.put(type, Map.of("is_bind", account.platforms.containsKey(type)));
        }
        return Map.of("account", username(account), "modules", modules);
    }

    // user_id, token, email, password -> data: the new login; the email must be free
    synchronized Object bindEmail(Call call) throws ApiError {
        Account account = session(call);
        String email = required(call, "email");
        String password = required(call, "password");
        for (Account other : accounts) {
            if (other != account && email.equalsIgnoreCase(other.email)) {
                throw new ApiError(3004, "This email is already bound to another account");
            }
        }
        account.email = email;
        account.password = password;
        return login(account);
    }

    // user_id, token, mobile -> data: the new login
    synchronized Object bindPhone(Call call) throws ApiError {
        Account account = session(call);
        account.mobile = required(call, "mobile");
        return login(account);
    }

    // user_id, token, type, open_id -> data {type}; a platform account binds to one account only
    synchronized Object bindPlatform(Call call) throws ApiError {
        Account account = session(call);
        String type = required(call, "type");
        String openId = required(call, "open_id");
        for (Account other : accounts) {
            if (other != account && openId.equals(other.platforms.get(type))) {
                throw new ApiError(3006, "This " + type + " account is already bound to another account");
            }
        }
        account.platforms.put(type, openId);
        return Map.of("type", type);
    }

    // user_id, token, old_password, new_password -> data: the new login, with a new login code
    synchronized Object changePassword(Call call) throws ApiError {
        Account account = session(call);
        String newPassword = required(call, "new_password");
        if (account.password == null || !account.password.equals(call.field("old_password"))) {
            throw new ApiError(3001, "Incorrect password");
        }
        account.password = newPassword;
        account.loginCode = "code-" + account.userId + "-" + (account.logins + 1);
        return login(account);
    }

    // user_id, token -> data {status: 7} once an account pending deletion is restored
    synchronized Object restore(Call call) throws ApiError {
        Account account = session(call);
        if (!account.deleted) {
            throw new ApiError(3007, "This account is not pending deletion");
        }
        account.deleted = false;
        return Map.of("status", 7);
    }

    // user_id, token -> data {status: 0}; the token no longer works
    synchronized Object logout(Call call) throws ApiError {
        Account account = session(call);
        account.token = null;
        account.accessToken = null;
        return Map.of("status", 0);
    }

    // The account-deletion web page (user_id, token, signed, in the query): GET shows it, its
    // form POSTs back to the same address and marks the account pending deletion.
    synchronized Object deletePage(Call call) throws ApiError {
        Account account = session(call);
        String body;
        if ("POST".equals(call.method)) {
            account.deleted = true;
            body = "<p>Account " + username(account) + " is pending deletion. Log in again to restore it.</p>";
        } else {
            body = "<p>Delete account " + username(account) + "? You can restore it by logging in again.</p>"
                    + "<form method=\"post\"><button>Delete my account</button></form>";
        }
        return Reply.raw(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
