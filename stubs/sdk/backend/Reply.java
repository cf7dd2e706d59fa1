// Stand-in for the SDK backend server (not available here): in-memory, loopback only, for tests and the example.
package sdk.backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One complete HTTP answer of the stand-in. An endpoint returns one when the default
 * {"code":0,"msg":"ok","data":...} envelope does not fit.
 */
public final class Reply {

    static final Gson GSON = new Gson();

    private final int status;
    private final String contentType;
    private final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** The SDK's usual envelope: {"code":code,"msg":msg,"data":data}; data is left out when null. */
    public static Reply code(int code, String msg, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json(json);
    }

    /** The "real" envelope read by RealApiPresenter: {"error_code":errorCode,"message":message}. */
    public static Reply real(int errorCode, String message) {
        return real(errorCode, message, null);
    }

    public static Reply real(int errorCode, String message, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error_code", errorCode);
        json.put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        return json(json);
    }

    /** Any other body, e.g. the bytes of an uploaded file. */
    public static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body == null ? new byte[0] : body);
    }

    private static Reply json(Object json) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body.clone();
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return status + " " + text();
    }
}
