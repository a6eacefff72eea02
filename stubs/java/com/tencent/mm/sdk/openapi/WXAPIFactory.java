// Stand-in for the WeChat SDK: makes the app's link to WeChat, a billing service and host app that
// answers every pay request unpaid. sendReq of a PayReq answers as WeChat does, by starting the
// app's <package>.wxapi.WXPayEntryActivity with the answer in the intent, which handleIntent reads
// back into the handler's onResp: a PayResp with errCode -2 (cancelled by the user) and the
// request's extData.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    /** errCode of an order the user did not pay. */
    private static final int ERR_USER_CANCEL = -2;

    private static final String EXTRA_RESP_TYPE = "com.tencent.mm.sdk.stub.resp_type";
    private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.stub.err_code";
    private static final String EXTRA_EXT_DATA = "com.tencent.mm.sdk.stub.ext_data";
    private static final String RESP_TYPE_PAY = "pay";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {

        /** Kept as given: screens make their link before their context is attached. */
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Unlike the WeChat SDK, whose sendReq gives false when the request's own argument
            // check fails, this stub answers any PayReq, even one with empty or null fields.
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            String packageName = context.getPackageName();
            Intent answer = new Intent();
            answer.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
            answer.putExtra(EXTRA_RESP_TYPE, RESP_TYPE_PAY);
            answer.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            answer.putExtra(EXTRA_EXT_DATA, payReq.extData);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !RESP_TYPE_PAY.equals(intent.getStringExtra(EXTRA_RESP_TYPE))) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
