/*
 * pay parks the order and its callback in a static map under a fresh id and starts
 * PayCenterActivity with that id; the activity removes the entry through take, so each request is
 * handed out once. checkReward and sendReward skip the activity and pass PayPresenter's code and
 * message to the CheckCallBack, dropping the response.
 */
package com.kingnet.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.core.AppContext;

import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay module: each payment runs in its own PayCenterActivity, which takes the order and
 * callback kept here under the id its intent carries.
 */
public class KingNetPayAnchor extends PayAnchor {

    static final class Request {
        final OrderPayInfo info;
        final PayCallBack callBack;

        Request(OrderPayInfo info, PayCallBack callBack) {
            this.info = info;
            this.callBack = callBack;
        }
    }

    private static final Map<Integer, Request> requests = new HashMap<>();
    /**
     * Ids start at 1 because of the pre-increment, so the activity's default of 0 never matches a
     * request.
     */
    private static int lastRequest;

    private Application application;

    @Override
    public void attach(Application application) {
        this.application = application;
    }

    @Override
    public void initOnCreate(Application application) {
        this.application = application;
        // Lets the module's requests run before the SDK's own init.
        if (AppContext.context == null) {
            AppContext.init(application);
        }
    }

    @Override
    public void pay(OrderPayInfo orderPayInfo, PayCallBack callBack) {
        int id;
        // The id and the entry are made under the same lock that take uses, so no two requests
        // share an id.
        synchronized (requests) {
            id = ++lastRequest;
            requests.put(id, new Request(orderPayInfo, callBack));
        }
        // Falls back to AppContext.context when neither attach nor initOnCreate stored the
        // application.
        Context context = application != null ? application : AppContext.context;
        Intent intent = new Intent(context, PayCenterActivity.class);
        intent.putExtra(PayCenterActivity.EXTRA_REQUEST, id);
        // Android requires this flag when starting an activity from a non-activity context such as
        // the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The request with this id, once; null when there is none. */
    static Request take(int id) {
        synchronized (requests) {
            // Removing the entry makes the hand-out one-time: a second activity with the same id
            // gets null and finishes.
            return requests.remove(id);
        }
    }

    @Override
    public void checkReward(String appOrderId, final CheckCallBack callBack) {
        new PayPresenter((code, msg, response) -> callBack.onCallBack(code, msg)).checkOrder(appOrderId);
    }

    @Override
    public void sendReward(OrderPayInfo orderPayInfo, final CheckCallBack callBack) {
        new PayPresenter((code, msg, response) -> callBack.onCallBack(code, msg)).sendOrder(orderPayInfo);
    }
}
