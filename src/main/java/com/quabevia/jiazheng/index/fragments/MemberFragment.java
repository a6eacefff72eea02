/*
 * Shows a member web page in a WebView under a title bar and a progress bar, starting from the URL
 * IndexActivity supplies with app and user query parameters appended. The views are bound in
 * onCreateView; initView configures the WebView; initData registers a CallNative object for page
 * scripts, records the start URL's host and loads the URL. The clients set in initListener keep
 * links to that same host inside the WebView and hand every other link to an outside app, show the
 * progress bar while a page loads, and copy each page title into the title bar. memberHost is the
 * one piece of state the link filter reads; while it is null no link matches it, so every link
 * opens outside.
 */
package com.quabevia.jiazheng.index.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.StatusBarUtil;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.base.CallNative;

import org.codehaus.jackson.type.TypeReference;

public class MemberFragment extends BaseFragment{
    @Bind(R.id.webView_title_tv)TextView webViewTitleTv;
    @Bind(R.id.root_layout)LinearLayout rootLayout;
    @Bind(R.id.progress_bar)ProgressBar progressBar;
    @Bind(R.id.web_view)WebView webView;

    private CallNative callNative;
    private String memberHost;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root gets no layout params from a container.
        return inflater.inflate(R.layout.fragment_member,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because the bound fields stay null until the view
        // exists; onDestroyView clears them again.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView(View view) {
        // The top padding equals the status bar height, so the title bar starts below the status
        // bar.
        rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity),0,0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultFontSize(20);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void initData() {
        callNative = new CallNative(activity);
        // Page scripts reach callNative under the global name quabevia; a newly added interface is
        // only visible to pages loaded after this call, so it has to come before loadUrl.
        webView.addJavascriptInterface(callNative,"quabevia");
        String memberUrl = ((IndexActivity)activity).getMemberUrl();
        // Only the host is kept, and shouldOverrideUrlLoading compares each link's host with it to
        // decide between the WebView and an outside app.
        memberHost = Uri.parse(memberUrl).getHost();
        String city = PreferenceHelper.getInstance(activity).getString("current_city","");
        // The current city is stored as JSON text; when cityObject is null, city_id is sent empty.
        CitysBean cityObject = (CitysBean) JacksonHelper.getObject(city,new TypeReference<CitysBean>(){});
        // The random value is the current time in milliseconds, so each load gets a distinct URL.
        String params = "source=android" +
                "&versionCode=487" +
                "&versionName=4.8.7" +
                "&recommend_id="+ PreferenceHelper.getInstance(activity).getString("uuid","")+
                "&origin="+ ApiUrls.ORIGIN+
                "&city_id=" + (cityObject == null ? "" : cityObject.id) +
                "&mobile=" + PreferenceHelper.getInstance(activity).getString("mobile","")+
                "&random="+System.currentTimeMillis();
        // The separator depends on whether the URL already has a query. For example, a URL ending
        // in /member gets ?source=android&..., while one ending in /member?a=1 gets
        // &source=android&....
        if(memberUrl.contains("?")){
            memberUrl += "&"+params;
        }else{
            memberUrl += "?"+params;
        }
        webView.loadUrl(memberUrl);
    }

    @Override
    public void initListener() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never follows a link on its own.
                // Same-host links are reloaded into this view, and anything else goes to
                // ACTION_VIEW. A URI with no host, such as tel:123, also goes outside. If no app
                // can handle it, the link is dropped.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(memberHost)) {
                    view.loadUrl(url);
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app can open this link
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar stays visible from page start until onPageFinished hides it
                // again.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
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
        webView.setWebChromeClient(new WebChromeClient(){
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
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The web page's title replaces the native title text each time a page reports
                // one.
                webViewTitleTv.setText(title);
                super.onReceivedTitle(view, title);
            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the base class finishes its teardown first; after it returns, the
        // bound view fields are null.
        ButterKnife.unbind(this);
    }
}
