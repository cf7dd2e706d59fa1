// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The host's shared state, and its one way to reach its server. */
public final class PoolSdkHelper {

    /** Set by the plug-in when its init starts. */
    public static boolean hasInit;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    interface Answer {
        /** data of a code-0 answer, else null and the error. */
        void onAnswer(JsonObject data, String error);
    }

    private PoolSdkHelper() {
    }

    /** Posts the form to the host's server; the answer runs on the given executor. */
    static void post(String url, Map<String, String> form, Executor onAnswer, Answer answer) {
        FormBody.Builder body = new FormBody.Builder();
        form.forEach((name, value) -> body.add(name, value == null ? "" : value));
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onAnswer.execute(() -> answer.onAnswer(null, "network error: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try (Response r = response) {
                    text = r.body().string();
                }
                JsonObject json;
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    onAnswer.execute(() -> answer.onAnswer(null, "bad answer: " + text));
                    return;
                }
                if (json.get("code").getAsInt() == 0) {
                    onAnswer.execute(() -> answer.onAnswer(json.getAsJsonObject("data"), null));
                } else {
                    onAnswer.execute(() -> answer.onAnswer(null, json.get("code") + " " + json.get("msg").getAsString()));
                }
            }
        });
    }
}
