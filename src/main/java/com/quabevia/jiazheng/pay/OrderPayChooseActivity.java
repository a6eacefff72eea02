/*
 * Shows the payment choices for one order and carries out the chosen payment. On each resume it
 * posts the order number and stored user ids to the pay-info endpoint, reveals only the methods
 * returned, and keeps their prices, notify URLs and wallet balance in fields. The pay button
 * dispatches on the ticked checkbox: alipay goes through CommonUtils.payOrder and answers via
 * payHandler, WeChat runs PrepayTask then signs and sends a PayReq, and wallet and call-pay post
 * to the server after a confirmation dialog. readIntentExtras must run before initPayData and
 * initRequestData, which read sourceType and orderGroupSn.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import org.apache.http.HttpResponse;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class OrderPayChooseActivity extends BaseActivity {


    /**
     * Encoded pay-info request body, built once in initRequestData and reposted by every
     * loadPayInfo call, including retries from the no-data view.
     */
    private RequestParams requestParams;

    /**
     * Order group number from the intent; sent as order_group_sn in every server call and used as
     * out_trade_no in the WeChat unified order.
     */
    private String orderGroupSn = "";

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

    @Bind(R.id.call_pay_layoot)
    LinearLayout call_pay_layoot;

    @Bind(R.id.alipay_checkbox)
    CheckBox mAlipayCheckbox;

    @Bind(R.id.wallet_checkbox)
    CheckBox wallet_checkbox;

    @Bind(R.id.call_pay_checkbox)
    CheckBox call_pay_checkbox;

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
    @Bind(R.id.line3)
    View line3;

    @Bind(R.id.weixin_discount)
    TextView weixin_discount;
    @Bind(R.id.apy_discount)
    TextView apy_discount;

    @Bind(R.id.balance_discount)
    TextView balance_discount;

    /**
     * Where the payment started; after a successful wallet or alipay payment, only the
     * SOURCE_PLACE_ORDER value triggers the jump to IndexActivity.
     */
    private String sourceType = "";

    private ProgressDialog progressDialog;
    /**
     * From the place_order extra; when true, leaving through back or back_textview reopens
     * IndexActivity with refresh_order set.
     */
    private boolean placeOrder;
    private String weixinNotifyUrl = "";
    private String alipayNotifyUrl = "";
    /**
     * Prices arrive from pay-info as strings per method and are sent unchanged: weixinPrice as the
     * unified-order total_fee, alipayPrice to payOrder, walletPrice as total_fee and in the
     * balance check.
     */
    private String weixinPrice;
    private String alipayPrice;
    private String walletPrice;
    /**
     * Parsed from the wallet's remaining_money; zero or less wires use_wallet to open recharge,
     * and the pay button compares it times 100 with walletPrice.
     */
    private int remainingMoney;
    private String orderDescribe;

    /**
     * Created during field initialization with this activity as context; registerApp is called on
     * it in initPayData and again before each send.
     */
    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_pay_chose);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * payReq is created here and filled later by buildPayRequest; its extData takes sourceType
     * now, so sourceType must already have been read from the intent.
     */
    @Override
    public void initPayData() {
        progressDialog = new ProgressDialog(this);
        payReq = new PayReq();
        payReq.extData = sourceType;
        wxApi.registerApp("YOUR_WX_APP_ID");
    }


    @Override
    public void initRequestData() {
        // payHandler must exist before the pay button can hand it to CommonUtils.payOrder.
        initPayHandler();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this)
                .getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this)
                .getString("utype", ""));
        params.put("order_group_sn", orderGroupSn);
        // The same encoded params are reused for every pay-info request, so orderGroupSn must be
        // final by this point.
        requestParams = ApiUrls.encodeParams(params.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes prices and balance when the user comes back to this
        // screen, for instance after recharging.
        loadPayInfo();

    }


    /**
     * Without network it shows the no-network state and sends nothing; otherwise the spinner shown
     * in onStart is hidden again in both onSuccess and onFailure.
     */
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
                        // Only code 0000 counts as success; any other code shows the server's msg
                        // and the failure state.
                        if (obj.getString("code").equals("0000")) {
                            showStatusView(2);
                            String resultJson = obj.getString("data");
                            // data is an object whose sections weixin, apy, wallet, orderInfo and
                            // goHome are each read as text and parsed again below; a null or
                            // absent section leaves its string empty and its layout untouched.
                            JSONObject resultObj = new JSONObject(resultJson);

                            String weChatStr = "";
                            String apiStr = "";
                            String walletStr = "";
                            String orderStr = "";
                            boolean goHome = false;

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
                            if (!resultObj.isNull("goHome")) {
                                // goHome is nested: the section is an object carrying its own
                                // boolean goHome, and only true shows the call-pay option and its
                                // divider.
                                String goHomeJson = resultObj.getString("goHome");
                                JSONObject goHomeObj = new JSONObject(goHomeJson);
                                goHome = goHomeObj.getBoolean("goHome");
                            }

                            if (!StringUtils.StringIsEmpty(walletStr)) {
                                ViewUtils.setVisible(wallet_layoot);
                                JSONObject walletObj = new JSONObject(walletStr);
                                String walletCount = walletObj.getString("remaining_money");
                                walletPrice = walletObj.getString("payprice");
                                // Integer.parseInt throws on a non-integer balance such as 12.5;
                                // the catch below then shows the failure state for the whole page.
                                remainingMoney = Integer.parseInt(walletCount);
                                if (!walletObj.isNull("content")) {
                                    String discount = walletObj.getString("content");
                                    balance_discount.setText(discount);
                                    ViewUtils.setVisible(balance_discount);
                                }

                                if (!walletObj.isNull("show_wallet_info")) {
                                    String infoStr = walletObj.getString("show_wallet_info");
                                    use_wallet.setText(infoStr);


                                    // With no balance, tapping the wallet info text goes straight
                                    // to recharge; a positive balance leaves use_wallet without a
                                    // listener.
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
                                weixinNotifyUrl = weixinObj.getString("notify_url");
                                weixinPrice = weixinObj.getString("payprice");
                                if (!weixinObj.isNull("content")) {
                                    String discount = weixinObj.getString("content");
                                    weixin_discount.setText(discount);
                                    ViewUtils.setVisible(weixin_discount);
                                }
                            }

                            if (!StringUtils.StringIsEmpty(apiStr)) {
                                ViewUtils.setVisible(mAlipayLayout);
                                JSONObject apyObj = new JSONObject(apiStr);
                                alipayNotifyUrl = apyObj.getString("notify_url");
                                alipayPrice = apyObj.getString("payprice");
                                if (!apyObj.isNull("content")) {
                                    String discount = apyObj.getString("content");
                                    apy_discount.setText(discount);
                                    ViewUtils.setVisible(apy_discount);
                                }
                            }

                            if(goHome){
                                ViewUtils.setVisible(call_pay_layoot);
                                ViewUtils.setVisible(line3);
                            }

                            if (!StringUtils.StringIsEmpty(orderStr)) {
                                JSONObject orderObj = new JSONObject(orderStr);
                                String moneyCount = orderObj.getString("order_total_money");//单位：分
                                orderDescribe = orderObj.getString("describe");
                                // order_total_money is in fen; moving the point two places and
                                // dropping trailing zeros gives yuan, e.g. 12350 becomes 123.50
                                // then 123.5, and 10000 becomes 100.00, then 1E+2, which
                                // toPlainString prints as 100.
                                String moneyYuan = new BigDecimal(moneyCount).movePointLeft(2).stripTrailingZeros().toPlainString();
                                money.setText("￥" + moneyYuan);
                            }

                            // Wallet and call-pay alone are not enough: when neither weixin nor
                            // apy came back, the pay button is hidden and a dialog says payment is
                            // unsupported.
                            if (StringUtils.StringIsEmpty(weChatStr) && StringUtils.StringIsEmpty(apiStr)) {
                                ViewUtils.setGone(pay_btn);
                                UIHepler.showDilalog(OrderPayChooseActivity.this,"系统暂时不支持支付");
                            }

                        } else {
                            UIHepler.showAlertDiloag(OrderPayChooseActivity.this, obj.getString("msg"));
                            showStatusView(3);
                        }
                    } catch (Exception e) {
                        // Any JSON or number error lands here, so a malformed response shows the
                        // retry state rather than a half-filled page.
                        e.printStackTrace();
                        showStatusView(3);
                    }
                    // Placed after the try so the spinner closes on success, server error and
                    // parse error alike.
                    hideLoading();
                }


                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    UIHepler.showHttpToast(OrderPayChooseActivity.this, throwable, "获取支付数据失败");
                    showStatusView(3);
                    hideLoading();
                }
            });

        } else {
            showStatusView(0);
        }
    }


    /**
     * Pays from the wallet by posting walletPrice as total_fee for orderGroupSn; reached only from
     * the confirmation dialog after the balance check.
     */
    private void submitPayment() {
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            UIHepler.showToast(this, "无网络,请检查网络连接");
            return;
        }
        progressDialog.setMessage("正在支付...");
        progressDialog.show();
        String paymentUrl = ApiUrls.getWalletPayUrl();
        RequestParams params = new RequestParams();
        params.put("utype", PreferenceHelper.getInstance(this)
                .getString("utype", ""));
        params.put("uuid", PreferenceHelper.getInstance(this)
                .getString("uuid", ""));
        params.put("total_fee", walletPrice);
        params.put("order_group_sn", orderGroupSn);

        RestClient.post(this, paymentUrl, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject orderObject = new JSONObject(s);
                    if (orderObject.getString("code").equals("0000")) {
                        // Only a payment started from placing an order jumps to IndexActivity at
                        // index 1 and closes the other activities; every other source just shows
                        // the toast and finishes.
                        if (sourceType.equals(WXPayEntryActivity.SOURCE_PLACE_ORDER)) {
                            Intent intent = new Intent();
                            intent.setClass(OrderPayChooseActivity.this, IndexActivity.class);
                            intent.putExtra("index", 1);
                            startActivity(intent);
                            AppManager.getInstance().finishOtherActivity(IndexActivity.class);
                        } else if (sourceType.equals(WXPayEntryActivity.SOURCE_ORDER_LIST)) {
                        } else if (sourceType.equals(WXPayEntryActivity.SOURCE_ORDER_DETAIL)) {
                        } else {
                        }
                        UIHepler.showToast(OrderPayChooseActivity.this, "支付成功");
                        finish();
                    } else {
                        UIHepler.showToast(OrderPayChooseActivity.this, orderObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after the try so the dialog closes even when the response cannot be
                // parsed; in that case no toast is shown.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                progressDialog.dismiss();
                UIHepler.showToast(OrderPayChooseActivity.this, "支付失败");
            }
        });
    }


    /**
     * Switches the order to payment on collection once the user confirms in the call-pay dialog;
     * on success it opens IndexActivity at index 1 without calling finish itself.
     */
    @Deprecated
    private void changeToCashOnDelivery() {
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            UIHepler.showToast(this, "无网络,请检查网络连接");
            return;
        }
        progressDialog.setMessage("正在更新订单状态...");
        progressDialog.show();
        String updateOrderStatus = ApiUrls.getCashOnDeliveryUrl();
        RequestParams params = new RequestParams();
        params.put("utype", PreferenceHelper.getInstance(this)
                .getString("utype", ""));
        params.put("uuid", PreferenceHelper.getInstance(this)
                .getString("uuid", ""));
        params.put("order_group_sn", orderGroupSn);

        RestClient.post(this, updateOrderStatus, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject orderObject = new JSONObject(s);
                    if (orderObject.getString("code").equals("0000")) {
                        Intent intent = new Intent();
                        intent.setClass(OrderPayChooseActivity.this, IndexActivity.class);
                        intent.putExtra("index", 1);
                        startActivity(intent);
                        AppManager.getInstance().finishOtherActivity(IndexActivity.class);
                        UIHepler.showToast(OrderPayChooseActivity.this, "订单已改成上门收费");
                    } else {
                        UIHepler.showToast(OrderPayChooseActivity.this, orderObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                progressDialog.dismiss();
                UIHepler.showToast(OrderPayChooseActivity.this, "订单状态更新失败");
            }
        });
    }


    /**
     * Shared by the hardware back key and back_textview so both exits behave the same.
     */
    private void backToIndex() {
        if (placeOrder) {
            Intent intent = new Intent();
            intent.setClass(OrderPayChooseActivity.this, IndexActivity.class);
            intent.putExtra("index", 1);
            intent.putExtra("refresh_order", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default handling does not finish the screen without
        // backToIndex.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToIndex();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reply of the WeChat unified order, set by PrepayTask on the UI thread and read by
     * buildPayRequest for prepay_id.
     */
    Map<String, String> prepayResult;

    @Override
    public void initListeners() {
        // Tapping the no-data text retries loadPayInfo with the same requestParams.
        noDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayInfo();
            }
        });

        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToIndex();
            }
        });

        mOkPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Branches are checked in a fixed order, alipay, WeChat, call-pay, wallet; the
                // layout listeners below keep only one box ticked, so normally one branch applies.
                if (mAlipayCheckbox.isChecked()) {
                    // orderGroupSn goes in two argument positions of payOrder; the outcome comes
                    // back as a message to payHandler.
                    CommonUtils.payOrder(OrderPayChooseActivity.this, payHandler,
                            orderDescribe, orderGroupSn, alipayPrice, orderGroupSn, alipayNotifyUrl);
                } else if (mWeixinCheckbox.isChecked()) {
                    // The WeChat app is checked by package name before any network work starts.
                    if (AppUtils.hasInstallApp(context, "com.tencent.mm")) {
                        new PrepayTask().execute();
                    } else {
                        UIHepler.showToastInCenter(context, "请安装微信！");
                    }

                } else if (call_pay_checkbox.isChecked() ) {

                    // changeToCashOnDelivery runs only from the positive button; the negative
                    // button has no listener and just closes the dialog.
                    new AlertDialog(OrderPayChooseActivity.this).builder()
                            .setCancelable(false)
                            .setTitle("温馨提示!")
                            .setMsg("该订单确定要上门收费吗?")
                            .setCancelable(true)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeToCashOnDelivery();
                                }
                            }, R.color.index_title_color)
                            .setNegativeButton("取消", null, R.color.fiber_black).show();

                } else if (wallet_checkbox.isChecked()) {

                    // remainingMoney is multiplied by 100 before comparing with walletPrice:
                    // remainingMoney 5 against walletPrice 600 gives 500 < 600 and opens the
                    // recharge dialog, while walletPrice 500 moves on to the confirmation.
                    if (remainingMoney * 100 < Integer.parseInt(walletPrice)) {

                        new AlertDialog(OrderPayChooseActivity.this).builder()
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

                        new AlertDialog(OrderPayChooseActivity.this).builder()
                                .setCancelable(false)
                                .setTitle("温馨提示!")
                                .setMsg("确定要支付该订单吗?")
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
                    UIHepler.showToast(OrderPayChooseActivity.this, "请选择支付方式");
                }


            }
        });


        // Each of the four layout listeners ticks its own box and clears the other three, which
        // keeps the choice exclusive for the pay button.
        mWeixinLayoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinCheckbox.setChecked(true);
                mAlipayCheckbox.setChecked(false);
                wallet_checkbox.setChecked(false);
                call_pay_checkbox.setChecked(false);
            }
        });


        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinCheckbox.setChecked(false);
                wallet_checkbox.setChecked(false);
                call_pay_checkbox.setChecked(false);
                mAlipayCheckbox.setChecked(true);
            }
        });

        wallet_layoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinCheckbox.setChecked(false);
                wallet_checkbox.setChecked(true);
                call_pay_checkbox.setChecked(false);
                mAlipayCheckbox.setChecked(false);
            }
        });

        call_pay_layoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mWeixinCheckbox.setChecked(false);
                wallet_checkbox.setChecked(false);
                call_pay_checkbox.setChecked(true);
                mAlipayCheckbox.setChecked(false);


            }
        });

        noDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayInfo();
            }
        });

    }

    private void goRecharge() {
        Intent intent = new Intent();
        intent.setClass(OrderPayChooseActivity.this, RechargeActivity.class);
        // ServiceTypes.SOURCE_ORDER_PAY is passed under the key sourse, spelled as here.
        intent.putExtra("sourse", ServiceTypes.SOURCE_ORDER_PAY);
        startActivity(intent);
    }

    @Override
    public void readIntentExtras() {
        // getStringExtra returns null for a missing extra, replacing the empty-string defaults of
        // these fields.
        orderGroupSn = getIntent().getStringExtra("order_group_sn");
        sourceType = getIntent().getStringExtra("source");
        placeOrder = getIntent().getBooleanExtra("place_order", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the binder once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    /**
     * Posts the body to url and returns the raw response bytes only for HTTP 200; a null or empty
     * url, any other status and any exception all give null.
     */
    public static byte[] postRawRequest(String url, String xml) {
        if (url == null || url.length() == 0) {
            return null;
        }

        HttpClient httpClient = createHttpClient();
        HttpPost httpPost = new HttpPost(url);
        byte[] ret = null;
        try {
            httpPost.setEntity(new StringEntity(xml));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse resp = httpClient.execute(httpPost);
            if (resp.getStatusLine().getStatusCode() == 200)
                ret = EntityUtils.toByteArray(resp.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Builds a client with HTTP 1.1, UTF-8 content and a registry for http on 80 and https on 443
     * using the default SSL socket factory; if that setup throws, a plain DefaultHttpClient is
     * returned instead.
     */
    private static HttpClient createHttpClient() {
        HttpClient mHttpClient = null;
        try {
            // 使用默认的SocketFactory,校验服务器证书和主机名
            SSLSocketFactory localSSLSocketFactory = SSLSocketFactory.getSocketFactory();
            HttpParams localHttpParams = new BasicHttpParams();

            HttpProtocolParams.setVersion(localHttpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(localHttpParams, HTTP.UTF_8);
            SchemeRegistry localSchemeRegistry = new SchemeRegistry();
            localSchemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            localSchemeRegistry.register(new Scheme("https", localSSLSocketFactory, 443));
            ClientConnectionManager localClientConnectionManager = new ThreadSafeClientConnManager(
                    localHttpParams, localSchemeRegistry);
            mHttpClient = new DefaultHttpClient(localClientConnectionManager, localHttpParams);
        } catch (Exception e) {
            mHttpClient = new DefaultHttpClient();
        }
        return mHttpClient;
    }

    /**
     * Reads a flat XML reply into a map of tag name to text, skipping the root xml tag; a repeated
     * tag keeps its last value, and any parser error, such as a nested element that makes nextText
     * fail, returns null.
     */
    public Map<String, String> parseXmlToMap(String xml) {
        Map<String, String> map = null;

        try {
            map = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        // nextText moves the parser to the matching end tag, so the following
                        // next() goes on to the next sibling.
                        if (!"xml".equals(nodeName))
                            map.put(nodeName, parser.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("orion", e.toString());
            map = null;
        }

        return map;
    }

    private String generateAppNonce() {
        return PasswordHasher.hash(randomNonceBytes());
    }

    /**
     * Sixteen fresh bytes from SecureRandom on every call, so each nonce differs.
     */
    private static byte[] randomNonceBytes() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Whole seconds since the epoch, e.g. 1700000000123 ms gives 1700000000.
     */
    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private String generateOrderNonce() {
        return PasswordHasher.hash(randomNonceBytes());
    }

    /**
     * Builds the unified-order request for WeChat: parameters are added sorted by name, signed in
     * that order by buildPaySign, then sign is appended last and everything is wrapped as XML. Any
     * exception gives null.
     */
    private String buildUnifiedOrderXml() {
        List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
        StringBuffer sb = new StringBuffer();
        sb.append("</xml>");
        try {
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            packageParams.add(new BasicNameValuePair("body", orderDescribe));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", generateOrderNonce()));
            packageParams.add(new BasicNameValuePair("notify_url", weixinNotifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", orderGroupSn));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", weixinPrice));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            String sign = buildPaySign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = toXmlString(packageParams);
            // Encodes with the platform default charset and decodes the bytes as ISO8859-1, so
            // each char of the result holds one byte.
            return new String(xmlstring.getBytes(), "ISO8859-1");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes each pair as <name>value</name> inside one <xml> root, in list order.
     */
    private String toXmlString(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");

            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        Log.e("orion", sb.toString());
        return sb.toString();
    }

    /**
     * WeChat pay request created in initPayData and filled in buildPayRequest; the same object is
     * reused, so each fill overwrites the last one's fields.
     */
    PayReq payReq;

    /**
     * Uses prepay_id from prepayResult with a fresh nonce and the current seconds, signs those
     * fields under the lowercase names in signParams, added in name order, and sends the request.
     */
    private void buildPayRequest() {
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_MCH_ID";
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = generateAppNonce();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = buildSign(signParams);

        Log.e("orion", signParams.toString());
        sendPayRequest();
    }

    /**
     * Joins the pairs in list order as name=value&, appends key= and the API key, hashes the bytes
     * with PasswordHasher and upper-cases the result; e.g. a=1 and b=2 give a=1&b=2&key= followed
     * by the key.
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

        String sign = PasswordHasher.hash(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", sign);
        return sign;
    }

    /**
     * extData still holds the sourceType set in initPayData.
     */
    private void sendPayRequest() {
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * Signs the unified-order parameters in the same layout as buildSign; the list passed in must
     * not yet contain sign.
     */
    private String buildPaySign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");

        String sign = PasswordHasher.hash(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", sign);
        return sign;
    }

    /**
     * Hides the no-data text, failure image and scroll view, then shows the set for the status: 0
     * no network with image, 1 no-data text only, 2 the pay details, 3 retry text with image; any
     * other value leaves all three hidden.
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
            case 1://无数据
                noDatasTv.setText("没有数据");
                ViewUtils.setVisible(noDatasTv);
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


    /**
     * Fetches the WeChat prepay result off the UI thread. The progress dialog is shown in the
     * constructor, so the task must be created on the UI thread; handlePrepayResult dismisses it.
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog dialog;
        private PrepayTask() {
            dialog =
                    ProgressDialog.show(OrderPayChooseActivity.this, getString(R.string.app_tip),
                            getString(R.string.getting_prepayid));
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Builds and posts the signed XML, then parses the reply; null comes back when the post
         * fails or gets a non-200 status, and also when the reply cannot be parsed.
         */
        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String url = String.format(ApiUrls.WEIXIN_ORDER_URL);
            String entity = buildUnifiedOrderXml();
            Log.e("orion", entity);

            byte[] buf = postRawRequest(url, entity);

            if (buf == null) {
                return null;
            }

            String content = new String(buf);
            Log.e("orion", content);
            Map<String, String> xml = parseXmlToMap(content);
            return xml;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            handlePrepayResult(result);
        }
        /**
         * Runs on the UI thread: stores the result in prepayResult, then shows a failure toast for
         * null, err_code_des for any result_code other than SUCCESS, and otherwise builds and
         * sends the pay request.
         */
        protected void handlePrepayResult(Map<String, String> result) {
            if (dialog != null) {
                dialog.dismiss();
            }

            prepayResult = result;

            if (prepayResult == null) {
                UIHepler.showToast(OrderPayChooseActivity.this, "支付失败");
            } else if (!"SUCCESS".equals(prepayResult.get("result_code"))) {
                UIHepler.showToast(OrderPayChooseActivity.this, prepayResult.get("err_code_des"));
                Log.e("微信支付", prepayResult.toString());
            } else
                buildPayRequest();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Creates payHandler on the thread that calls initRequestData; it turns the alipay result
     * messages into toasts and, on success, navigation and finish.
     */
    private void initPayHandler() {
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // msg.obj is cast to String and parsed by PayResult; status 9000 shows the
                    // success toast, navigates like the wallet path and finishes, 8000 shows the
                    // still-confirming toast, anything else shows failure.
                    case 1://支付宝支付结果
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            UIHepler.showToast(OrderPayChooseActivity.this, "支付成功");
                            if (sourceType.equals(WXPayEntryActivity.SOURCE_PLACE_ORDER)) {
                                Intent intent = new Intent();
                                intent.setClass(OrderPayChooseActivity.this, IndexActivity.class);
                                intent.putExtra("index", 1);
                                startActivity(intent);
                                AppManager.getInstance().finishOtherActivity(IndexActivity.class);
                            } else if (sourceType.equals(WXPayEntryActivity.SOURCE_ORDER_LIST)) {
                            } else if (sourceType.equals(WXPayEntryActivity.SOURCE_ORDER_DETAIL)) {
                            } else {
                            }
                            finish();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            UIHepler.showToast(OrderPayChooseActivity.this, "支付结果确认中");
                        } else {
                            UIHepler.showToast(OrderPayChooseActivity.this, "支付失败");
                        }

                        break;
                    // Shows msg.obj in a toast after the check-result prefix.
                    case 2: {//检查结果
                        UIHepler.showToast(OrderPayChooseActivity.this, "检查结果为：" + msg.obj);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    private Handler payHandler;

}
