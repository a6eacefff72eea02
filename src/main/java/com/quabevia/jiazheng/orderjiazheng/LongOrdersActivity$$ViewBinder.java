/*
 * Connects LongOrdersActivity to its layout by looking up five views by id and storing each in the
 * matching field, then sets those fields back to null on unbind.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LongOrdersActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderjiazheng.LongOrdersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from source, and castView fails if the
   * view's class does not fit the field, so every one of these ids must be present in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
  }

  /**
   * Releases each bound view so the activity keeps no references to the old layout's views.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.title = null;
    target.listView = null;
    target.loadFail = null;
    target.loadFailLayout = null;
  }
}
