/*
 * Shows a product's web page in a WebView and lets the user order the product.
 * readGoodsAndBuildUrl reads the GoodsBean from the launching Intent and builds productUrl, and
 * loadWebPage, fetchBuyTypes and the link filter all depend on both, so it has to run before them.
 * The order options are fetched from the server into buyTypeResponse in two ways: quietly when the
 * page loads, or with a loading dialog when the order button is tapped and no options are held.
 * The order button then leads to login, to a VIP upgrade dialog or to a ProDesDialog of order
 * types, and openOrderPage starts the screen for the type the user picks.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import config.ServiceTypes;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.CallNative;
import com.quabevia.jiazheng.beans.ResponseBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.BuyTypeBean;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.recharge.RechargeActivity;

import org.codehaus.jackson.type.TypeReference;

@Deprecated
public class ProDesWebViewActivity extends BaseActivity {

    @Bind(R.id.title_text_view)
    TextView mTitleTextView;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Starts as the product's H5 URL, or an empty string when that is null, and then gets the
     * query string built in readGoodsAndBuildUrl; its host decides which links stay inside the
     * WebView.
     */
    private String productUrl;
    private CallNative nativeBridge;
    private GoodsBean goodsBean;

    /**
     * Null until a fetch parses a reply, and set back to null when the user goes to recharge, so
     * the order button fetches again.
     */
    private ResponseBean<BuyTypeBean> buyTypeResponse;
    /**
     * Built on the first tap that finds order options, then reused; openOrderPage dismisses it.
     */
    private ProDesDialog buyTypeDialog;
    @Bind(R.id.webView_title_tv)
    TextView mWebViewTitleTv;
    @Bind(R.id.reserver_tv)
    TextView reserverTv;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pro_des_view);
    }

    @Override
    public void setupWebView() {

        WebSettings webSettings = mWebView.getSettings();
        // 设置支持javaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        // 设置缩放比例
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件
        // 设置默认字体大小
        webSettings.setDefaultFontSize(20);
        //设置不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Kept in a field and exposed to page scripts under a fixed name; with JavaScript enabled
        // above, scripts on the loaded page can call the bridge's exposed methods.
        nativeBridge = new CallNative(ProDesWebViewActivity.this);
        mWebView.addJavascriptInterface(nativeBridge, "quabevia");
    }

    @Override
    public void loadWebPage() {
        // Prefetches order options without a loading dialog. The condition reduces to "not a VIP
        // product, or logged in", so for a logged-out user a VIP product skips the fetch. The
        // request is asynchronous and may finish after the page does.
        boolean loginBool = PreferenceHelper.getInstance(this).getBoolean("loign", false);
        if ((goodsBean.isVip && loginBool) || !goodsBean.isVip) {
            fetchBuyTypes(false);
        }
        mWebView.loadUrl(productUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose host differs from productUrl's host, compared ignoring case, is
                // handed to another app. A link with no host, such as a tel: URI, has a null host
                // and is handed over too. If no app handles it, the link is dropped silently.
                String host = Uri.parse(url).getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(productUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // 无可处理该链接的应用
                    }
                    return true;
                }
                // Same-host links load in this WebView, so the back key can step through them;
                // returning true stops the WebView from also loading the URL itself.
                view.loadUrl(url);// 在当前的webview中跳转到新的url
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                reserverTv.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Passes the WebView's 0–100 progress straight to the bar, which onPageFinished
                // hides again.
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            // 由html标签的title提供此网页的名称
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);// 设置当前网页名称为activity的title
                mWebViewTitleTv.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void bindClickListeners() {
        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        reserverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the login flag at tap time, so logging in on LoginSmsActivity and coming
                // back takes effect here.
                boolean loginBool = PreferenceHelper.getInstance(ProDesWebViewActivity.this).getBoolean("loign", false);
                if (loginBool) {
                    // There are no options yet because the prefetch was skipped, is still running,
                    // failed, or was cleared after recharge, so the options are fetched with a
                    // loading dialog. That fetch only shows the VIP dialog when ordering is
                    // barred; to see the order types, the user taps again.
                    if (buyTypeResponse == null || buyTypeResponse.data == null) {
                        fetchBuyTypes(true);
                    } else {
                        if (buyTypeResponse.data.cantOrder) {
                            // 提示vip
                            showChangeVipDialog();
                        } else {
                            if (buyTypeDialog == null) {
                                buyTypeDialog = new ProDesDialog(ProDesWebViewActivity.this, buyTypeResponse.data, goodsBean);
                            }
                            buyTypeDialog.show();
                        }
                    }
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(ProDesWebViewActivity.this, LoginSmsActivity.class);
                    startActivity(loginIntent);
                }
            }
        });
    }

    @Override
    public void readGoodsAndBuildUrl() {
        goodsBean = (GoodsBean) getIntent().getSerializableExtra("goodBean");
        // A missing H5 URL becomes an empty string, so the appends below still work and the load
        // gets only the query string.
        productUrl = (goodsBean.product_h5_url == null) ? "" : goodsBean.product_h5_url;

        String mobile = PreferenceHelper.getInstance(mContext).getString("mobile", "");

        // Client and user details go on as query parameters, and the millisecond timestamp in
        // random makes each URL different. An empty stored mobile gives mobile= with no value.
        String bodyStr = "source=android&versionCode=487&versionName=4.8.7&mobile=" + mobile + "&random="
                + System.currentTimeMillis();
        // Example: a URL that already holds ?id=5 gets &source=android..., while one without a
        // query gets ?source=android....
        if (productUrl.contains("?")) {
            productUrl += "&" + bodyStr;
        } else {
            productUrl += "?" + bodyStr;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through page history first and closes the screen only at its start; returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrFinish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * showLoading is true only when the order button is tapped. It decides whether the loading
     * dialog is shown, whether cantOrder opens the VIP dialog, and whether the dialog is dismissed
     * on each path.
     */
    private void fetchBuyTypes(final boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        String urlBuyType = ApiUrls.getBuyTypeUrl();
        RequestParams rp = new RequestParams();
        rp.put("productId", goodsBean.product_id);//货品ID
        rp.put("isVip", Boolean.valueOf(goodsBean.isVip));//是否是VIP货品
        // utype falls back to "2" and uuid to an empty string when they are not stored.
        rp.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
        rp.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        RestClient.post(this, urlBuyType, ApiUrls.encodeParams(rp.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The field is overwritten with whatever parses, including a reply with a
                // non-success code.
                buyTypeResponse = (ResponseBean<BuyTypeBean>) JacksonHelper.getObject(content, new TypeReference<ResponseBean<BuyTypeBean>>() {
                });
                if (buyTypeResponse != null) {
                    // "0000" is the success code, and any other code shows the server's msg as a
                    // toast. When parsing returns null, nothing is shown.
                    if ("0000".equals(buyTypeResponse.code)) {
                        if (showLoading) {
                            if (buyTypeResponse.data.cantOrder) {
                                showChangeVipDialog();
                            }
                        }
                    } else {

                        UIHepler.showToast(ProDesWebViewActivity.this, buyTypeResponse.msg);
                    }
                }
                // Runs after every success path, including a null parse result, so the loading
                // dialog does not stay up.
                if (showLoading) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On failure, any earlier buyTypeResponse is kept, and the error is shown with a
                // fixed message.
                UIHepler.showHttpToast(ProDesWebViewActivity.this, error, "获取订购方式失败");
                if (showLoading) {

                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Public so that other objects, such as the order-type dialog, can pass in the chosen type.
     * Reservation and cycle-time orders each start their screen with the goods bean under a
     * different extra key, then close the dialog. A not-open type shows a toast and leaves the
     * dialog open, and any other value does nothing.
     */
    public void openOrderPage(String orderType) {
        if (ServiceTypes.RESERVER.equals(orderType)) {
            Intent intent = new Intent();
            intent.setClass(ProDesWebViewActivity.this, ReserverActivity.class);
            intent.putExtra("goodsBean", goodsBean);
            startActivity(intent);
            buyTypeDialog.dismiss();
        } else if (ServiceTypes.CYCLE_TIME.equals(orderType)) {
            Intent cycleTimeIntent = new Intent();
            cycleTimeIntent.setClass(this, CycleTimeActivity.class);
            cycleTimeIntent.putExtra("cycleGoodBean", goodsBean);
            startActivity(cycleTimeIntent);
            buyTypeDialog.dismiss();
        } else if (ServiceTypes.NOT_OPEN.equals(orderType)) {
            UIHepler.showToast(this, "暂未开放");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the content view; until this runs, they are null.
        ButterKnife.bind(this);
    }

    /**
     * Shows the message from the fetched options with close and recharge buttons;
     * buyTypeResponse.data must be set before this is called.
     */
    private void showChangeVipDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProDesWebViewActivity.this);
        LayoutInflater inflater = LayoutInflater.from(ProDesWebViewActivity.this);
        View changeVipView = inflater.inflate(R.layout.layout_change_vip, null);
        Button changVipBut = (Button) changeVipView.findViewById(R.id.change_vip);
        TextView msgTv = (TextView) changeVipView.findViewById(R.id.txt_msg);
        msgTv.setText(buyTypeResponse.data.msg);
        ImageView close = (ImageView) changeVipView.findViewById(R.id.close);
        dialogBuilder.setView(changeVipView);
        dialogBuilder.create();
        // show() creates and displays the dialog and returns it, so the listeners below can
        // dismiss it.
        final AlertDialog dia = dialogBuilder.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });
        changVipBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProDesWebViewActivity.this, RechargeActivity.class);
                intent.putExtra("isVip", true);
                startActivity(intent);
                // Clearing the options forces a new fetch on the next tap, so the server can
                // report the changed VIP state.
                buyTypeResponse = null;
                dia.dismiss();
            }
        });
    }

}
