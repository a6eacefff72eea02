/*
 * Binds the four views that MemberFragment declares: each one is found by its id in the source
 * view, cast to the field's type and stored on the fragment, and unbind clears the same four
 * fields.
 */
package com.quabevia.jiazheng.index.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class MemberFragment$$ViewBinder<T extends MemberFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here; the quoted field
   * name is only the description used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_title_tv, "field 'webViewTitleTv'");
    target.webViewTitleTv = finder.castView(view, R.id.webView_title_tv, "field 'webViewTitleTv'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  /**
   * Clears the fields so the fragment no longer holds the old view tree after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.webViewTitleTv = null;
    target.rootLayout = null;
    target.progressBar = null;
    target.webView = null;
  }
}
