package app.core.analytics;

import java.util.UUID;

/**
 * Reports the SDK's flow events (login, float ball, hot update, level events). Each event carries
 * the id of the account's current flow and its step in that flow.
 */
public class FlowTracker {

    private static String flowId = UUID.randomUUID().toString();
    private static int step;

    /** The account changed: later events belong to a new flow, counted from its first step. */
    public static void reset() {
        flowId = UUID.randomUUID().toString();
        step = 0;
    }
}
