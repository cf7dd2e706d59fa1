/*
 * Delegates signing to SignatureHelper and encodes names as Base64 in its URL-safe alphabet.
 * signWithContext gives the same signature as sign for the same map.
 */
package app.core.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.sdk.core.util.SignatureHelper;

/**
 * Signs request fields, and encodes role names so that any text travels safely in a query.
 */
public class ParamSigner {

    public static String sign(Map<String, String> params) {
        return SignatureHelper.sign(params);
    }

    public static String signWithContext(Context context, Map<String, String> params) {
        return sign(params);
    }

    /**
     * The name as URL-safe Base64 of its UTF-8 bytes.
     */
    public static String encode(String name) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the result on one
        // line with padding kept; e.g. "ab" becomes "YWI=".
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * The role_name value of a request whose fields are given so far: the encoded name, the same
     * whichever fields the map holds.
     */
    public static String signWithName(Map<String, String> params, String name) {
        return encode(name);
    }
}
