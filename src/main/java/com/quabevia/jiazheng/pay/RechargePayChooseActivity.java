/*
 * Shows a recharge order and lets the user pay it through Alipay or WeChat. loadData first creates
 * payHandler for Alipay results, then requestPayInfo posts the recharge parameters. On code "0000"
 * that request fills the order texts, the notify URL and price of each channel, and the visible
 * channel rows. The OK button hands Alipay orders to CommonUtils.payOrder with payHandler. For
 * WeChat it runs PrepayIdTask, which signs and posts an XML unified order, parses the XML reply
 * and, on SUCCESS, signs a PayReq and sends it through wxApi. payModel, the prices and the notify
 * URLs are written by the load and read by both payment paths, so paying needs a completed load.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.ServiceTypes;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.PasswordHasher;
import app.util.PreferenceHelper;

import com.garroza.base.alipay.PayResult;
import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.AppUtils;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverLongActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverVideoActivity;
import com.quabevia.jiazheng.pay.beans.PayModel;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.StringReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 充值订单支付
 */
public class RechargePayChooseActivity extends BaseActivity {

    /**
     * Passed to CommonUtils.payOrder. Messages with what 1 carry an Alipay result string; messages
     * with what 2 carry a check result.
     */
    private Handler payHandler;

    // 订单数据model
    private PayModel payModel;

    @Bind(R.id.no_datas_tv)
    TextView noDatasTv;

    @Bind(R.id.pay_scroll)
    ScrollView payScroll;

    @Bind(R.id.OkPay)
    Button mOkPay;//支付按钮

    @Bind(R.id.back_textview)
    TextView back_textview;

    /**
     * The two checkboxes are used as a pair. Each row handler and each load branch that checks one
     * of them unchecks the other.
     */
    @Bind(R.id.weixin_checkbox)
    CheckBox mWeixinCheckbox;//微信

    @Bind(R.id.weixin_layoot)
    LinearLayout mWeixinLayoot;//微信布局

    @Bind(R.id.alipay_checkbox)
    CheckBox mAlipayCheckbox;//支付宝

    @Bind(R.id.alipay_layout)
    LinearLayout mAlipayLayout;//支付宝布局

    @Bind(R.id.pay_company)
    TextView mPayCompany;

    @Bind(R.id.pay_title)
    TextView mPayTitle;

    @Bind(R.id.pay_money)
    TextView mPayMoney;

    /**
     * Set to gone when the server returns neither payment channel.
     */
    @Bind(R.id.pay_btn)
    RelativeLayout pay_btn;

    @Bind(R.id.pay_sn)
    TextView pay_sn;//订单编号

    /**
     * Created with the activity as context when the instance is built. The app id is registered in
     * initData and again before each send.
     */
    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Created in initData with extData already set. createAndSendPayReq fills in the rest and
     * signs it.
     */
    PayReq payReq;
    /**
     * Parsed reply of the unified order. It is null when the post or the XML parse failed.
     */
    Map<String, String> prepayResult;


    // 微信 预支付回调地址
    private String weixinNotifyUrl = "";

    // 支付宝 预支付回调地址
    private String alipayNotifyUrl = "";


    private String extraText = "";
    /**
     * The payprice of the weixin entry, sent as total_fee. It is only assigned when the server
     * returns a weixin entry.
     */
    private String totalFee;
    /**
     * The payprice of the apy entry, passed to payOrder. It is only assigned when the server
     * returns an apy entry.
     */
    private String alipayPrice;

