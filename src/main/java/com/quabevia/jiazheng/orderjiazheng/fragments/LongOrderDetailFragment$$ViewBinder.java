/*
 * Binds the three views of LongOrderDetailFragment's layout to its fields by id, and clears them
 * again, so the fragment's list, failure text and progress bar are set only between bind and
 * unbind.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LongOrderDetailFragment$$ViewBinder<T extends LongOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's type; a missing id or a wrong
   * view type fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this runs, the fragment's listView is null, and its network callbacks use that to tell
   * that the view is gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.loadFail = null;
    target.progressBar = null;
  }
}
