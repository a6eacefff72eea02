/*
 * Connects the five view fields of ProDesWebViewActivity to the views in its layout, and
 * disconnects them again. bind looks up each id through the Finder and casts the view to the
 * field's type; unbind nulls the same five fields, so the activity no longer holds the views.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ProDesWebViewActivity$$ViewBinder<T extends ProDesWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, and castView fails when the view is not
        // of the field's type; the quoted field name goes into that error message.
        view = (View) finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
        target.mTitleTextView = (TextView) finder.castView(view, R.id.title_text_view, "field 'mTitleTextView'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.webView_title_tv, "field 'mWebViewTitleTv'");
        target.mWebViewTitleTv = (TextView) finder.castView(view, R.id.webView_title_tv, "field 'mWebViewTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.reserver_tv, "field 'reserverTv'");
        target.reserverTv = (TextView) finder.castView(view, R.id.reserver_tv, "field 'reserverTv'");
    }

    /**
     * Clears exactly the fields that bind set; after this, activity code that touches them sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.mTitleTextView = null;
        target.mProgressBar = null;
        target.mWebView = null;
        target.mWebViewTitleTv = null;
        target.reserverTv = null;
    }
}
