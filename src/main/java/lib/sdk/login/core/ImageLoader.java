/*
 * One shared OkHttp client runs every download on its own threads, and one Handler on the main
 * looper moves each decoded bitmap back to the UI thread. The view's tag holds the URL it was last
 * asked to show. load writes the tag before the request, and the posted runnable compares it
 * before drawing, so an older answer that arrives late is dropped. Failed calls, non-success
 * responses and bodies that do not decode leave the view unchanged.
 */
package lib.sdk.login.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a picture from a URL into an ImageView: fetched off the main thread, shown on it. A view
 * that was given another URL meanwhile keeps that one.
 */
public class ImageLoader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void load(final ImageView view, final String url) {
        // A null or empty URL returns before the tag is touched, so the view keeps its current
        // picture and tag.
        if (url == null || url.isEmpty()) {
            return;
        }
        view.setTag(url);
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                if (bitmap != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }
}
