/*
 * Its only step hands off to OrderStore.resendOrders, whose OkGo requests run asynchronously, so
 * start returns at once.
 */
package app.core.task;

import app.core.util.OrderStore;

/**
 * Work a new session starts in the background: orders whose answer was lost are sent again.
 */
public class BackgroundTask {

    public void start() {
        OrderStore.resendOrders();
    }
}
