package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;

/**
 * 图文详情: the product's description page (the "url" argument) in a WebView. The page is loaded
 * the first time the tab is shown (lazyLoad), not when the booking screen opens.
 */
public class WebDesFragment extends BaseFragment {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    private String url;
    private boolean pageRequested;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_des, null);
    }

    @Override
    public void initView(View view) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 在当前的webview中跳转到新的url
                // Returning true after loading the url keeps followed links in this WebView
                // instead of handing them to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar shows for every page load, including followed links, and hides when that
                // page finishes.
                ViewUtils.setVisible(progressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewUtils.setGone(progressBar);
            }
        });
    }

    @Override
    public void initData() {
        // The fragment must be created with arguments. Without a "url" entry, url is null and the
        // tab stays empty.
        url = getArguments().getString("url");
    }

    @Override
    public void initListener() {
    }

    /**
     * Loads the page once, when the tab is first shown with its view built; a product with no
     * description page shows an empty tab.
     */
    @Override
    public void lazyLoad() {
        // webView is null until the view is built. Nothing is marked in that case, so a later call
        // still loads.
        if (!pageRequested && webView != null) {
            pageRequested = true;
            if (!StringUtils.StringIsEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // A rebuilt view is a new, empty WebView: it loads the page again when shown.
        pageRequested = false;
    }
}
