/*
 * Fills OrderFragment's tab strip and pager fields from the inflated view by id. ButterKnife's
 * findRequiredView throws if either view is missing, and castView converts the view to the field's
 * type. unbind clears both fields so the fragment no longer holds the views.
 */
package com.quabevia.jiazheng.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garroza.base.view.PagerSlidingTabStrip;
import com.quabevia.jiazheng.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tabs, "field 'order_tabs'");
    target.order_tabs = finder.castView(view, R.id.order_tabs, "field 'order_tabs'");
    view = finder.findRequiredView(source, R.id.order_pager, "field 'order_pager'");
    target.order_pager = finder.castView(view, R.id.order_pager, "field 'order_pager'");
  }

  @Override public void unbind(T target) {
    target.order_tabs = null;
    target.order_pager = null;
  }
}
