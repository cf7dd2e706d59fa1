/*
 * Links the picture picker to the presenter that asked for it through one static field.
 * pickPicture records the presenter and starts the picker. handle takes the presenter back, copies
 * the chosen content into a cache file and passes that file to uploadPic.
 */
package app.session.ui.support;

import android.app.Activity;
import android.content.Intent;

import app.core.AppContext;
import app.core.util.LogUtil;
import app.support.presenter.FeedBackPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Request 987: the picture a new feedback carries. The support home starts the picker here; the
 * result that reaches the game's onActivityResult is copied to a file and uploaded by the
 * presenter that asked.
 */
public class SupportResultHandler {

    /**
     * Only the latest asker is kept: a second pick before a result replaces the first presenter.
     */
    private static FeedBackPresenter waiting;

    public static void pickPicture(Activity activity, FeedBackPresenter presenter) {
        waiting = presenter;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 987);
    }

    public static void handle(int requestCode, int resultCode, Intent data) {
        FeedBackPresenter presenter = waiting;
        // Cleared before the checks, so any result, even a cancelled one, ends the wait and a
        // stale presenter is never reused.
        waiting = null;
        // A cancelled pick, or one nobody waits for, uploads nothing.
        if (presenter == null || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same file name is used every time, so each pick overwrites the previous copy.
        File file = new File(AppContext.context.getCacheDir(), "ky_feedback_picture");
        try (InputStream in = AppContext.context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // After a read or write failure nothing is uploaded.
            LogUtil.log("feedback picture unreadable: " + e);
            return;
        }
        presenter.uploadPic(file);
    }
}
