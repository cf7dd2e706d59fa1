// Stand-in for Twitter Kit (not served by any registry): only the members this SDK calls.
package com.twitter.sdk.android.core;

public class Twitter {

    private static TwitterConfig config;

    /**
     * Only stores the config, while Twitter Kit also builds its shared instance here.
     */
    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
