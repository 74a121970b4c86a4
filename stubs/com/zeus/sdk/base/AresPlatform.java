package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.sdk.ZeusStub;
import com.zeus.sdk.param.PayParams;

/**
 * Stand-in of the Zeus SDK's platform, a billing stand-in: no order is ever paid, so each pay
 * answers unpaid and checkPay finds nothing to restore. Each call is logged.
 */
public class AresPlatform {

    /** Any code but 10, the code of a paid order (see FennoTorSdk.checkPay). */
    private static final int NOT_PAID = 11;

    /** Replaceable from a test alone. */
    protected static AresPlatform instance = new AresPlatform();
    protected Activity activity;
    protected AresPayListener listener;

    public static AresPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, AresPayListener listener) {
        ZeusStub.log("init");
        this.activity = activity;
        this.listener = listener;
    }

    public void pay(Activity activity, PayParams params) {
        ZeusStub.log("pay", params);
        listener.onResult(NOT_PAID, "not paid: no billing here");
    }

    public void checkPay(AresPayListener listener) {
        ZeusStub.log("checkPay");
    }

    public void exitSDK() {
        ZeusStub.log("exitSDK");
        activity.finish();
    }
}
