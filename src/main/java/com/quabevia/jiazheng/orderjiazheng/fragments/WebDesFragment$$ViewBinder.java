/*
 * Binds the WebView and the progress bar of WebDesFragment's layout to its fields by id, and
 * clears them when unbound.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class WebDesFragment$$ViewBinder<T extends WebDesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found by id and cast. A missing view or a wrong view type fails and
   * names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this, webView is null, which WebDesFragment's lazyLoad checks before loading.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
