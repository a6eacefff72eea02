/*
 * Fills the activity's back button, tab strip and pager fields by looking up their view ids in the
 * given source, and clears them again on unbind. Each lookup is required, so a layout lacking any
 * of the three ids makes bind fail rather than leave a field null.
 */
package com.quabevia.jiazheng.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garroza.base.view.PagerSlidingTabStrip;
import com.quabevia.jiazheng.R;

public  class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView casts the found view to the field's declared type, and the description string names
    // the field so a failure reports which one it was filling.
    target.back_textview = finder.castView((View) finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'"), R.id.back_textview, "field 'back_textview'");
    target.mTabs = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_tabs, "field 'mTabs'"), R.id.order_detail_tabs, "field 'mTabs'");
    target.mPager = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_pager, "field 'mPager'"), R.id.order_detail_pager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields drops the activity's references to its views after unbind.
    target.back_textview = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
