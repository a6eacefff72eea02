/*
 * Binds EvaluateFragment's list, loading indicator and failure text to their views by id, and
 * clears the three fields on unbind.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.load.AVLoadingIndicatorView;

public class EvaluateFragment$$ViewBinder<T extends EvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the field when the id is absent; castView casts to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView lands here.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.loadingBar = null;
    target.loadFail = null;
  }
}
