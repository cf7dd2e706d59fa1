/*
 * Stand-in for the OkGo library (not served by any registry): only the members this SDK calls;
 * the HTTP work is handed to OkHttp.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A POST. The body is, in order of precedence: the upJson object as application/json; multipart
 * form data when a file was added or isMultipart(true) was set; otherwise a URL-encoded form.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private final Map<String, File> files = new LinkedHashMap<>();
    private boolean multipart;
    private JSONObject json;

    public PostRequest(String url, OkHttpClient client) {
        super(url, client);
    }

    /** Adds a file part; a null file is ignored. Any file makes the body multipart. */
    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) {
            files.put(key, file);
        }
        return this;
    }

    /** Forces a multipart body even without files; false still sends multipart if files exist. */
    public PostRequest<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    /** Sends the object as the JSON body; string params and files are then not sent. */
    public PostRequest<T> upJson(JSONObject json) {
        this.json = json;
        return this;
    }

    @Override
    okhttp3.Request.Builder newBuilder(HttpUrl url) {
        return new okhttp3.Request.Builder().url(url).post(body());
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(json.toString(), JSON);
        }
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = type == null ? OCTET_STREAM : MediaType.parse(type);
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, mediaType == null ? OCTET_STREAM : mediaType));
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
