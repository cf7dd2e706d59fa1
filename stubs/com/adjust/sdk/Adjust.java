// Stand-in for the Adjust SDK (not served by any registry): only the members this SDK calls. It
// keeps what it is given in memory instead of reporting to Adjust's servers.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {

    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    /**
     * Every third-party sharing update tracked, oldest first.
     */
    public static final List<AdjustThirdPartySharing> THIRD_PARTY_SHARINGS = new ArrayList<>();

    /**
     * Every event tracked, oldest first.
     */
    public static final List<AdjustEvent> EVENTS = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        EVENTS.add(event);
    }

    /**
     * Never null here, unlike Adjust, whose getAdid gives null until an adid is assigned.
     */
    public static String getAdid() {
        return ADID;
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        THIRD_PARTY_SHARINGS.add(sharing);
    }
}
