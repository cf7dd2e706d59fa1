/*
 * An OkGo callback base that decodes the body itself in convertResponse and leaves onSuccess to
 * subclasses. One static Gson instance serves every request.
 */
package app.core.network.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

/**
 * Converts a response body into clazz: the raw text when clazz is String, else the text parsed as
 * JSON with Gson. An empty body converts to null, which the request reports through onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // string() reads the whole body at once, and the body cannot be read a second time.
        String text = body.string();
        if (clazz == String.class) {
            // cast only changes the static type: because clazz is String, the text is returned as
            // it is.
            return clazz.cast(text);
        }
        // Gson gives null for empty text, which is the case the class comment describes.
        return GSON.fromJson(text, clazz);
    }

    /** Logs the failure. Subclasses that override this call it first. */
    @Override
    public void onError(Response<T> response) {
        Throwable exception = response == null ? null : response.getException();
        Log.w(TAG, "request failed", exception);
    }
}
