// Stand-in for Twitter Kit (not served by any registry): only the members this SDK calls.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public final String consumerKey;
    public final String consumerSecret;

    /**
     * Keys are kept as given, even null or untrimmed, while Twitter Kit's constructor throws on
     * null and trims them.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
