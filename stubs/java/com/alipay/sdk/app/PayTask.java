// Stand-in for the Alipay SDK's pay task: a billing service that answers every order unpaid. pay()
// returns the raw result text resultStatus={6001};memo={用户取消支付};result={} (6001: the user
// cancelled). Call it off the main thread, as the real task blocks while the user pays.
//
// Test hook: getLastOrderInfo() gives the last order text paid for.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Test hook: the order text of the last pay(), or null. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /**
     * Takes the order described by orderInfo and returns the raw result of a cancelled payment:
     * resultStatus={6001};memo={用户取消支付};result={}.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
        }
        // No payment screen here; the real task shows one.
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
