/*
 * getData returns a nested DeleteInfo, so envelope and payload share one class; status is an int
 * code, with 7 and 0 the values named on the class.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Result of an account restore or logout request: the account's status afterwards (7: restored,
 * 0: logged out).
 */
public class DeleteInfo extends BaseApiResponse {
    private DeleteInfo data;
    private int status;

    @Override
    public DeleteInfo getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
