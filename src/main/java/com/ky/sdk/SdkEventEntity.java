/*
 * Immutable pair of names for one event, set once in the constructor and read back through the two
 * getters; nothing here checks either name for null.
 */
package com.ky.sdk;

/** One game event under its two names: the Adjust event's and the Facebook app event's. */
public class SdkEventEntity {
    private final String adjustEventName;
    private final String fbEventName;

    public SdkEventEntity(String adjustEventName, String fbEventName) {
        this.adjustEventName = adjustEventName;
        this.fbEventName = fbEventName;
    }

    public String getAdjustEventName() {
        return adjustEventName;
    }

    public String getFbEventName() {
        return fbEventName;
    }
}
