/*
 * ButterKnife view binder for WebViewActivity. bind looks up each of five views by id in source,
 * casts it and stores it in the matching field of the target. unbind sets the same five fields
 * back to null.
 */
package com.quabevia.jiazheng.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks this id, so every id
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title_text_view, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webView_title_tv, "field 'mWebViewTitleTv'");
    target.mWebViewTitleTv = finder.castView(view, R.id.webView_title_tv, "field 'mWebViewTitleTv'");
    view = finder.findRequiredView(source, R.id.wash_detail, "field 'subClick'");
    target.subClick = finder.castView(view, R.id.wash_detail, "field 'subClick'");
  }

  /**
   * After this call the five fields are null, so the activity must not touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mWebViewTitleTv = null;
    target.subClick = null;
  }
}
