/*
 * Mutable count keyed by account: equals and hashCode use account alone, so a lookup with a new
 * bean for the same account finds the stored one whatever its count, and changing account after
 * insertion into a hash set would lose it there.
 */
package com.app.commom_ky.entity.pay;

import java.util.Objects;

/** Payment count of one account; equal when the account is equal. */
public class PayCountBean {
    private String account;
    private int count;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PayCountBean)) return false;
        return Objects.equals(account, ((PayCountBean) o).account);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(account);
    }
}
