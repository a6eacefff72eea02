/*
 * Connects LongOrderDetailActivity to its layout by looking up five views by id and storing each
 * in the matching field, then sets those fields back to null on unbind.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LongOrderDetailActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderjiazheng.LongOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and castView fails if the view
   * is not of the field's type, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cancel_des, "field 'cancelDes'");
    target.cancelDes = finder.castView(view, R.id.cancel_des, "field 'cancelDes'");
    view = finder.findRequiredView(source, R.id.order_tabs, "field 'orderTabs'");
    target.orderTabs = finder.castView(view, R.id.order_tabs, "field 'orderTabs'");
    view = finder.findRequiredView(source, R.id.order_pager, "field 'orderPager'");
    target.orderPager = finder.castView(view, R.id.order_pager, "field 'orderPager'");
  }

  /**
   * Drops every bound view reference so the activity no longer holds views from the layout it was
   * bound to.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.title = null;
    target.cancelDes = null;
    target.orderTabs = null;
    target.orderPager = null;
  }
}
