/*
 * Builds the query text for a field map, passing each name and value through QueryEncoder and
 * joining them in iteration order.
 */
package app.sdk.core.util;

import java.util.Map;

import app.core.util.QueryEncoder;

/**
 * Joins fields into an encoded query string, "k1=v1&k2=v2", in the map's order.
 */
public class UrlQueryBuilder {

    public static String build(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // '&' goes only between pairs: one field gives "a=1", and no fields give an empty
            // text.
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(QueryEncoder.encode(entry.getKey())).append('=').append(QueryEncoder.encode(entry.getValue()));
        }
        return query.toString();
    }
}
