/*
 * ButterKnife binder that copies six views from the activity's layout into the matching fields of
 * CityListActivity and later clears them. bind looks up each id with findRequiredView, then casts
 * the view to the field's declared type. unbind nulls the same six fields so the activity no
 * longer holds references to those views.
 */
package com.quabevia.jiazheng.address;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CityListActivity$$ViewBinder<T extends com.quabevia.jiazheng.address.CityListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines repeats one pattern, finding the view by id and then casting it. A layout
   * missing any of these ids therefore fails here, with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.city_listView, "field 'cityListView'");
    target.cityListView = finder.castView(view, R.id.city_listView, "field 'cityListView'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
  }

  /**
   * This must mirror bind, so every field assigned there is reset to null here.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.cityListView = null;
    target.loadFail = null;
    target.loadFailLayout = null;
  }
}
