/*
 * Shows what a long-term order can be paid with and carries out the chosen payment. The
 * BaseActivity hooks set up the screen, read "orderSn", prepare the WeChat request and encode the
 * request parameters. Each onResume then reloads the pay info, which fills the prices, notify
 * URLs, balance and description that every pay path reads later. The pay button sends Alipay
 * through CommonUtils.payOrder, with the result coming back to payHandler. It sends WeChat through
 * PrepayTask and then buildPayRequest, and the balance through a confirm dialog and then
 * submitPayment. Each success ends in paySucceeded, which a subclass can override.
 */
package com.quabevia.jiazheng.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import app.util.CommonUtils;
import app.util.PasswordHasher;
import app.util.PreferenceHelper;

import config.ApiUrls;
import config.ServiceTypes;

import com.garroza.base.alipay.PayResult;
import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.AppUtils;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderjiazheng.LongOrdersActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 长期订单支付: pays a long-term order (the "orderSn" extra) from the balance, by WeChat or by
 * Alipay, through the same calls as an order's pay screen (getPayInfoUrl, getWalletPayUrl) with
 * the long order's sn. After paying, the long-term order list is shown again (WXPayEntryActivity
 * does the same for a WeChat payment, by longOrdersTarget).
 * RewardPayActivity pays a tip on this screen, overriding the request parameters, the WeChat
 * target, the confirm text and where a success goes.
 */
public class LongPayActivity extends BaseActivity {

