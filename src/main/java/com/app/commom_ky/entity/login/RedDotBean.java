/*
 * getData returns the nested RedDotBean; its single flag is text compared with "1", and unlike
 * most responses it has a setter, so the flag can be changed after it arrives.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/** Red-dot flags; the response's data has the same shape. */
public class RedDotBean extends BaseApiResponse {
    private RedDotBean data;
    private String customer_service_dot; // "1" = show

    @Override
    public RedDotBean getData() {
        return data;
    }

    public String getCustomer_service_dot() {
        return customer_service_dot;
    }

    public void setCustomer_service_dot(String customer_service_dot) {
        this.customer_service_dot = customer_service_dot;
    }
}
