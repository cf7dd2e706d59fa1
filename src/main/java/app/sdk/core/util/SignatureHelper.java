/*
 * Builds the sign field. The fields, sorted by name, are joined into one text, the app key is
 * appended, and the whole is hashed by md5 into lowercase hex.
 */
package app.sdk.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import app.core.util.config.AppInfo;

/**
 * MD5 digests and the request signature the SDK server checks.
 */
public class SignatureHelper {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each signed byte into 0 to 255, so every byte gives exactly two
                // hex digits and the digest text is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of the fields sorted by name as "k1=v1&k2=v2", followed by the app key. A field named
     * sign is left out, so a signed map can be checked again.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts by name without changing the caller's map; for example {b=2, a=1}
        // gives "a=1&b=2&" before the key.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getKey().equals("sign")) {
                continue;
            }
            // Every pair, the last included, ends with '&', so the key follows one; a null value
            // is written as nothing after '='.
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        return md5(text + AppInfo.getAppKey());
    }
}