    @Bind(R.id.OkPay)
    Button mOkPay;
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.weixin_checkbox)
    CheckBox mWeixinCheckbox;
    @Bind(R.id.weixin_layoot)
    LinearLayout mWeixinLayoot;
    @Bind(R.id.wallet_layoot)
    LinearLayout wallet_layoot;
    @Bind(R.id.alipay_checkbox)
    CheckBox mAlipayCheckbox;
    @Bind(R.id.wallet_checkbox)
    CheckBox wallet_checkbox;
    @Bind(R.id.alipay_layout)
    LinearLayout mAlipayLayout;
    @Bind(R.id.pay_scroll)
    ScrollView payScroll;
    @Bind(R.id.no_datas_tv)
    TextView noDatasTv;
    @Bind(R.id.use_wallet)
    TextView use_wallet;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.pay_btn)
    RelativeLayout pay_btn;
    @Bind(R.id.fail_image)
    ImageView fail_image;
    @Bind(R.id.weixin_discount)
    TextView weixin_discount;
    @Bind(R.id.apy_discount)
    TextView apy_discount;
    @Bind(R.id.balance_discount)
    TextView balance_discount;

    /** 长期订单号 */
    private String orderSn;

    /**
     * Encoded once in initRequestData and reused by every loadPayInfo call, including each
     * onResume and each retry from the failure text.
     */
    private RequestParams requestParams;
    private ProgressDialog progressDialog;
    /**
     * Both notify URLs stay "" until a pay info response brings a WeChat or Alipay section.
     */
    private String weixinNotifyUrl = "";
    private String alipayNotifyUrl = "";
    /**
     * The prices are kept as the server's "payprice" strings and passed on unchanged: WeChat's as
     * total_fee, Alipay's to payOrder, the balance's as total_fee to the wallet call.
     */
    private String weixinPrice;
    private String alipayPrice;
    private String walletPrice;
    /**
     * Parsed from "remaining_money". A value of zero or less turns the wallet info text into a
     * recharge link, and the balance check multiplies it by 100 before comparing.
     */
    private int remainingMoney;
    /**
     * The order's "describe" text, sent as the Alipay description and as the WeChat "body".
     */
    private String orderDescribe;

    /**
     * Receives Alipay results; only messages with what == 1 are handled.
     */
    private Handler payHandler;
    /**
     * Its extData tells WXPayEntryActivity where to go after a WeChat payment; a subclass replaces
     * it after calling super.initPayData.
     */
    PayReq payReq;
    /**
     * Set by PrepayTask.onPostExecute and read by buildPayRequest, which runs only when it holds a
     * SUCCESS result.
     */
    Map<String, String> prepayResult;
    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_long_pay);
    }

    @Override
    public void readIntentExtras() {
        orderSn = getIntent().getStringExtra("orderSn");
    }

    @Override
    public void initPayData() {
        progressDialog = new ProgressDialog(this);
        payReq = new PayReq();
        // The target must be set here, before any WeChat payment starts, because the same payReq
        // object is sent each time.
        payReq.extData = WXPayEntryActivity.longOrdersTarget;
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void initRequestData() {
        initPayHandler();
        // Needs orderSn from readIntentExtras. Because buildOrderParams is overridable, a
        // subclass's extra fields end up in this encoded request as well.
        requestParams = ApiUrls.encodeParams(buildOrderParams().toString());
    }

    /** The user and the long-term order. */
    protected RequestParams buildOrderParams() {
        RequestParams params = new RequestParams();
        // A missing uuid or utype is sent as an empty string rather than left out.
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("orderSn", orderSn);
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that after a trip to RechargeActivity the balance and
        // its prompt reflect the new amount.
        loadPayInfo();
    }

    private void loadPayInfo() {
        if (NetWorkUtils.isNetworkAvalible(this)) {
            RestClient.post(this, ApiUrls.getPayInfoUrl(), requestParams, new BaseAsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        // Only "0000" counts as success; any other code shows the server's "msg"
                        // and switches to the failure view.
                        if (obj.getString("code").equals("0000")) {
                            // The details are shown before parsing, so a parse exception further
                            // down still switches the view to state 3 in the catch.
                            showStatusView(2);
                            JSONObject resultObj = new JSONObject(obj.getString("data"));

                            String weChatStr = "";
                            String apiStr = "";
                            String walletStr = "";
                            String orderStr = "";
                            // Each section is optional. A missing or JSON-null key leaves its
                            // string empty, and that payment row is then not made visible here.
                            if (!resultObj.isNull("weixin")) {
                                weChatStr = resultObj.getString("weixin");
                            }
                            if (!resultObj.isNull("apy")) {
                                apiStr = resultObj.getString("apy");
                            }
                            if (!resultObj.isNull("wallet")) {
                                walletStr = resultObj.getString("wallet");
                            }
                            if (!resultObj.isNull("orderInfo")) {
                                orderStr = resultObj.getString("orderInfo");
                            }

                            if (!StringUtils.StringIsEmpty(walletStr)) {
                                ViewUtils.setVisible(wallet_layoot);
                                JSONObject walletObj = new JSONObject(walletStr);
                                walletPrice = walletObj.getString("payprice");
                                // Integer.parseInt throws on a non-integer, such as "12.5". The
                                // catch below then shows the failure view.
                                remainingMoney = Integer.parseInt(walletObj.getString("remaining_money"));
                                if (!walletObj.isNull("content")) {
                                    balance_discount.setText(walletObj.getString("content"));
                                    ViewUtils.setVisible(balance_discount);
                                }
                                if (!walletObj.isNull("show_wallet_info")) {
                                    use_wallet.setText(walletObj.getString("show_wallet_info"));
                                    // Only a zero or negative balance turns the wallet info text
                                    // into a link to RechargeActivity.
                                    if (remainingMoney <= 0) {
                                        use_wallet.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                goRecharge();
                                            }
                                        });
                                    }
                                }
                            }

                            if (!StringUtils.StringIsEmpty(weChatStr)) {
                                ViewUtils.setVisible(mWeixinLayoot);
                                JSONObject weixinObj = new JSONObject(weChatStr);
                                // getString throws when "notify_url" is absent, which makes the
                                // whole load fail, not just the WeChat row.
                                weixinNotifyUrl = weixinObj.getString("notify_url");
                                weixinPrice = weixinObj.getString("payprice");
                                if (!weixinObj.isNull("content")) {
                                    weixin_discount.setText(weixinObj.getString("content"));
                                    ViewUtils.setVisible(weixin_discount);
                                }
                            }

                            if (!StringUtils.StringIsEmpty(apiStr)) {
                                ViewUtils.setVisible(mAlipayLayout);
                                JSONObject apyObj = new JSONObject(apiStr);
                                alipayNotifyUrl = apyObj.getString("notify_url");
                                alipayPrice = apyObj.getString("payprice");
                                if (!apyObj.isNull("content")) {
                                    apy_discount.setText(apyObj.getString("content"));
                                    ViewUtils.setVisible(apy_discount);
                                }
                            }

                            if (!StringUtils.StringIsEmpty(orderStr)) {
                                JSONObject orderObj = new JSONObject(orderStr);
                                String moneyCount = orderObj.getString("order_total_money");//单位：分
                                orderDescribe = orderObj.getString("describe");
                                // Converts fen to yuan for display: "12350" becomes 123.50, which
                                // strips to 123.5 and shows "￥123.5". "10000" strips to 1E+2,
                                // which toPlainString prints as "100".
                                String moneyYuan = new BigDecimal(moneyCount).movePointLeft(2).stripTrailingZeros().toPlainString();
                                money.setText("￥" + moneyYuan);
                            }

                            // The pay button is hidden whenever both WeChat and Alipay are
                            // missing, even if the balance section is present.
                            if (StringUtils.StringIsEmpty(weChatStr) && StringUtils.StringIsEmpty(apiStr)) {
                                ViewUtils.setGone(pay_btn);
                                UIHepler.showDilalog(LongPayActivity.this, "系统暂时不支持支付");
                            }
                        } else {
                            UIHepler.showAlertDiloag(LongPayActivity.this, obj.getString("msg"));
                            showStatusView(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showStatusView(3);
                    }
                    // Reached after both the success and the error branches, so the loading
                    // indicator always closes once a response arrives.
                    hideLoading();
                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    UIHepler.showHttpToast(LongPayActivity.this, throwable, "获取支付数据失败");
                    showStatusView(3);
                    hideLoading();
                }
            });
        } else {
            // With no network, no request is made and the no-network state is shown; tapping its
            // text retries.
            showStatusView(0);
        }
    }

    /** 余额支付 */
    private void submitPayment() {
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            UIHepler.showToast(this, "无网络,请检查网络连接");
            return;
        }
        progressDialog.setMessage("正在支付...");
        progressDialog.show();
        // Starts from fresh parameters, not the cached requestParams, so that total_fee can be
        // added before encoding.
        RequestParams params = buildOrderParams();
        params.put("total_fee", walletPrice);

        RestClient.post(this, ApiUrls.getWalletPayUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject orderObject = new JSONObject(s);
                    if (orderObject.getString("code").equals("0000")) {
                        UIHepler.showToast(LongPayActivity.this, "支付成功");
                        // Goes through the overridable paySucceeded, so a subclass decides where a
                        // balance payment leads.
                        paySucceeded();
                    } else {
                        UIHepler.showToast(LongPayActivity.this, orderObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after both success and a parse exception, so the dialog never stays
                // open once a response arrives.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                progressDialog.dismiss();
                UIHepler.showToast(LongPayActivity.this, "支付失败");
            }
        });
    }

    /** The order is paid: the screens above the index close and the long-term orders are shown. */
    protected void paySucceeded() {
        Intent intent = new Intent();
        intent.setClass(LongPayActivity.this, LongOrdersActivity.class);
        // The list screen is started before the stack is trimmed to IndexActivity and this screen
        // finishes.
        startActivity(intent);
        AppManager.getInstance().finishOtherActivity(IndexActivity.class);
        finish();
    }

    /** Asked before paying from the balance. */
    protected String confirmMessage() {
        return "确定要支付该订单吗?";
    }

    private void goRecharge() {
        Intent intent = new Intent();
        intent.setClass(LongPayActivity.this, RechargeActivity.class);
        // The "sourse" extra tells RechargeActivity that the recharge was started from an order
        // payment.
        intent.putExtra("sourse", ServiceTypes.SOURCE_ORDER_PAY);
        startActivity(intent);
    }

    @Override
    public void initListeners() {
        noDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayInfo();
            }
        });

        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mOkPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are checked in a fixed order, Alipay, then WeChat, then balance. The
                // first one checked decides the method.
                if (mAlipayCheckbox.isChecked()) {
                    // orderSn is passed twice, both as the order number and in a later argument.
                    // The outcome arrives on payHandler.
                    CommonUtils.payOrder(LongPayActivity.this, payHandler,
                            orderDescribe, orderSn, alipayPrice, orderSn, alipayNotifyUrl);
                } else if (mWeixinCheckbox.isChecked()) {
                    // The pay request is handed to the installed WeChat app, so without it no
                    // prepay order is created.
                    if (AppUtils.hasInstallApp(context, "com.tencent.mm")) {
                        new PrepayTask().execute();
                    } else {
                        UIHepler.showToastInCenter(context, "请安装微信！");
                    }
                } else if (wallet_checkbox.isChecked()) {
                    // The balance is scaled by 100 before comparing with walletPrice. For example,
                    // remaining_money 50 gives 5000; against a payprice of 6000 that is smaller,
                    // so the recharge prompt shows instead of the confirm dialog.
                    if (remainingMoney * 100 < Integer.parseInt(walletPrice)) {
                        new AlertDialog(LongPayActivity.this).builder()
                                .setCancelable(false)
                                .setTitle("温馨提示!")
                                .setMsg("你的余额不足,请去充值")
                                .setCancelable(true)
                                .setPositiveButton("去充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goRecharge();
                                    }
                                }, R.color.index_title_color)
                                .setNegativeButton("取消", null, R.color.fiber_black)
                                .show();
                    } else {
                        new AlertDialog(LongPayActivity.this).builder()
                                .setCancelable(false)
                                .setTitle("温馨提示!")
                                .setMsg(confirmMessage())
                                .setCancelable(true)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        submitPayment();
                                    }
                                }, R.color.index_title_color)
                                .setNegativeButton("取消", null, R.color.fiber_black).show();
                    }
                } else {
                    UIHepler.showToast(LongPayActivity.this, "请选择支付方式");
                }
            }
        });

        mWeixinLayoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row ticks its own box and clears the other two, so after a row tap exactly
                // one method is selected.
                mWeixinCheckbox.setChecked(true);
                mAlipayCheckbox.setChecked(false);
                wallet_checkbox.setChecked(false);
            }
        });

        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinCheckbox.setChecked(false);
                wallet_checkbox.setChecked(false);
                mAlipayCheckbox.setChecked(true);
            }
        });

        wallet_layoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinCheckbox.setChecked(false);
                wallet_checkbox.setChecked(true);
                mAlipayCheckbox.setChecked(false);
            }
        });
    }

    /**
     * All three views are hidden first. Status 0 is no network, 2 shows the details and 3 is a
     * load failure; any other value leaves everything hidden.
     */
    private void showStatusView(int status) {
        ViewUtils.setGone(noDatasTv);
        ViewUtils.setGone(fail_image);
        ViewUtils.setGone(payScroll);
        switch (status) {
            case 0://无网络
                noDatasTv.setText(R.string.link_network_failure);
                ViewUtils.setVisible(noDatasTv);
                ViewUtils.setVisible(fail_image);
                break;
            case 2://展示详情
                ViewUtils.setVisible(payScroll);
                break;
            case 3://加载失败,请重试
                noDatasTv.setText("加载失败,请重试");
                ViewUtils.setVisible(noDatasTv);
                ViewUtils.setVisible(fail_image);
                break;
            default:
                break;
        }
    }

    // ---- 微信支付: the prepay order, then the pay request to WeChat ----

    private static byte[] randomNonceBytes() {
        // A fresh 16-byte random value is made on each call, then hashed by PasswordHasher to
        // produce a nonce string.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private String buildUnifiedOrderXml() {
        // The names are added in ascending order, and buildSign keeps list order, so the signed
        // string comes out sorted. A new parameter must be inserted at its sorted position.
        List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
        try {
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            packageParams.add(new BasicNameValuePair("body", orderDescribe));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", PasswordHasher.hash(randomNonceBytes())));
            packageParams.add(new BasicNameValuePair("notify_url", weixinNotifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", orderSn));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", weixinPrice));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            // The sign is computed over the entries above it, then appended as the last element of
            // the XML.
            packageParams.add(new BasicNameValuePair("sign", buildSign(packageParams)));

            StringBuilder sb = new StringBuilder();
            sb.append("<xml>");
            for (NameValuePair pair : packageParams) {
                sb.append("<" + pair.getName() + ">").append(pair.getValue()).append("</" + pair.getName() + ">");
            }
            sb.append("</xml>");
            return new String(sb.toString().getBytes(), "ISO8859-1");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins each pair as name=value&, appends the key entry, hashes the result and upper-cases it.
     * For example, [(a,1),(b,2)] is hashed as "a=1&b=2&key=…".
     */
    private String buildSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        return PasswordHasher.hash(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * Every start tag except the root "xml" is mapped to its text; nextText moves on to the
     * matching end tag. A repeated tag keeps its last value.
     */
    private Map<String, String> parseXmlToMap(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                if (eventType == XmlPullParser.START_TAG && !"xml".equals(nodeName)) {
                    map.put(nodeName, parser.nextText());
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("orion", e.toString());
            // A null result on parse failure is reported by onPostExecute as "支付失败".
            map = null;
        }
        return map;
    }

    private void buildPayRequest() {
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_MCH_ID";
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        // A new nonce and a timestamp in seconds are made for each pay request, independent of the
        // prepay order's nonce.
        payReq.nonceStr = PasswordHasher.hash(randomNonceBytes());
        payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // The signing names (noncestr, partnerid, prepayid, timestamp) differ from the PayReq
        // field names and are added in ascending order for buildSign.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = buildSign(signParams);

        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * Created on the UI thread from the pay button, so its progress dialog opens at once. The HTTP
     * exchange runs in doInBackground and the result is handled back on the UI thread.
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog dialog;

        private PrepayTask() {
            dialog = ProgressDialog.show(LongPayActivity.this, getString(R.string.app_tip),
                    getString(R.string.getting_prepayid));
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String entity = buildUnifiedOrderXml();
            // A null response from the shared raw poster becomes a null result, which
            // onPostExecute shows as a failure.
            byte[] buf = OrderPayChooseActivity.postRawRequest(ApiUrls.WEIXIN_ORDER_URL, entity);
            if (buf == null) {
                return null;
            }
            return parseXmlToMap(new String(buf));
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            prepayResult = result;
            if (prepayResult == null) {
                UIHepler.showToast(LongPayActivity.this, "支付失败");
            } else if (!"SUCCESS".equals(prepayResult.get("result_code"))) {
                UIHepler.showToast(LongPayActivity.this, prepayResult.get("err_code_des"));
            } else {
                buildPayRequest();
            }
        }
    }

    private void initPayHandler() {
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Alipay results arrive as a raw string in msg.obj. "9000" goes on to
                // paySucceeded, "8000" reports that the result is still being confirmed, and every
                // other status reports a failure.
                if (msg.what == 1) {//支付宝支付结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIHepler.showToast(LongPayActivity.this, "支付成功");
                        paySucceeded();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        UIHepler.showToast(LongPayActivity.this, "支付结果确认中");
                    } else {
                        UIHepler.showToast(LongPayActivity.this, "支付失败");
                    }
                }
            }
        };
    }
}