    /**
     * Sent as recharge_list_id when rechargeType is not 0.
     */
    private int rechargeListId;
    private String empNo;
    // 0：按输入金额充值，其他：按充值列表项充值
    private static int rechargeType = 1;
    /**
     * Read from the "sourse" extra. It goes into payReq.extData, and after an Alipay success it is
     * compared with ServiceTypes.payBackCode to decide where to go next.
     */
    private String source;
    /**
     * Sent as recharge_money only when rechargeType is 0.
     */
    private int inputRechargeMoney;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_payment_chose);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The new intent's extras are not read here, so the request repeats with the rechargeType,
     * amount, list id and empNo already stored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            requestPayInfo();
        }

    }

    /**
     * extData joins rechargeTarget and source with a comma: target "a" and source "b" give "a,b".
     * A null source is appended as the text "null".
     */
    @Override
    public void initData() {
        payReq = new PayReq();
        payReq.extData = WXPayEntryActivity.rechargeTarget +","+source;
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * The handler has to exist before any Alipay payment can report back, so it is created before
     * the first request.
     */
    @Override
    public void loadData() {
        initPayHandler();
        requestPayInfo();
    }

    /**
     * Posts the recharge order request and moves the screen to state 2 on success, state 3 on an
     * error code or failure, or state 0 without posting when there is no network.
     */
    private void requestPayInfo() {
        if (NetWorkUtils.isNetworkAvalible(this)) {
            RequestParams params = new RequestParams();
            // uuid falls back to "-1" and utype to "1" when nothing is stored.
            params.put("uuid", PreferenceHelper.getInstance(context).getString("uuid", "-1"));
            params.put("utype",PreferenceHelper.getInstance(context).getString("utype", "1"));
            params.put("terminal_version", 487);
            params.put("channel", ApiUrls.CHANNEL);
            params.put("recharge_terminal", ApiUrls.TERMINAL);
            // current_city must hold JSON that parses to a CitysBean, because cb.city_name is read
            // without a null check.
            String currentCity = PreferenceHelper.getInstance(this).getString("current_city", "");
            CitysBean cb = (CitysBean) JacksonHelper.getObject(currentCity, new TypeReference<CitysBean>() {
            });
            params.put("recharge_city_name", cb.city_name);
            if(!TextUtils.isEmpty(empNo)){
                params.put("emp_no",empNo);
            }
            String url = "";
            // rechargeType 0 selects the input-amount URL with recharge_money. Any other value
            // selects the list URL with recharge_list_id. Either way only one of the two
            // parameters is sent.
            if (rechargeType == 0) {
                url = ApiUrls.createInputRechargeUrl();
                params.put("recharge_money", inputRechargeMoney);
            } else {
                url = ApiUrls.createRechargeOrderUrl();
                params.put("recharge_list_id", rechargeListId);
            }
            // The assembled parameters are turned into text with toString and re-encoded by
            // ApiUrls.encodeParams. The posted body is that encoded result, not params itself.
            RequestParams param = ApiUrls.encodeParams(params.toString());
            RestClient.post(this,url, param
                    , new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // showLoading here is matched by hideLoading at the end of both
                            // onSuccess and onFailure.
                            showLoading();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                JSONObject jsonObj = new JSONObject(content);
                                String code = jsonObj.getString("code");
                                // Only "0000" counts as success. Any other code shows msg and
                                // moves to state 3.
                                if (code.equals("0000")) {
                                    JSONObject data = jsonObj.getJSONObject("data");
                                    // State 2 is set before parsing. If a later step throws, the
                                    // catch moves the screen to state 3 instead.
                                    updateViewState(2);
                                    // 微信支付
                                    String weiXin = "";
                                    String aliPay = "";
                                    // isNull is true both for a missing key and for a JSON null,
                                    // so either one leaves the channel string empty.
                                    if (!data.isNull("weixin")) {
                                        weiXin = data.getString("weixin");
                                    }
                                    // 支付宝支付
                                    if (!data.isNull("apy")) {
                                        aliPay = data.getString("apy");
                                    }
                                    // Each non-empty channel shows its row and stores its own
                                    // notify_url and payprice. The two channels keep separate
                                    // prices.
                                    if (!StringUtils.StringIsEmpty(weiXin)) {
                                        ViewUtils.setVisible(mWeixinLayoot);
                                        weixinNotifyUrl = JsonUtils.getJsonString(weiXin, "notify_url");
                                        totalFee = JsonUtils.getJsonString(weiXin, "payprice");
                                    }
                                    if (!StringUtils.StringIsEmpty(aliPay)) {
                                        ViewUtils.setVisible(mAlipayLayout);
                                        alipayNotifyUrl = JsonUtils.getJsonString(aliPay, "notify_url");
                                        alipayPrice = JsonUtils.getJsonString(aliPay, "payprice");
                                    }
                                    // 只有一种支付方式时选中该方式，两种都有时默认选中支付宝支付
                                    if (StringUtils.StringIsEmpty(weiXin) && !StringUtils.StringIsEmpty(aliPay)) {
                                        mWeixinCheckbox.setChecked(false);
                                        mAlipayCheckbox.setChecked(true);
                                    } else if (!StringUtils.StringIsEmpty(weiXin) && StringUtils.StringIsEmpty(aliPay)) {
                                        mWeixinCheckbox.setChecked(true);
                                        mAlipayCheckbox.setChecked(false);
                                    } else if (!StringUtils.StringIsEmpty(weiXin) && !StringUtils.StringIsEmpty(aliPay)) {
                                        mWeixinCheckbox.setChecked(false);
                                        mAlipayCheckbox.setChecked(true);
                                    }
                                    // 如果微信支付 支付宝支付都为空时 交易按钮不予显示
                                    if (StringUtils.StringIsEmpty(weiXin) && StringUtils.StringIsEmpty(aliPay)) {
                                        ViewUtils.setGone(pay_btn);
                                        UIHepler.showDilalog(RechargePayChooseActivity.this, "系统暂时不支持支付");
                                    }
                                    // getString throws when info is missing. The catch then shows
                                    // state 3 even though the channel rows were already set up.
                                    String info = data.getString("info");
                                    if (!StringUtils.StringIsEmpty(info)) {
                                        // payModel supplies content and order_sn for Alipay, and
                                        // order_sn for the WeChat body and out_trade_no.
                                        payModel = (PayModel) JacksonHelper.getObject(info, new TypeReference<PayModel>() {
                                        });
                                        mPayCompany.setText(payModel.company);
                                        mPayTitle.setText(payModel.title);
                                        // The two values are joined with no separator; showprice
                                        // "100" and unit "x" display "100x".
                                        mPayMoney.setText(payModel.showprice + payModel.unit);
                                        pay_sn.setText(payModel.order_sn);
                                    }
                                } else {
                                    UIHepler.showAlertDiloag(RechargePayChooseActivity.this, jsonObj.getString("msg"));
                                    updateViewState(3);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                updateViewState(3);
                            }
                            // Placed after the try/catch so the loader hides on both the success
                            // and the error paths.
                            hideLoading();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String error_msg) {
                            UIHepler.showHttpToast(RechargePayChooseActivity.this, error, "获取订单数据失败");
                            updateViewState(3);
                            hideLoading();
                        }
                    });
        } else {
            // With no network, state 0 shows noDatasTv, and tapping it retries this request.
            updateViewState(0);
        }
    }





    @Override
    public void initListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mOkPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alipay is tested first, so it wins if both boxes are checked.
                if (mAlipayCheckbox.isChecked()) {
                    // order_sn is passed twice, as the second and fourth arguments. The result
                    // comes back on payHandler.
                    CommonUtils.payOrder(RechargePayChooseActivity.this, payHandler,
                            payModel.content,
                            payModel.order_sn,
                            alipayPrice,
                            payModel.order_sn,
                            alipayNotifyUrl);
                } else if (mWeixinCheckbox.isChecked()) {
                    // The WeChat path needs the com.tencent.mm package installed. Without it only
                    // a toast is shown.
                    boolean isPaySupported = AppUtils.hasInstallApp(context, "com.tencent.mm");
                    if (isPaySupported) {
                        // Constructing the task already shows its progress dialog on this thread;
                        // execute then runs the network part in the background.
                        new PrepayIdTask().execute();
                    } else {
                        UIHepler.showToastInCenter(context, "请安装最新版微信！");
                    }
                } else {
                    UIHepler.showToast(RechargePayChooseActivity.this, "请选择支付方式");
                }
            }
        });
        // Tapping a channel row selects that channel and clears the other.
        mWeixinLayoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeixinCheckbox.setChecked(true);
                mAlipayCheckbox.setChecked(false);
            }
        });

        // 支付宝布局点击事件
        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeixinCheckbox.setChecked(false);
                mAlipayCheckbox.setChecked(true);
            }
        });

        // In states 0, 1 and 3 the message view doubles as a retry button.
        noDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPayInfo();
            }
        });
    }


    /**
     * rechargeType is static, so the value read here is shared by every instance of this activity.
     * It defaults to 0, and then inputRechargeMoney defaults to 0.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        source = intent.getStringExtra("sourse");
        rechargeType = intent.getIntExtra("recharge_type", 0);
        if (rechargeType == 0) {
            inputRechargeMoney = intent.getIntExtra("input_recharge_money", 0);
        } else {
            // The list id defaults to 1 when the extra is absent.
            rechargeListId = intent.getIntExtra("recharge_list_id", 1);
        }
        empNo = intent.getStringExtra("emp_no");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks the @Bind ids up in the activity's current content, so that content has to be set
        // by this point.
        ButterKnife.bind(this);
    }


    /**
     * Posts params as the body with JSON headers. It returns the raw response body only on status
     * 200. An empty url, any other status or any exception returns null.
     */
    public static byte[] postJson(String url, String params) {
        byte[] result = null;

        if (url == null || url.length() == 0) {
            return result;
        }

        HttpClient httpClient = createHttpClient();
        HttpPost httpPost = new HttpPost(url);
        HttpResponse response;

        try {
            StringEntity entity = new StringEntity(params);
            httpPost.setEntity(entity);

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toByteArray(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds an HTTP/1.1 client with UTF-8 content and a thread-safe connection manager: plain
     * sockets on port 80, and TlsSocketFactory on port 443. If any step throws, it falls back to a
     * plain DefaultHttpClient.
     */
    private static HttpClient createHttpClient() {
        HttpClient mHttpClient;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, which the SSLSocketFactory
            // constructor requires.
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            mHttpClient = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            mHttpClient = new DefaultHttpClient();
        }

        return mHttpClient;
    }

    /**
     * Both createSocket overrides take their sockets from sslContext rather than from the parent
     * factory built on the truststore.
     */
    private static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * This initializer runs before the constructor body, and the constructor declares the
         * NoSuchAlgorithmException it may throw.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Flattens a one-level XML document into a map from tag name to text, skipping the root tag
     * named xml. <xml><a>1</a><b>2</b></xml> gives {a=1, b=2}, and a repeated tag keeps its last
     * value. nextText throws on nested elements, and null content throws too; both cases return
     * null.
     */
    public Map<String, String> parseXml(String content) {
        Map<String, String> xml = null;
        try {
            xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("orion", e.toString());
            xml = null;
        }
        return xml;
    }

    /**
     * Runs the unified-order post off the UI thread and handles the parsed reply back on it.
     */
    private class PrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog progressDialog = ProgressDialog.show(RechargePayChooseActivity.this, getString(R.string.app_tip), getString(R.string.getting_prepayid));

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            return requestPrepayId(params);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Map<String, String> response) {
            handleResult(response);
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * The dialog is dismissed first on every outcome. A null map shows a failure toast. A map
         * whose result_code is not SUCCESS shows err_code_des. Otherwise the pay request is built.
         */
        protected void handleResult(Map<String, String> content) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Kept on the activity because createAndSendPayReq reads prepay_id from this field.
            prepayResult = content;
            if (prepayResult == null) {
                UIHepler.showToast(RechargePayChooseActivity.this, "支付失败");
            } else {
                if (!"SUCCESS".equals(prepayResult.get("result_code"))) {
                    UIHepler.showToast(RechargePayChooseActivity.this, prepayResult.get("err_code_des"));
                    Log.e("微信支付", prepayResult.toString());
                } else {
                    createAndSendPayReq();
                }
            }
        }

        protected Map<String, String> requestPrepayId(Void... params) {
            // String.format with no arguments returns the pattern unchanged, as long as it holds
            // no % sequence.
            String url = String.format(ApiUrls.WEIXIN_ORDER_URL);
            String entity = buildUnifiedOrderXml();
            Log.e("orion", entity);
            // The XML body is sent through postJson. A null buf (failed post or non-200 status)
            // becomes a null result, which handleResult reports as a failure.
            byte[] buf = postJson(url, entity);
            Map<String, String> result = null;
            if (buf == null) {
                result = null;
            } else {
                String content = new String(buf);
                Log.e("orion", content);
                result = parseXml(content);
            }
            return result;
        }

    }

    private long currentTimeSeconds() {
        // Whole seconds, truncated: 12,999 ms gives 12.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Hashes the decimal text of a random int from 0 to 9999, so the hash input is one of 10,000
     * strings.
     */
    private String generateNonceStrForOrder() {
        Random random = new Random();
        return PasswordHasher.hash(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Built the same way as the order nonce, but called again for each pay request.
     */
    private String generateNonceStr() {
        Random random = new Random();
        return PasswordHasher.hash(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Builds nine fields, signs them, appends sign as the tenth and renders the list as XML. Any
     * exception returns null. The names are in ascending order, and signUnifiedOrder joins them in
     * list order, so a new field belongs at its sorted position.
     */
    private String buildUnifiedOrderXml() {
        String result = null;
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("</xml>");

            List<NameValuePair> unifiedOrderList = new LinkedList<NameValuePair>();
            unifiedOrderList.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            unifiedOrderList.add(new BasicNameValuePair("body", payModel.order_sn));
            unifiedOrderList.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
            unifiedOrderList.add(new BasicNameValuePair("nonce_str", generateNonceStrForOrder()));
            unifiedOrderList.add(new BasicNameValuePair("notify_url", weixinNotifyUrl));
            unifiedOrderList.add(new BasicNameValuePair("out_trade_no", payModel.order_sn));
            unifiedOrderList.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            unifiedOrderList.add(new BasicNameValuePair("total_fee", totalFee));
            unifiedOrderList.add(new BasicNameValuePair("trade_type", "APP"));

            String unifiedOrderSign = signUnifiedOrder(unifiedOrderList);
            // sign is added only after signing, so it is not part of its own input.
            unifiedOrderList.add(new BasicNameValuePair("sign", unifiedOrderSign));

            String temp = toXmlString(unifiedOrderList);
            // Decodes the default-charset bytes as ISO-8859-1, one char per byte. StringEntity's
            // default ISO-8859-1 encoding in postJson then writes those same bytes back, so
            // non-ASCII text is sent in its original bytes.
            result = new String(temp.getBytes(), "ISO8859-1");
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Wraps each pair as <name>value</name> inside <xml>. [(a,1),(b,2)] gives
     * <xml><a>1</a><b>2</b></xml>. Values are inserted as they are, so they must not contain XML
     * markup characters.
     */
    private String toXmlString(List<NameValuePair> unifiedOrderList) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < unifiedOrderList.size(); i++) {
            sb.append("<" + unifiedOrderList.get(i).getName() + ">");
            sb.append(unifiedOrderList.get(i).getValue());
            sb.append("</" + unifiedOrderList.get(i).getName() + ">");
        }
        sb.append("</xml>");
        Log.e("orion", sb.toString());
        return sb.toString();
    }

    /**
     * Joins name=value& for each pair in list order, then appends key= and the API key. It hashes
     * the bytes with PasswordHasher and upper-cases the result. [(a,1),(b,2)] hashes
     * "a=1&b=2&key=" followed by the key.
     */
    private String signUnifiedOrder(List<NameValuePair> unifiedOrderList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < unifiedOrderList.size(); i++) {
            sb.append(unifiedOrderList.get(i).getName());
            sb.append('=');
            sb.append((unifiedOrderList.get(i).getValue()));
            sb.append('&');
        }

        sb.append("key=").append("YOUR_WX_API_KEY");

        String str = PasswordHasher.hash(sb.toString().getBytes());
        String appSign = str.toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }


    /**
     * The six signed names are lower-case and partly differ from the PayReq fields (noncestr,
     * package, partnerid). They are listed in ascending order, and they must carry the same values
     * that payReq sends.
     */
    private void createAndSendPayReq() {
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_MCH_ID";
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        // A fresh nonce and timestamp on each call make every signature differ, even for the same
        // prepay id.
        payReq.nonceStr = generateNonceStr();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        // Signing happens after all six values are final. Changing any payReq field afterwards
        // would leave sign stale.
        payReq.sign = signPayRequest(signParams);
        Log.e("orion", signParams.toString());
        sendPayRequest();
    }

    /**
     * Uses the same name=value&...key= scheme as signUnifiedOrder, applied to the six pay-request
     * fields.
     */
    private String signPayRequest(List<NameValuePair> signParams) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < signParams.size(); i++) {
            sb.append(signParams.get(i).getName());
            sb.append('=');
            sb.append(signParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        String str = PasswordHasher.hash(sb.toString().getBytes());
        String appSign = str.toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    private void sendPayRequest() {
        // The app id is registered again right before sendReq, as it was in initData.
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(payReq);
    }


    //更新界面加载的状态：0 无网络，1 无数据，2 成功，3 加载失败
    private void updateViewState(int currentState) {
        // Both views are hidden first, so each state shows only its one view, and an unknown state
        // shows neither.
        ViewUtils.setGone(noDatasTv);
        ViewUtils.setGone(payScroll);
        switch (currentState) {
            case 1:
                noDatasTv.setText("没有数据");
                ViewUtils.setVisible(noDatasTv);
                break;
            case 0:
                noDatasTv.setText(R.string.link_network_failure);
                ViewUtils.setVisible(noDatasTv);
                break;
            case 2:
                ViewUtils.setVisible(payScroll);
                break;
            case 3:
                noDatasTv.setText("加载失败,请重试");
                ViewUtils.setVisible(noDatasTv);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化支付宝支付回调
     */
    private void initPayHandler() {
        // The no-argument Handler is bound to the looper of the thread calling initPayHandler, and
        // handleMessage runs on that thread.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // For what 1, msg.obj must be the result string that PayResult parses.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            UIHepler.showToast(RechargePayChooseActivity.this, "支付成功");
                            // On success any open RechargeActivity is closed. Unless source equals
                            // payBackCode, a new RechargeActivity is started before this one
                            // finishes. The two reservation screens are closed in either case.
                            RechargeActivity ac = (RechargeActivity) AppManager.getInstance().getActivity(RechargeActivity.class);
                            if (ac != null) {
                                ac.finish();
                            }
                            if(!ServiceTypes.payBackCode.equals(source)){
                                Intent intent = new Intent(RechargePayChooseActivity.this, RechargeActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                finish();
                            }
                            CommonUtils.finishActivity(ReserverVideoActivity.class);
                            CommonUtils.finishActivity(ReserverLongActivity.class);
                        } else {
                            // "8000"代表支付结果确认中
                            if (TextUtils.equals(resultInfo, "8000")) {
                                UIHepler.showToast(RechargePayChooseActivity.this, "支付结果确认中");
                            } else {
                                // 其他值视为支付失败
                                UIHepler.showToast(RechargePayChooseActivity.this, "支付失败");
                            }
                        }
                        break;
                    }
                    case 2: {
                        // msg.obj is appended as text, so a null object shows as "null".
                        UIHepler.showToast(RechargePayChooseActivity.this, "检查结果为：" + msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }

        };
    }


}
