package com.app.pay_ky;

import android.app.Application;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

/** The pay module as the SDK drives it. */
public abstract class PayAnchor {

    /** From the game's Application.attachBaseContext. */
    public abstract void attach(Application application);

    /** From the game's Application.onCreate. */
    public abstract void initOnCreate(Application application);

    /** Creates the order on the server, pays it and reports the notified result. */
    public abstract void pay(OrderPayInfo orderPayInfo, PayCallBack callBack);

    /** Asks the server about the order the game names. */
    public abstract void checkReward(String appOrderId, CheckCallBack callBack);

    /** Asks the server to deliver the order. */
    public abstract void sendReward(OrderPayInfo orderPayInfo, CheckCallBack callBack);
}
