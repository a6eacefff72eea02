// Stand-in for the Alipay SDK's pay task: a billing service that answers every order unpaid. pay()
// returns the raw result text resultStatus={6001};memo={用户取消支付};result={} (6001: the user
// cancelled). Call it off the main thread, as the real task blocks while the user pays.
//
// Test hooks: setNextResultStatus(status) sets the status of the next answer only ("9000" =
// paid, whose result then holds the order text); getLastOrderInfo() gives the last order text
// paid for.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The user cancelled: not paid. */
    private static final String STATUS_USER_CANCEL = "6001";
    private static final String STATUS_PAID = "9000";

    private static String nextResultStatus;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next pay() answers with this resultStatus ("9000" = paid); once only. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Test hook: the order text of the last pay(), or null. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /**
     * Pays the order described by orderInfo and returns the raw result:
     * resultStatus={..};memo={..};result={..}.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            status = nextResultStatus != null ? nextResultStatus : STATUS_USER_CANCEL;
            nextResultStatus = null;
        }
        String memo = STATUS_PAID.equals(status) ? "支付成功"
                : STATUS_USER_CANCEL.equals(status) ? "用户取消支付" : "支付未完成";
        String result = STATUS_PAID.equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
