/*
 * Starts the example game once under Robolectric with native graphics, waits for the SDK's login
 * dialog and saves a PNG of the screen with that dialog on top. The dialog lives in its own
 * window, so the picture is composed by hand. The activity's decor view is drawn and tinted, then
 * the dialog's decor view is drawn centred over it. The final assertion only checks that the init
 * callback reached the game.
 */
package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.login_ky.ui.login.LoginDialog;
import com.sybevio.app.sdk.framework.PoolSdkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.SdkTestBase;

/**
 * The example start (mvn -B test -Dtest=ExampleStart): the example game under Robolectric, with the
 * backend stand-in on loopback as the SDK's and the host's server. It prints each callback the game
 * receives and saves the screen it ends on, the login dialog, as target/example-start.png.
 */
@Config(qualifiers = "w640dp-h400dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleStart extends SdkTestBase {

    @Test
    public void start() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        PoolSdkConfig.setConfig("serverUrl", baseUrl);
        backend.setConfig("SW_PROTOOL", 0); // no protocol agreement first
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        System.out.println("[example] on screen: the SDK's login dialog");

        View screen = game.getWindow().getDecorView();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The bitmap takes the activity window's pixel size, so the dialog drawn later must fit
        // inside it to appear whole.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        canvas.drawColor(0x99000000);
        // This centres the dialog: for example, a 1280×800 screen with an 800×500 dialog shifts
        // drawing by (240, 150).
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        File png = new File("target/example-start.png");
        // try-with-resources closes the file even if compression throws; PNG is lossless, so the
        // quality argument is ignored.
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[example] saved " + png.getAbsolutePath());
        assertTrue(game.heard.contains("callback 11 success"));
    }
}
