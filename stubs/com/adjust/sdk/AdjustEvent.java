// Stand-in for the Adjust SDK (not served by any registry): only the members this SDK calls.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    public final String eventToken;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        // Keeps null or empty keys, which Adjust rejects.
        callbackParameters.put(key, value);
    }
}
