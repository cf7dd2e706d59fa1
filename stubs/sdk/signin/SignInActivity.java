// Stand-in for the platforms' sign-in SDKs behind account binding (Google, Facebook, Naver, Line,
// Twitter, Huawei; not available here): one sign-in screen for all six.
package sdk.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A platform's sign-in screen, started for a result. It signs in at once as this device's
 * account on that platform and finishes with RESULT_OK and the account's open id (the same for
 * each platform and device) and a fresh access token.
 */
public class SignInActivity extends Activity {

    public static final String EXTRA_PLATFORM = "platform";
    public static final String EXTRA_OPEN_ID = "open_id";
    public static final String EXTRA_TOKEN = "access_token";

    public static Intent signInIntent(Context context, String platform) {
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_PLATFORM, platform);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platform = getIntent().getStringExtra(EXTRA_PLATFORM);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = platform + "-" + UUID.nameUUIDFromBytes((platform + ":" + device).getBytes(StandardCharsets.UTF_8));
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OPEN_ID, openId).putExtra(EXTRA_TOKEN, UUID.randomUUID().toString()));
        finish();
    }
}
