/*
 * Payment screen for an order: it loads the available payment options and the order total from the
 * server, then lets the user pay through one of three channels. onResume calls loadPayInfo on
 * every visit, which fills the view fields, prices and payId through applyPayInfo. The pay button
 * then chooses between three routes. The first hands off to CommonUtils.payOrder with payHandler
 * for the result. The second runs PrepayTask, which builds and signs a unified-order XML, posts
 * it, parses the reply and sends a signed request through the WeChat SDK. The third is a wallet
 * debit through submitPay. payType decides the server endpoints and the screen opened after
 * success.
 */
package com.quabevia.jiazheng.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import config.ServiceTypes;

import app.util.CommonUtils;

import app.util.PasswordHasher;

import app.util.PreferenceHelper;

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
import com.quabevia.jiazheng.orderchuxing.CallVehicelActivity;
import com.quabevia.jiazheng.orderpaotui.LqOrderDetailActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class LinQuPayActivity extends BaseActivity {

    /**
     * The app id, merchant id and key feed app registration, the unified-order body and both
     * signatures. A change to one must match the account the other two belong to.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_MCH_ID = "YOUR_WX_MCH_ID";
    private static final String WX_APP_KEY = "YOUR_WX_API_KEY";

    //1 ,预约费用支付;2 ,外送费用支付 3,骑手接单
    private String payType;

    /**
     * Sent as the "fee" parameter only when payType is TYPE_FEE.
     */
    public String tip;
    /**
     * Compared against payType, which comes from the "linquPayType" intent extra, so callers must
     * pass exactly "1", "2" or "3". Any other value leaves the endpoint URLs null.
     */
    public static String TYPE_FEE = "1";
    public static String TYPE_DELIVERY = "2";
    public static String TYPE_VEHICLE = "3";

    @Bind(R.id.OkPay)
    Button mOkPay;
    @Bind(R.id.back_textview)
    TextView back_textview;


    //微信支付
    @Bind(R.id.weixin_checkbox)
    CheckBox mWeixinCheckbox;

    @Bind(R.id.weixin_layoot)
    LinearLayout mWeixinLayoot;

    //账户余额支付
    @Bind(R.id.wallet_layoot)
    LinearLayout wallet_layoot;
    @Bind(R.id.alipay_checkbox)
    CheckBox mAlipayCheckbox;

    //账户余额支付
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
    @Bind(R.id.fail_image)
    ImageView fail_image;

    @Bind(R.id.weixin_discount)
    TextView weixin_discount;
    @Bind(R.id.apy_discount)
    TextView apy_discount;
    @Bind(R.id.balance_discount)
    TextView balance_discount;

    //是否已经下过订单
    private boolean placeOrder;

    /**
     * Starts as an empty string, but readIntentExtras replaces it with the extra, which is null if
     * the caller omitted "orderSn".
     */
    private String orderSn = "";
    /**
     * Null until applyPayInfo reads it from "orderInfo". The first loadPayInfo therefore sends it
     * as paySn unset, and later reloads send the server's value. It also becomes the trade number
     * for both external channels and the wallet request.
     */
    private String payId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after super.onCreate, so any base-class step that touches view fields
        // must run after this bind call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_linqu_pay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads prices and balance every time the screen returns to the front. Coming back from
        // the recharge screen therefore shows the new balance.
        loadPayInfo();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private ProgressDialog progressDialog;

    PayReq payReq;
    // 微信支付
    IWXAPI wxApi = WXAPIFactory.createWXAPI(LinQuPayActivity.this, null);
    @Override
    public void initPayObjects() {
        // Builds the dialog shown by submitPay and the request object that buildPayRequest later
        // fills in.
        progressDialog = new ProgressDialog(this);
        payReq = new PayReq();

        //指定是那种业务的支付请求
        if (TYPE_FEE.equals(payType) || TYPE_DELIVERY.equals(payType)) {
            payReq.extData = WXPayEntryActivity.linqOrderTarget + "," + orderSn;
        } else if (TYPE_VEHICLE.equals(payType)) {
            payReq.extData = WXPayEntryActivity.callVehicleTarget + "," + orderSn;
        }
        // Registration is repeated in sendPayRequest right before each request is sent.
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * These fields are filled only by applyPayInfo, and only for channels the server returned. A
     * channel that is absent keeps an empty notify URL and a null price.
     */
    private String weixinNotifyUrl = "", alipayNotifyUrl = "";
    private String walletPayPrice;
    private String weixinPayPrice;
    private String alipayPayPrice;
    /**
     * Whole-number balance parsed from "remaining_money"; it is compared against the wallet price
     * before a wallet payment.
     */
    private int remainingMoney;
    private String describe;

    @Override
    public void initData() {
        // 支付事件监听
        initPayHandler();
        // The loading view shown here is hidden when the loadPayInfo request finishes, on success
        // or failure.
        showLoading();
    }

    public void loadPayInfo() {
        // With no network, the request is skipped and showState(0) shows the offline message
        // instead of loading.
        if (NetWorkUtils.isNetworkAvalible(this)) {
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(this).getString(
                    "uuid", ""));
            params.put("utype", PreferenceHelper.getInstance(this).getString(
                    "utype", ""));
            params.put("orderSn", orderSn);
            params.put("paySn", payId);

            String url = null;
            //预约订单费用支付
            if (TYPE_FEE.equals(payType)) {
                params.put("fee", tip);
                url = ApiUrls.linquFeePayInfoUrl();
            }
            //外送单费用支付
            else if (TYPE_DELIVERY.equals(payType)) {
                url = ApiUrls.linquDeliveryPayInfoUrl();
            }
            //骑手叫车支付
            else if (TYPE_VEHICLE.equals(payType)) {
                url = ApiUrls.vehiclePayInfoUrl();
            }

            // The parameter string is encoded by ApiUrls.encodeParams before posting.
            RestClient.post(this, url, ApiUrls.encodeParams(params.toString()),
                    new BaseAsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // Only code "0000" counts as success. Anything else shows the
                                // server's msg and the failed state. An exception thrown inside
                                // applyPayInfo lands in the catch below and also ends in state 3.
                                if (json.getString("code").equals("0000")) {
                                    String data = json.getString("data");
                                    applyPayInfo(data);
                                } else {
                                    UIHepler.showAlertDiloag(LinQuPayActivity.this,
                                            json.getString("msg"));
                                    showState(3);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showState(3);
                            }
                            // Reached on every path through onSuccess, so the loading view never
                            // stays up after a reply.
                            hideLoading();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error,
                                              String content) {
                            UIHepler.showHttpToast(LinQuPayActivity.this, error,
                                    "获取支付数据失败");
                            showState(3);
                            hideLoading();
                        }
                    });

        } else {
            showState(0);
        }
    }

    /**
     * 应用支付信息
     */
    public void applyPayInfo(String data) throws JSONException{
        // The payment panel is shown first. If parsing below throws, the caller's catch calls
        // showState(3), which hides the panel again.
        showState(2);
        JSONObject json = new JSONObject(data);
        String weixin = "";
        String apy = "";
        String wallet = "";
        String orderInfo = "";

        // Each channel section is read as a string and later parsed again as its own JSON object.
        // Missing or null keys leave the string empty, so that channel's row stays hidden.
        if (!json.isNull("weixin")) weixin = json.getString("weixin");
        if (!json.isNull("apy")) apy = json.getString("apy");
        if (!json.isNull("wallet")) wallet = json.getString("wallet");
        if (!json.isNull("orderInfo")) orderInfo = json.getString("orderInfo");

        if (!StringUtils.StringIsEmpty(wallet)) {
            ViewUtils.setVisible(wallet_layoot);
            json = new JSONObject(wallet);
            String remaining_money = json.getString("remaining_money");
            walletPayPrice = json.getString("payprice");
            // The balance must be a whole number string. A value such as "12.5" throws here, and
            // the screen ends in the failed state.
            remainingMoney = Integer.parseInt(remaining_money);

            if (!json.isNull("content")){
                String content = json.getString("content");
                if (!StringUtils.StringIsEmpty(content)){
                    balance_discount.setText(content);
                    ViewUtils.setVisible(balance_discount);
                }
            }

            if (!json.isNull("show_wallet_info")) {
                String show_wallet_info = json.getString("show_wallet_info");
                use_wallet.setText(show_wallet_info);
                // The recharge shortcut is attached only when the balance is zero or below. With a
                // positive balance the text is shown but tapping it does nothing.
                if (remainingMoney <= 0) {
                    use_wallet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoRecharge();
                        }
                    });
                }
            }
        }

        // Stores the notify URL and price used later in the unified-order XML.
        if (!StringUtils.StringIsEmpty(weixin)) {
            ViewUtils.setVisible(mWeixinLayoot);
            json = new JSONObject(weixin);
            weixinNotifyUrl = json.getString("notify_url");
            weixinPayPrice = json.getString("payprice");

            if (!json.isNull("content")){
                String content = json.getString("content");
                if (!StringUtils.StringIsEmpty(content)){
                    weixin_discount.setText(content);
                    ViewUtils.setVisible(weixin_discount);
                }
            }
        }

        // Stores the notify URL and price later passed to CommonUtils.payOrder.
        if (!StringUtils.StringIsEmpty(apy)) {
            ViewUtils.setVisible(mAlipayLayout);
            json = new JSONObject(apy);
            alipayNotifyUrl = json.getString("notify_url");
            alipayPayPrice = json.getString("payprice");

            if (!json.isNull("content")){
                String content = json.getString("content");
                if (!StringUtils.StringIsEmpty(content)){
                    apy_discount.setText(content);
                    ViewUtils.setVisible(apy_discount);
                }
            }
        }

        if (!StringUtils.StringIsEmpty(orderInfo)) {
            json = new JSONObject(orderInfo);
            // The total is shown with the yuan sign prepended to Java's double formatting. A total
            // of 25 is shown as "￥25.0".
            double order_total_money = json.getDouble("order_total_money");
            describe = json.getString("describe");
            // This value replaces payId for all later requests and payments.
            payId = json.getString("payId");
            String price = "￥"+order_total_money;
            money.setText(price);
        }
    }

    /**
     * 提交支付
     */
    private void submitPay(){

        // The dialog is shown only after the network check passes, so an offline tap shows a toast
        // and never opens it.
        if (!NetWorkUtils.isNetworkAvalible(this)){
            UIHepler.showToast(LinQuPayActivity.this,"无网络,请检查网络连接");
        }else {

            progressDialog.setMessage("正在支付...");
            progressDialog.show();

            String url = null;
            RequestParams params = new RequestParams();
            params.put("utype", PreferenceHelper.getInstance(this).getString(
                    "utype", ""));
            params.put("uuid", PreferenceHelper.getInstance(this).getString(
                    "uuid", ""));

            //预约订单费用支付
            if (TYPE_FEE.equals(payType)) {
                url = ApiUrls.linquFeeWalletPayUrl();
            }
            //外送单费用支付
            else if (TYPE_DELIVERY.equals(payType)) {
                url = ApiUrls.linquDeliveryWalletPayUrl();
            }
            //骑手叫车支付
            else if (TYPE_VEHICLE.equals(payType)) {
                url = ApiUrls.vehicleWalletPayUrl();
            }

            // Sends the wallet price from the last applyPayInfo and the server-issued payId.
            params.put("fee", walletPayPrice);
            params.put("payId", payId);

            RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler(){

                @Override
                public void onSuccess(int statusCode, String content) {
                    try{
                        JSONObject json = new JSONObject(content);

                        // On success the screen for the payment kind is opened with the order
                        // number, then this screen finishes. The toast still runs after finish
                        // because finish does not stop the current method.
                        if (json.getString("code").equals("0000")) {
                            if (TYPE_FEE.equals(payType) || TYPE_DELIVERY.equals(payType)) {
                                Intent i = new Intent();
                                i.setClass(LinQuPayActivity.this, LqOrderDetailActivity.class);
                                i.putExtra("orderSn", orderSn);
                                startActivity(i);
                                // Passes IndexActivity to AppManager.finishOtherActivity after
                                // opening the detail screen.
                                AppManager.getInstance().finishOtherActivity(IndexActivity.class);
                            }
                            else if (TYPE_VEHICLE.equals(payType)){
                                Intent intent = new Intent();
                                intent.putExtra("orderSn",orderSn);
                                intent.setClass(LinQuPayActivity.this, CallVehicelActivity.class);
                                startActivity(intent);
                            }

                            finish();
                            UIHepler.showToast(LinQuPayActivity.this, json.getString("msg"));
                        } else {
                            UIHepler.showToast(LinQuPayActivity.this, json.getString("msg"));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        UIHepler.showToast(LinQuPayActivity.this, "支付失败");
                    }
                    // Runs after both the success and the exception paths; onFailure dismisses the
                    // dialog on its own.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    progressDialog.dismiss();
                    UIHepler.showHttpToast(LinQuPayActivity.this,error,"支付失败");
                }
            });
        }
    }

    /**
     * Leaves the screen. If the caller set place_order, it first opens IndexActivity with index 1
     * and refresh_order true.
     */
    private void goBack(){

        //是否跳转到订单列表
        if (placeOrder){
            Intent intent = new Intent();
            intent.setClass(this, IndexActivity.class);
            intent.putExtra("index",1);
            intent.putExtra("refresh_order",true);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and routed through goBack; every other key goes to the
        // default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void bindListeners() {

        noDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayInfo();
            }
        });

        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        mOkPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed priority order: the alipay box first, then the weixin
                // box, then the wallet box. The three row listeners below keep at most one box
                // checked.
                if (mAlipayCheckbox.isChecked()) {
                    // payId is passed twice and payHandler receives the outcome; describe and the
                    // alipay price and notify URL come from applyPayInfo.
                    CommonUtils.payOrder(LinQuPayActivity.this, payHandler,
                            describe, payId, alipayPayPrice, payId, alipayNotifyUrl);
                } else if (mWeixinCheckbox.isChecked()) {
                    // The external channel runs only when that package is installed. PrepayTask
                    // shows its own dialog in its constructor, which runs here on the UI thread.
                    if (AppUtils.hasInstallApp(context, "com.tencent.mm")) {
                        new PrepayTask().execute(new Void[0]);
                    } else {
                        UIHepler.showToastInCenter(context, "请安装微信！");
                    }
                } else if (wallet_checkbox.isChecked()){
                    // Compares whole numbers parsed from the server strings. A balance of 30
                    // against a price of 45 offers recharge, while a balance of 50 asks for
                    // confirmation and then calls submitPay.
                    if (remainingMoney < Integer.parseInt(walletPayPrice)){
                        new AlertDialog(LinQuPayActivity.this).builder().setCancelable(false)
                                .setTitle("温馨提示!")
                                .setMsg("你的余额不足,请去充值")
                                .setCancelable(true)
                                .setPositiveButton("去充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        gotoRecharge();
                                    }
                                }, R.color.index_title_color)
                                .setNegativeButton("取消", null, R.color.fiber_black)
                                .show();
                    }else{
                        new AlertDialog(LinQuPayActivity.this).builder().setCancelable(false)
                                .setTitle("温馨提示!")
                                .setMsg("确定要支付该订单吗?")
                                .setCancelable(true)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        submitPay();
                                    }
                                }, R.color.index_title_color)
                                .setNegativeButton("取消", null, R.color.fiber_black)
                                .show();
                    }


                } else {
                    UIHepler.showToast(LinQuPayActivity.this, "请选择支付方式");
                }
            }
        });
        // The three row listeners act like a radio group: each checks its own box and clears the
        // other two.
        mWeixinLayoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

        // A second listener on noDatasTv replaces the one set above. A retry tap therefore shows
        // the loading view before reloading.
        noDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadPayInfo();
            }
        });


    }

    /**
     * Request code passed to startActivityForResult for the recharge screen.
     */
    private int rechargeRequestCode = 100;

    //去充值
    private void gotoRecharge(){
        Intent intent = new Intent();
        intent.setClass(LinQuPayActivity.this, RechargeActivity.class);
        // Tells the recharge screen the request came from this payment page.
        intent.putExtra("sourse", ServiceTypes.LINQU_PAY);
        startActivityForResult(intent, rechargeRequestCode);
    }

    @Override
    public void readIntentExtras() {
        // Must run before initPayObjects and loadPayInfo read payType and orderSn.
        orderSn = getIntent().getStringExtra("orderSn");
        tip = getIntent().getStringExtra("tip");
        payType = getIntent().getStringExtra("linquPayType");
        placeOrder = getIntent().getBooleanExtra("place_order",false);
    }


    Map<String, String> prepayResult;

    private static final String TAG = "orion";

    /**
     * Blocking POST that returns the raw response body only for HTTP 200. It returns null for a
     * null or empty URL, any other status, or any exception, so callers treat null as failure. It
     * must run off the UI thread, which is why PrepayTask calls it from doInBackground.
     */
    public static byte[] postJson(String urlStr, String json) {
        if (urlStr == null || urlStr.length() == 0) {
            return null;
        }
        // Each call builds a new client with its own connection manager.
        HttpClient httpclient = createHttpClient();
        HttpPost httppost = new HttpPost(urlStr);
        try {
            HttpEntity reqEntity = new StringEntity(json);
            httppost.setEntity(reqEntity);
            // Accept
            httppost.setHeader("Accept", "application/json");
            // Content-type
            httppost.setHeader("Content-type", "application/json");

            HttpResponse response = httpclient.execute(httppost);

            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return EntityUtils.toByteArray(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers plain HTTP on port 80 and HTTPS on port 443 with UTF-8 content and HTTP/1.1. If
     * setup throws, it falls back to a default client.
     */
    private static HttpClient createHttpClient() {
        HttpClient result;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
            result = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            result = new DefaultHttpClient();
        }
        return result;
    }

    /**
     * Flattens one level of XML into a map from element name to text and skips the root "xml"
     * element. "<xml><result_code>SUCCESS</result_code></xml>" gives {result_code=SUCCESS}. Any
     * parse error is logged and returns null.
     */
    public Map<String, String> parseXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is read before the switch, because nextText below moves the parser to
                // the element's end tag.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            // A repeated element name overwrites the earlier value in the map.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            Log.e("orion", e.toString());
        }
        return null;
    }

    /**
     * @return 随机数
     */
    private String createNonce() {

        // Hashes a random number from 0 to 9999, so at most ten thousand distinct nonces are
        // possible.
        return PasswordHasher.hash(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    /**
     * @return 时间戳
     */
    private long getTimeStamp() {
        // Whole seconds since the epoch: 1700000000123 ms becomes 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @return 随机字符串
     */
    private String createNonceStr() {
        return PasswordHasher.hash(String.valueOf(new Random().nextInt(10000)).getBytes());
    }
    /**
     * @return 构建获取预定单的xml
     */
    private String buildUnifiedOrderXml() {

        String xmlStr = null;
        StringBuffer xml = new StringBuffer();
        try {
            xml.append("</xml>");
            // Parameters are added in ascending name order, because signUnifiedOrder joins them in
            // list order and the signature depends on that order.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
            packageParams.add(new BasicNameValuePair("body", describe));
            packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
            packageParams.add(new BasicNameValuePair("nonce_str", createNonceStr()));
            packageParams.add(new BasicNameValuePair("notify_url", weixinNotifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", payId));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            // The price is sent exactly as the server returned it for the weixin channel.
            packageParams.add(new BasicNameValuePair("total_fee", weixinPayPrice));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            String sign = signUnifiedOrder(packageParams);
            // The sign is appended after signing, so it appears in the XML but not in the signed
            // string.
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = toXml(packageParams);
            // The text is encoded with the platform default charset and decoded as ISO8859-1. Any
            // exception leaves xmlStr null, which postJson then receives as the body.
            xmlStr = new String(xmlstring.getBytes(), "ISO8859-1");

        } catch (Exception e) {
        }

        return xmlStr;

    }

    /**
     * @param params 参数
     * @return xml字符串
     */
    private String toXml(List<NameValuePair> params) {
        // Wraps each pair as an element in list order inside a root "xml" element. [appid=A,
        // body=B] becomes "<xml><appid>A</appid><body>B</body></xml>".
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");

            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        Log.e(TAG, sb.toString());
        return sb.toString();
    }

    /**
     * 构建微信支付请求
     */
    private void buildPayRequest() {
        payReq.appId = WX_APP_ID;
        payReq.partnerId = WX_MCH_ID;
        // Reads prepay_id from the parsed reply; handleResult only calls this after result_code is
        // "SUCCESS".
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = createNonce();
        payReq.timeStamp = String.valueOf(getTimeStamp());

        // Keys are lower-case and in ascending order, which signPayRequest relies on because it
        // keeps list order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        payReq.sign = signPayRequest(signParams);

        Log.e(TAG, signParams.toString());
        // The signature must be set on payReq before sending, since the request goes out with
        // whatever fields payReq holds.
        sendPayRequest();
    }

    /**
     * 获取签名的数据
     */
    private String signPayRequest(List<NameValuePair> params) {
        // Joins pairs as "name=value&" in list order, appends "key=" plus the app key, hashes the
        // result and upper-cases it. [a=1, b=2] is hashed as "a=1&b=2&key=" followed by the key.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WX_APP_KEY);
        String appSign = PasswordHasher.hash(sb.toString().getBytes()).toUpperCase();
        Log.e(TAG, appSign);
        return appSign;
    }

    /**
     * 调用微信支付
     */
    private void sendPayRequest() {
        // Registers again before each send, independent of the registration in initPayObjects.
        wxApi.registerApp(WX_APP_ID);
        wxApi.sendReq(payReq);
    }

    /**
     * 获取预定单签名
     */
    private String signUnifiedOrder(List<NameValuePair> params) {
        // Same joining, key suffix, hash and upper-casing as signPayRequest, applied to the
        // unified-order parameters.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WX_APP_KEY);
        String appSign = PasswordHasher.hash(sb.toString().getBytes()).toUpperCase();
        Log.e(TAG, appSign);
        return appSign;
    }

    /**
     * The task is a raw AsyncTask, so results are passed as Object and cast back to the map in
     * onPostExecute.
     */
    private class PrepayTask extends AsyncTask {

        private ProgressDialog loadingDialog;

        public PrepayTask() {
            // The dialog opens on the thread that creates the task, which is the pay button's
            // click handler.
            loadingDialog = ProgressDialog.show(LinQuPayActivity.this,
                    getString(R.string.app_tip),
                    getString(R.string.getting_prepayid));
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread with the map from doInBackground, which is null when the
            // request or parsing failed.
            handleResult((Map<String, String>) result);
        }

        protected void handleResult(Map<String, String> result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            prepayResult = result;
            // A null map means no usable reply. A reply without result_code "SUCCESS" shows
            // err_code_des. Only a successful reply goes on to build and send the payment request.
            if (prepayResult == null) {
                UIHepler.showToast(LinQuPayActivity.this, "支付失败");
            } else if (!"SUCCESS".equals(prepayResult.get("result_code"))) {
                UIHepler.showToast(LinQuPayActivity.this, prepayResult.get("err_code_des"));
                Log.e("微信支付", prepayResult.toString());
            } else {
                buildPayRequest();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the UI thread because requestPrepayId performs the blocking network call.
            return requestPrepayId((Void[]) params);
        }

        /**
         * 统一下单 获取预支付id
         */
        protected Map<String, String> requestPrepayId(Void... arg0) {
            // String.format with no arguments returns the URL unchanged, unless it contains format
            // specifiers.
            String url = String
                    .format(ApiUrls.WEIXIN_ORDER_URL);
            String entity = buildUnifiedOrderXml();

            Log.e(TAG, entity);

            // 发送post请求
            byte[] buf = LinQuPayActivity.postJson(url, entity);
            if (buf == null) {
                return null;
            }
            String content = new String(buf);
            Log.e(TAG, content);

            // 解析xml 获取 预支付id
            Map<String, String> xml = parseXml(content);
            return xml;
        }

    }

    /**
     * Hides the message, image and payment panel first, then shows the ones for the state. State 0
     * is offline text with the image, 1 is no data, 2 is the panel, and 3 is the failure text with
     * the image. Any other value leaves all three hidden.
     */
    private void showState(int state) {

        ViewUtils.setGone(noDatasTv);
        ViewUtils.setGone(fail_image);
        ViewUtils.setGone(payScroll);

        switch (state) {
            // 联网失败
            case 0:
                noDatasTv.setText(R.string.link_network_failure);
                ViewUtils.setVisible(noDatasTv);
                ViewUtils.setVisible(fail_image);
                break;
            // 没有数据
            case 1:
                noDatasTv.setText("没有数据");
                ViewUtils.setVisible(noDatasTv);
                break;
            //加载成功
            case 2:
                ViewUtils.setVisible(payScroll);
                break;
            //加载失败
            case 3:
                noDatasTv.setText("加载失败,请重试");
                ViewUtils.setVisible(noDatasTv);
                ViewUtils.setVisible(fail_image);
                break;
            default:
                break;
        }
    }

    private Handler payHandler;


    private void initPayHandler() {
        // The handler is passed to CommonUtils.payOrder; msg.what 1 carries a result string and 2
        // carries a value shown in a toast.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // 支付结果
                        PayResult payResult = new PayResult((String) msg.obj);

                        // 支付状态
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            UIHepler.showToast(LinQuPayActivity.this, "支付成功");
                            // On success the detail screen opens for fee and delivery payments,
                            // and the vehicle screen opens for vehicle payments.
                            if (TYPE_FEE.equals(payType) || TYPE_DELIVERY.equals(payType)) {
                                Intent i = new Intent();
                                i.setClass(LinQuPayActivity.this, LqOrderDetailActivity.class);
                                i.putExtra("orderSn", orderSn);
                                startActivity(i);
                                AppManager.getInstance().finishOtherActivity(IndexActivity.class);
                            }
                            else if (TYPE_VEHICLE.equals(payType)){

                                Intent intent = new Intent();
                                intent.putExtra("orderSn",orderSn);
                                intent.setClass(LinQuPayActivity.this, CallVehicelActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                UIHepler.showToast(LinQuPayActivity.this, "支付结果确认中");

                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                UIHepler.showToast(LinQuPayActivity.this, "支付失败");
                            }
                        }

                        break;
                    case 2: {
                        UIHepler.showToast(LinQuPayActivity.this, "检查结果为：" + msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

}
