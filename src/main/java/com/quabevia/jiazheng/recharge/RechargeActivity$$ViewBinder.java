/*
 * Connects RechargeActivity's nine @Bind fields to views in its layout and clears them again. bind
 * fetches each id through the ButterKnife finder and casts it to the declared field type, such as
 * ViewPager or PagerSlidingTabStrip. unbind nulls the same nine fields in the same order. The
 * activity reaches these views only through these fields, so any use after unbind meets null.
 */
package com.quabevia.jiazheng.recharge;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garroza.base.view.PagerSlidingTabStrip;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.AutoScrollTextView;

public class RechargeActivity$$ViewBinder<T extends com.quabevia.jiazheng.recharge.RechargeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail with the quoted
   * field name. A view of the wrong type makes the cast fail the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.tv_recharge_history, "field 'tvRechargeHistory'");
    target.tvRechargeHistory = finder.castView(view, R.id.tv_recharge_history, "field 'tvRechargeHistory'");
    view = finder.findRequiredView(source, R.id.tv_recharge_available, "field 'tvRechargeAvailable'");
    target.tvRechargeAvailable = finder.castView(view, R.id.tv_recharge_available, "field 'tvRechargeAvailable'");
    view = finder.findRequiredView(source, R.id.notice_tv, "field 'notice_tv'");
    target.notice_tv = finder.castView(view, R.id.notice_tv, "field 'notice_tv'");
    view = finder.findRequiredView(source, R.id.recharge_tabs, "field 'rechargeTabs'");
    target.rechargeTabs = finder.castView(view, R.id.recharge_tabs, "field 'rechargeTabs'");
    view = finder.findRequiredView(source, R.id.recharge_viewPager, "field 'rechargeViewPager'");
    target.rechargeViewPager = finder.castView(view, R.id.recharge_viewPager, "field 'rechargeViewPager'");
    view = finder.findRequiredView(source, R.id.layout_recharge_consume_record, "field 'layoutRechargeConsumeRecord'");
    target.layoutRechargeConsumeRecord = finder.castView(view, R.id.layout_recharge_consume_record, "field 'layoutRechargeConsumeRecord'");
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'notice_layout'");
    target.notice_layout = finder.castView(view, R.id.notice_layout, "field 'notice_layout'");
    view = finder.findRequiredView(source, R.id.recharge_image, "field 'rechargeImage'");
    target.rechargeImage = finder.castView(view, R.id.recharge_image, "field 'rechargeImage'");
  }

  /**
   * This must mirror bind: a field that is set there but not cleared here keeps its view
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.tvRechargeHistory = null;
    target.tvRechargeAvailable = null;
    target.notice_tv = null;
    target.rechargeTabs = null;
    target.rechargeViewPager = null;
    target.layoutRechargeConsumeRecord = null;
    target.notice_layout = null;
    target.rechargeImage = null;
  }
}
