/*
 * Connects SuiyiActivity's eight view fields to its layout: the title bar, the grid, the list and
 * the three banner views. bind looks each one up by resource id in source and casts it to the
 * field's declared type. unbind nulls the same eight fields so the activity no longer holds the
 * views.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class SuiyiActivity$$ViewBinder<T extends SuiyiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception naming the quoted field if the id is absent, so every
    // one of these eight views must exist in the layout.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The three banner views are bound like the rest, even though SuiyiActivity fills them only
    // after its data request succeeds.
    view = finder.findRequiredView(source, R.id.index_view_flow, "field 'indexViewFlow'");
    target.indexViewFlow = finder.castView(view, R.id.index_view_flow, "field 'indexViewFlow'");
    view = finder.findRequiredView(source, R.id.index_viewflowindic, "field 'indexViewflowindic'");
    target.indexViewflowindic = finder.castView(view, R.id.index_viewflowindic, "field 'indexViewflowindic'");
    view = finder.findRequiredView(source, R.id.index_show_banner_fl, "field 'indexShowBannerFl'");
    target.indexShowBannerFl = finder.castView(view, R.id.index_show_banner_fl, "field 'indexShowBannerFl'");
  }

  /**
   * Clears exactly the fields bind set. It leaves alone the adapters and listeners already
   * attached to those views.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.gridview = null;
    target.listview = null;
    target.indexViewFlow = null;
    target.indexViewflowindic = null;
    target.indexShowBannerFl = null;
  }
}
