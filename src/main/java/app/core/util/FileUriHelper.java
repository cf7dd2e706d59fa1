/*
 * Builds the content Uri from an authority derived from the package name; it must match the
 * provider's authority in the manifest, or getUriForFile throws.
 */
package app.core.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content:// Uri for a file that another app (a share sheet) may read, through the SDK's
 * FileProvider.
 */
public class FileUriHelper {

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".ky.fileprovider", file);
    }
}
