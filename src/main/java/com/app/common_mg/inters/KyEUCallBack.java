/*
 * One-method callback: onSuccess only, with no failure or cancel case.
 */
package com.app.common_mg.inters;

public interface KyEUCallBack {
    void onSuccess();
}
