/*
 * Carries one order's fields from the game to the pay module through setters and getters alone.
 * PayPresenter copies each field under its own name into requests and leaves out any that are
 * still null, and PayCenterActivity reads google_pay_id as the store product to buy.
 */
package com.app.pay_ky.entity;

/** Order sent to the pay module. */
public class OrderPayInfo {
    private String product_name;
    /**
     * Passed to the store as the product to buy, and sent to the server when the order is created.
     */
    private String google_pay_id;
    /**
     * Kept as text and passed on unchanged; nothing here parses it as a number.
     */
    private String pay_amount;
    private String notify_url;
    private String app_name;
    private String role_id;
    private String role_name;
    /**
     * Also sent on its own with the paid-order notice, next to the server's order id.
     */
    private String openuid;
    private String server_id;
    /**
     * Sent as app_order_id when the order is created, and also as order_id when asking the server
     * to deliver.
     */
    private String app_order_id;
    private String app_extra1;
    private String app_extra2;
    /**
     * An int, so it is always sent: an unset value goes out as "0".
     */
    private int purchase_type;

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setGoogle_pay_id(String google_pay_id) {
        this.google_pay_id = google_pay_id;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setOpenuid(String openuid) {
        this.openuid = openuid;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public void setApp_extra1(String app_extra1) {
        this.app_extra1 = app_extra1;
    }

    public void setApp_extra2(String app_extra2) {
        this.app_extra2 = app_extra2;
    }

    public void setPurchase_type(int purchase_type) {
        this.purchase_type = purchase_type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getGoogle_pay_id() {
        return google_pay_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getOpenuid() {
        return openuid;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getApp_extra1() {
        return app_extra1;
    }

    public String getApp_extra2() {
        return app_extra2;
    }

    public int getPurchase_type() {
        return purchase_type;
    }
}
