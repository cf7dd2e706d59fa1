/*
 * Public fields the game sets directly; CheckPayUtil requires pay_id, app_order_id, role_id,
 * server_id and a decimal pay_amount before an order.
 */
package com.app.common_mg.bean;

/** Payment request filled in by the game. */
public class KyPayInfo {
    public String product_name;
    public String pay_id;       // store product id
    /**
     * Text parsed as a decimal, e.g. "0.99".
     */
    public String pay_amount;
    public String notify_url;
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String app_order_id;
    public String app_extra1;
    public String app_extra2;
    public int purchase_type;   // 1 = purchase, 3 = pre-registration reward
}
