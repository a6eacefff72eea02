/*
 * Shows a bottom-anchored dialog that lists payment options parsed from a JSON string and carries
 * out whichever option the user taps. A tap takes one of three paths: a wallet payment posted to
 * postUrl through RestClient; a call to CommonUtils.payOrder whose result comes back on the
 * dialog's Handler; or a PrepayTask that builds and signs an XML unified order, posts it, parses
 * the XML reply and then sends a signed PayReq through the IWXAPI. Success is reported through the
 * optional PayListener, and every other outcome becomes a toast. onCreate must create the views
 * and the adapter before parsePayOptions runs, because parsing fills the shared option list and
 * writes the total into payMoneyView. orderDescribe, orderPayId, notifyUrl and totalFee are set
 * only while parsing, and the click handlers read them.
 */
package com.quabevia.jiazheng.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.ApiUrls;
import config.ServiceTypes;
import app.paydialog.PayDialogAdapter;
import app.util.CommonUtils;
import app.util.PasswordHasher;
import app.util.PreferenceHelper;

import com.garroza.base.alipay.PayResult;
import com.garroza.base.utils.AppUtils;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.pay.beans.PayDialogBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PayDialog extends Dialog {
    /**
     * Both amounts are parsed as ints from the wallet entry. A click compares them to choose
     * between the recharge prompt and the wallet request.
     */
    private int remainingMoney;
    private int walletPrice;
    private RelativeLayout confirmLayout;
    /**
     * This is the same list instance that payAdapter holds. parsePayOptions clears and refills it
     * in place and then notifies the adapter, so the list and adapter never go out of step.
     */
    private ArrayList<PayDialogBean> payOptions = new ArrayList();
    private ListView payListView;
    private BaseActivity activity;
    private PayDialogAdapter payAdapter;
    private TextView payMoneyView;
    private PayListener callback;
    /**
     * Created in initHandler and passed to CommonUtils.payOrder, which reports back as message
     * what 1 (result string) or what 2.
     */
    private Handler handler;
    private String orderDescribe;
    private String orderPayId;
    private String postUrl;
    private ProgressDialog progressDialog;
    private String payInfoJson;
    /**
     * Each key has two roles: it is the JSON field name read in parsePayOptions and the bean key
     * compared in the click handler, so both uses change together.
     */
    private final String alipayKey = "";
    private final String weixinKey = "weixin";
    /**
     * wxApi and payReq are created once per dialog in initViews; buildPayRequest overwrites
     * payReq's fields before every send.
     */
    IWXAPI wxApi;
    PayReq payReq;
    /**
     * Written by PrepayTask.onPostExecute and read by buildPayRequest on the UI thread.
     */
    Map<String, String> prepayResult;
    /**
     * Copied from the weixin entry during parsing; buildUnifiedOrderXml reads them because
     * PrepayTask is not given the selected bean.
     */
    private String notifyUrl;
    private String totalFee;

    /**
     * Only stores its arguments. Parsing waits until onCreate, so bad JSON shows up only when the
     * dialog is shown, as an immediate dismiss.
     */
    public PayDialog(BaseActivity activity, String payInfoJson, String postUrl) {
        super(activity, R.style.ActionSheetDialogStyle_light);
        this.activity = activity;
        this.payInfoJson = payInfoJson;
        this.postUrl = postUrl;
    }

    private void initViews() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), null);
        payReq = new PayReq();
        // extData is set once here; buildPayRequest leaves it untouched, so every request built by
        // this dialog carries the same target.
        payReq.extData = WXPayEntryActivity.completeTarget;
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("");
        progressDialog.setCanceledOnTouchOutside(false);

        // The layout has to be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_order_pay_layout);
        payListView = (ListView) findViewById(R.id.listview);
        payMoneyView = (TextView) findViewById(R.id.pay_money);
        confirmLayout = (RelativeLayout) findViewById(R.id.layout);
    }

    public void setPayCallback(PayListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initHandler();
        payAdapter = new PayDialogAdapter(getContext(), payOptions);
        payListView.setAdapter(payAdapter);
        // Parsing runs after the adapter is attached so that its notifyDataSetChanged reaches the
        // ListView. A JSON error inside it dismisses the dialog before the window settings below
        // are applied.
        parsePayOptions(payInfoJson);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setCanceledOnTouchOutside(true);
        // Bottom gravity, full width and wrap-content height make the dialog sit as an action
        // sheet along the bottom edge; onWindowAttributesChanged applies the edited attributes.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        setListeners();
    }

    private void setListeners() {
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialog.this.dismiss();
            }
        });
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is marked before dispatch, so the row stays highlighted even when
                // the payment path then fails or does nothing.
                payAdapter.setSelected(position);
                PayDialogBean payDialogBean = payOptions.get(position);
                // Dispatch goes by the bean's key; an option whose key matches none of the three
                // branches only changes the selection.
                if (weixinKey.equals(payDialogBean.key)) {
                    // The package check comes first, so without the app no prepay task and no
                    // network request is started, only a toast.
                    if (AppUtils.hasInstallApp(getContext(), "com.tencent.mm")) {
                        new PrepayTask().execute();
                    } else {
                        UIHepler.showToastInCenter(getContext(), "");
                    }
                } else if (alipayKey.equals(payDialogBean.key)) {
                    // The option's own payprice and notify_url are passed along, and the result
                    // arrives later as a what 1 message on handler.
                    CommonUtils.payOrder(activity, handler, orderDescribe, orderPayId, payDialogBean.payprice, orderPayId, payDialogBean.notify_url);
                } else if ("wallet".equals(payDialogBean.key)) {
                    // The comparison uses the ints parsed earlier. With remainingMoney 50 and
                    // walletPrice 80 the recharge prompt is shown; at 80 and 80 the wallet request
                    // goes out.
                    if (remainingMoney < walletPrice) {
                        new AlertDialog(getContext()).builder().setCancelable(false).setTitle("").setMsg("你的余额不足,请去充值")
                                .setCancelable(true).setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the recharge screen tagged with ServiceTypes.payBackCode,
                                // then closes this dialog. The user has to reopen it after topping
                                // up.
                                Intent intent=new Intent();
                                intent.setClass(getContext(),RechargeActivity.class);
                                intent.putExtra("sourse", ServiceTypes.payBackCode);
                                getContext().startActivity(intent);
                                PayDialog.this.dismiss();
                            }
                        },R.color.index_title_color).setNegativeButton("",null, R.color.fiber_black).show();
                    } else {
                        // The request sends the option's payprice string, which is the same value
                        // walletPrice was parsed from.
                        requestWalletPay(payDialogBean.payprice);
                    }
                }
            }
        });
    }

    /**
     * Public so the options can be refreshed. Clearing first stops a second call from duplicating
     * rows, and rows appear in the order wallet, weixin, then the alipayKey entry.
     */
    public void parsePayOptions(String optionsJson) {
        try {
            payOptions.clear();
            JSONObject jsonObject = new JSONObject(optionsJson);
            // isNull is true both for a missing field and for an explicit JSON null, so either one
            // skips the section.
            if (!jsonObject.isNull("wallet")) {
                // Reading the section as a string and parsing it again works both when the value
                // is a nested object and when it is a JSON-encoded string.
                String walletPayJson = jsonObject.getString("wallet");
                JSONObject walletPay = new JSONObject(walletPayJson);
                PayDialogBean payDialogBean = new PayDialogBean();
                payDialogBean.content = "";
                payDialogBean.image = R.drawable.zhifu_yue;
                payDialogBean.key = "wallet";
                // Both amounts must be integer strings such as "120". parseInt rejects "12.5" with
                // a NumberFormatException, which is not a JSONException.
                remainingMoney = Integer.parseInt(walletPay.getString("remaining_money"));
                walletPrice = Integer.parseInt(walletPay.getString("payprice"));
                payDialogBean.notify_url = walletPay.getString("notify_url");
                payDialogBean.payprice = walletPay.getString("payprice");
                payDialogBean.show_wallet_info = walletPay.getString("show_wallet_info");
                payOptions.add(payDialogBean);
            }
            if (!jsonObject.isNull(weixinKey)) {
                String wxPayJson = jsonObject.getString(weixinKey);
                if (!StringUtils.StringIsEmpty(weixinKey)) {
                    PayDialogBean wxPayDialog = new PayDialogBean();
                    wxPayDialog.content = "";
                    wxPayDialog.image = R.drawable.zhifu_weixin;
                    wxPayDialog.key = weixinKey;
                    JSONObject wxObject = new JSONObject(wxPayJson);
                    wxPayDialog.notify_url = wxObject.getString("notify_url");
                    wxPayDialog.payprice = wxObject.getString("payprice");
                    // Kept in fields for the prepay XML. Without a weixin section they keep their
                    // previous values, or null on first use.
                    notifyUrl=wxPayDialog.notify_url;
                    totalFee=wxPayDialog.payprice;
                    payOptions.add(wxPayDialog);
                }
            }
            if (!jsonObject.isNull(alipayKey)) {
                String alipayJson = jsonObject.getString(alipayKey);
                JSONObject alipayJsonObject = new JSONObject(alipayJson);
                PayDialogBean payDialogBean = new PayDialogBean();
                payDialogBean.content = "";
                payDialogBean.image = R.drawable.alipay;
                payDialogBean.key = alipayKey;
                payDialogBean.notify_url = alipayJsonObject.getString("notify_url");
                payDialogBean.payprice = alipayJsonObject.getString("payprice");
                payOptions.add(payDialogBean);
            }
            if (!StringUtils.StringIsEmpty("orderInfo")) {
                // getString throws if orderInfo is missing, and the catch below then dismisses the
                // whole dialog.
                String orderInfoJson = jsonObject.getString("orderInfo");
                JSONObject orderInfo = new JSONObject(orderInfoJson);
                String orderTotalMoney = orderInfo.getString("order_total_money");
                orderDescribe = orderInfo.getString("describe");
                orderPayId = orderInfo.getString("payId");
                // Shows the order total; each option still pays its own payprice.
                payMoneyView.setText("" + orderTotalMoney);
            }
            // Runs only when every section parsed, so the list updates in one step.
            payAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // Rows added before the failing field stay in payOptions, but the dialog is closed.
            e.printStackTrace();
            dismiss();
        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread running onCreate, the UI
        // thread, so messages sent from the payment thread are handled where toasts and callbacks
        // are allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://alipay
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        PayResult payResult = new PayResult((String) msg.obj);

                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // Without a listener, success only produces a toast and the dialog
                            // stays open.
                            if (callback != null) {
                                callback.onPaySuccess();
                            } else {
                                UIHepler.showToast(getContext(), "");
                            }
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                UIHepler.showToast(getContext(), "支付结果确认中");
                            } else {
                                UIHepler.showToast(getContext(), "");
                            }
                        }
                        break;
                    case 2:
                        // Message what 2 just shows its object as text after a fixed prefix.
                        UIHepler.showToast(getContext(), "检查结果为：" + msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void requestWalletPay(String walletPrice) {
        // When offline, no request and no progress dialog are started.
        if (!NetWorkUtils.isNetworkAvalible(activity)) {
            UIHepler.showToast(activity, "");
        } else {
            // The progress dialog is shown here and dismissed in both onSuccess and onFailure.
            progressDialog.show();
            RequestParams params = new RequestParams();
            // User identity comes from preferences, and an empty string is sent when a value is
            // absent.
            params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
            params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
            params.put("", walletPrice);
            params.put("payId", orderPayId);
            // The parameters are serialised with toString, encoded by ApiUrls.encodeParams and
            // posted to the postUrl given to the constructor.
            RestClient.post(activity, postUrl, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    try {
                        JSONObject resultObject = new JSONObject(responseBody);
                        // Only code "0000" counts as success. A missing code or msg throws and
                        // lands in the catch, which shows a generic toast.
                        if (resultObject.getString("code").equals("0000")) {
                            if (callback != null) {
                                callback.onPaySuccess();
                            } else {
                                UIHepler.showToast(activity, resultObject.getString("msg"));
                            }
                        } else {
                            UIHepler.showToast(activity, resultObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIHepler.showToast(activity, "");
                    }
                    // Sits after the try/catch, so the spinner closes even when the response could
                    // not be parsed.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    progressDialog.dismiss();
                    UIHepler.showToast(activity, "");
                }
            });
        }
    }

    public interface PayListener {
        public void onPaySuccess();
    }

    /**
     * Returns null for an empty URL, a non-200 status or any exception, and PrepayTask treats null
     * as failure. The body is whatever string is passed (XML from PrepayTask), sent with JSON
     * headers.
     */
    public static byte[] postJson(String url, String json) {
        if (url == null || url.length() == 0) {
            return null;
        }
        byte[] content = null;
        HttpClient httpClient = createHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            StringEntity entity = new StringEntity(json);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse response = httpClient.execute(httpPost);
            int resCode = response.getStatusLine().getStatusCode();
            // Only a 200 response reads the body; any other status returns null without an error.
            if (resCode == 200) {

                HttpEntity resEntity = response.getEntity();
                content = EntityUtils.toByteArray(resEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Builds an HttpClient that routes https through TlsSocketFactory and plain http on port 80.
     * If any setup step throws, it falls back to a default DefaultHttpClient.
     */
    private static HttpClient createHttpClient() {
        HttpClient client = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty key store, which the SSLSocketFactory
            // constructor needs before the store can be used.
            trustStore.load(null, null);
            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // ThreadSafeClientConnManager lets one client run requests from more than one thread.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            client = new DefaultHttpClient();
        }
        return client;
    }

    // Creates sockets from a TLS context that uses the platform's default trust managers
    private static class TlsSocketFactory extends SSLSocketFactory {

        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(keyStore);

            // Null arguments make the context use the platform's default key managers and
            // SecureRandom as well.
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
                UnknownHostException {
            // This overload layers TLS over an already connected socket, the path HttpClient takes
            // when tunnelling through a proxy.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket that HttpClient connects itself.
            return sslContext.getSocketFactory().createSocket();
        }

    }

    /**
     * Flattens a one-level XML reply into tag-to-text pairs, skipping the root xml tag. For
     * example, <xml><return_code>SUCCESS</return_code></xml> gives {return_code=SUCCESS}. A
     * repeated tag keeps its last value, and an element with child elements makes nextText throw,
     * so null is returned.
     */
    public Map<String, String> parseXml(String content) {

        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for non-tag events; only the START_TAG branch uses it.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if ("xml".equals(nodeName) == false) {
                            // nextText consumes up to the matching END_TAG, so the next() below
                            // moves past the whole element.
                            String nodeValue = parser.nextText();
                            xml.put(nodeName, nodeValue);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            Log.e("wxpay", e.toString());
        }
        return null;

    }

    /**
     * Hashes 16 fresh random bytes with PasswordHasher, giving a new nonce on every call.
     */
    private String generateNonce() {
        byte[] randomBytes = new byte[16];
        new SecureRandom().nextBytes(randomBytes);
        return PasswordHasher.hash(randomBytes);
    }

    private long currentTimeSeconds() {
        // Integer division drops the milliseconds, so 1234567 ms becomes 1234.
        return  System.currentTimeMillis() / 1000L;
    }

    /**
     * Uses the same algorithm as generateNonce; it feeds the unified-order nonce_str.
     */
    private String generateRandomNonce() {
        byte[] randomBytes = new byte[16];
        new SecureRandom().nextBytes(randomBytes);
        return PasswordHasher.hash(randomBytes);
    }

    /**
     * Returns the signed order as XML text, or null if anything throws, because the catch is
     * empty. doInBackground logs and posts whatever is returned.
     */
    private String buildUnifiedOrderXml() {
        StringBuffer xml = new StringBuffer();
        String entity = null;
        try {
            xml.append("</xml>");

            // signOrderParams does no sorting, so the insertion order here is exactly the order of
            // the signed string.
            List<NameValuePair> unifiedOrderParams = new LinkedList<NameValuePair>();
            unifiedOrderParams.add(new BasicNameValuePair("appid", ""));// 应用ID
            unifiedOrderParams.add(new BasicNameValuePair("body", orderDescribe));// 商品或支付单简要描述
            unifiedOrderParams.add(new BasicNameValuePair("", ""));// 商户号
            unifiedOrderParams.add(new BasicNameValuePair("nonce_str", generateRandomNonce()));// 随机字符串，丌长于32位
            unifiedOrderParams.add(new BasicNameValuePair("notify_url", notifyUrl));// 接收微信支付异步通知回调地址
            unifiedOrderParams.add(new BasicNameValuePair("out_trade_no", orderPayId));// 商户订单号
            unifiedOrderParams.add(new BasicNameValuePair("spbill_create_ip", ""));// 用户的公网ip，丌是商户服务器IP
            unifiedOrderParams.add(new BasicNameValuePair("total_fee", totalFee));// 订单总金额，只能为整数
            unifiedOrderParams.add(new BasicNameValuePair("trade_type", "APP"));// 交易类型

            // The signature is computed before sign is appended, so it never covers itself.
            String orderSign = signOrderParams(unifiedOrderParams);// 生成签名
            unifiedOrderParams.add(new BasicNameValuePair("sign", orderSign));
            String xmlParams = toXmlString(unifiedOrderParams);// 将请求参数转换为xml字符串格式
            // Encoding with the default charset and then decoding as ISO8859-1 maps each byte to
            // one char. StringEntity's ISO-8859-1 encoding then restores the original bytes on the
            // wire.
            entity = new String(xmlParams.getBytes(), "ISO8859-1");
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Wraps each pair as <name>value</name> inside <xml>. For [appid=a, body=b] the result is
     * <xml><appid>a</appid><body>b</body></xml>.
     */
    private String toXmlString(final List<NameValuePair> params) {
        StringBuilder xml = new StringBuilder();
        xml.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            xml.append("<" + params.get(i).getName() + ">");
            xml.append(params.get(i).getValue());
            xml.append("</" + params.get(i).getName() + ">");
        }
        xml.append("</xml>");
        Log.e("wxpay", xml.toString());
        return xml.toString();
    }

    /**
     * Requires prepayResult to be non-null; it is called only from onPostExecute after result_code
     * is SUCCESS. A fresh nonce and timestamp are generated on every call.
     */
    private void buildPayRequest() {
        payReq.appId = "";
        payReq.partnerId = "";
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = generateNonce();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());

        List<NameValuePair> payParams = new LinkedList<NameValuePair>();
        // The signed names are the lowercase forms of the PayReq fields, and six fields are
        // signed.
        payParams.add(new BasicNameValuePair("appid", payReq.appId));
        payParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        payParams.add(new BasicNameValuePair("package", payReq.packageValue));
        payParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        payParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        payParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        // The sign is computed from the values already stored in payReq, so it must come after all
        // six assignments above.
        payReq.sign = signPayParams(payParams);

        Log.e("wxpay", payParams.toString());

        sendPayRequest();
    }

    /**
     * Joins the pairs as name=value& in list order, appends the key segment, hashes with
     * PasswordHasher and upper-cases the result. For example, [a=1, b=2] hashes the text
     * "a=1&b=2&key=" followed by the key value.
     */
    private String signPayParams(final List<NameValuePair> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            stringBuilder.append(params.get(i).getName());
            stringBuilder.append('=');
            stringBuilder.append(params.get(i).getValue());
            stringBuilder.append('&');
        }
        stringBuilder.append("key=");
        stringBuilder.append("");

        String signStr = PasswordHasher.hash(stringBuilder.toString().getBytes());
        signStr = signStr.toUpperCase();

        Log.e("wxpay", signStr);
        return signStr;
    }

    private void sendPayRequest() {
        // The app id is registered on every send, just before sendReq.
        wxApi.registerApp("");
        wxApi.sendReq(payReq);
    }

    /**
     * Same join, hash and upper-case steps as signPayParams, applied to the unified-order pairs.
     */
    private String signOrderParams(final List<NameValuePair> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            stringBuilder.append(params.get(i).getName());
            stringBuilder.append('=');
            stringBuilder.append(params.get(i).getValue());
            stringBuilder.append('&');
        }
        stringBuilder.append("key=");
        stringBuilder.append("");

        String signStr = PasswordHasher.hash(stringBuilder.toString().getBytes());
        signStr = signStr.toUpperCase();

        Log.e("wxpay", signStr);
        return signStr;
    }

    /**
     * A new task starts on every tap of the weixin row. It fetches a prepay id off the UI thread
     * and continues on the UI thread in onPostExecute.
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        /**
         * This spinner is separate from the dialog's own progressDialog field, which it shadows
         * here.
         */
        private ProgressDialog progressDialog;

        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getContext(), getContext().getString(R.string.app_tip), getContext().getString(R.string.getting_prepayid));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(Map<String, String> result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The result is stored before it is checked, so buildPayRequest can read it from the
            // field.
            prepayResult = result;
            if (prepayResult == null) {
                UIHepler.showToast(getContext(),"");
            } else {
                // Only result_code SUCCESS goes on to build and send the pay request; otherwise
                // err_code_des is shown.
                if ("SUCCESS".equals(prepayResult.get("result_code"))) {
                    buildPayRequest();
                } else {
                    UIHepler.showToast(getContext(),prepayResult.get("err_code_des"));
                    Log.e("",prepayResult.toString());
                }
            }
        }

        protected Map<String, String> doInBackground(Void... params) {
            // With no arguments, String.format returns the URL unchanged as long as it has no %
            // specifiers.
            String url = String.format(ApiUrls.WEIXIN_ORDER_URL);
            String entity = buildUnifiedOrderXml();

            Log.e("wxpay", entity);

            // A null buffer ends the task with null, which onPostExecute reports as a failure
            // toast.
            byte[] buf = postJson(url, entity);
            if (buf == null)
                return null;

            // Decodes the reply with the platform default charset before parsing it.
            String content = new String(buf);
            Log.e("wxpay", content);
            Map<String, String> xml = parseXml(content);
            return xml;
        }
    }
}
