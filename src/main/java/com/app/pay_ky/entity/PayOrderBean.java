/*
 * Maps the create-order response; PayCenterActivity reads getData().getOrder_id() and treats null
 * data or an empty id as a failure.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

/** The order the server created; the response's data has the same shape. */
public class PayOrderBean extends BaseApiResponse {
    private PayOrderBean data;
    private String order_id;

    @Override
    public PayOrderBean getData() {
        return data;
    }

    public String getOrder_id() {
        return order_id;
    }
}
