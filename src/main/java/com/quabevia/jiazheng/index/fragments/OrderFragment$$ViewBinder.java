/*
 * Binds the eight views OrderFragment declares: each one is looked up by its id in the source
 * view, cast to the field's type and stored on the fragment. unbind sets every one of those fields
 * back to null. A missing id makes the required lookup fail, and a view of the wrong type makes
 * the cast fail.
 */
package com.quabevia.jiazheng.index.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garroza.base.view.PagerSlidingTabStrip;
import com.quabevia.jiazheng.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup order is free, since each assignment only depends on its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tabs, "field 'order_tabs'");
    target.order_tabs = finder.castView(view, R.id.order_tabs, "field 'order_tabs'");
    view = finder.findRequiredView(source, R.id.order_pager, "field 'order_pager'");
    target.order_pager = finder.castView(view, R.id.order_pager, "field 'order_pager'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.order_line, "field 'order_line'");
    // order_line is declared as a plain View, so it is stored without a cast; OrderFragment only
    // uses it as the anchor for the order type popup.
    target.order_line = view;
    view = finder.findRequiredView(source, R.id.anim_image, "field 'anim_image'");
    target.anim_image = finder.castView(view, R.id.anim_image, "field 'anim_image'");
    view = finder.findRequiredView(source, R.id.title_tv_layout, "field 'title_tv_layout'");
    target.title_tv_layout = finder.castView(view, R.id.title_tv_layout, "field 'title_tv_layout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.customer, "field 'customer'");
    target.customer = finder.castView(view, R.id.customer, "field 'customer'");
  }

  /**
   * Nulls every field bind assigned, so the fragment stops pointing at the destroyed views.
   */
  @Override public void unbind(T target) {
    target.order_tabs = null;
    target.order_pager = null;
    target.title_tv = null;
    target.order_line = null;
    target.anim_image = null;
    target.title_tv_layout = null;
    target.rootLayout = null;
    target.customer = null;
  }
}
