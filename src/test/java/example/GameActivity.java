/*
 * Plays the host's part for the channel plug-in inside one Activity, using the single
 * PoolProxyChannel instance. onCreate first registers the callback, login, logout and pay
 * listeners, and only then calls activityOnCreate and onCreate, so anything the channel reports
 * during start-up already has a receiver. Each callback's text goes through hear, which keeps it
 * in heard and prints it. The callback with code 11 starts a login, and its outcome arrives at the
 * login listener. Every later lifecycle step, activity result and focus change is passed on after
 * the superclass call.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolPayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game. It does the host framework's part for the channel plug-in: sets the
 * listeners, forwards its lifecycle, calls onCreate, and logs in once init succeeds. It prints
 * each callback it receives.
 */
public class GameActivity extends Activity {

    public final PoolProxyChannel channel = PoolProxyChannel.getInstance();
    /**
     * Callback texts in the order they arrived; it is public, so it can be read from outside the
     * activity.
     */
    public final List<String> heard = new ArrayList<>();

    private void hear(String callback) {
        heard.add(callback);
        System.out.println("[game] " + callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setText("Example game");
        setContentView(screen);
        channel.setCallBackListener((code, msg) -> {
            hear("callback " + code + " " + msg);
            // Each arrival of code 11 starts another login with the argument game-login; other
            // codes are only recorded.
            if (code == 11) {
                channel.login(this, "game-login");
            }
        });
        channel.setLoginListener(new PoolLoginListener() {
            // A null user id or custom value prints as the word null.
            public void onLoginSuccess(PoolLoginInfo info) { hear("login " + info.getUserID() + " " + info.getCustom()); }
            public void onLoginFailed(String msg) { hear("login failed " + msg); }
        });
        channel.setLogoutListener(() -> hear("logout"));
        channel.setPayListener(new PoolPayListener() {
            public void onPaySuccess(String msg) { hear("paid " + msg); }
            public void onPayFailed(String code, String msg) { hear("pay failed " + code + " " + msg); }
        });
        channel.activityOnCreate(this, savedInstanceState);
        channel.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on unchanged, so the channel receives every result, not only those for its own
        // request codes.
        channel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        channel.onWindowFocusChanged(hasFocus);
    }
}
