/*
 * Form-encodes a value with URLEncoder, so a space becomes '+'; null is treated as the empty
 * string.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes a value (UTF-8) for a query string.
 */
public class QueryEncoder {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
