/*
 * Connects ReserverActivity's view fields to the views in a layout and later drops those
 * references. bind looks up each id in source through the ButterKnife Finder, casts the view to
 * the field's declared type and stores it on target; unbind sets the same fields back to null. The
 * list here matches the @Bind annotations in ReserverActivity, so adding, renaming or retyping a
 * bound field there needs a matching lookup pair in bind and a line in unbind. bind can only
 * succeed once the source holds the full layout, because every lookup is required.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * T can be ReserverActivity or any subclass of it. The fields are assigned directly rather than
 * through setters, so they must stay non-private and reachable from this package.
 */
public class ReserverActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderjiazheng.ReserverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each call is the description ButterKnife puts in its error when a view
   * is missing or has the wrong type. Lookups run in field order and stop at the first failure, so
   * one bad id leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails instead of returning null, so every id used here must exist in the
    // layout that source holds.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.date_grid, "field 'dateGrid'");
    target.dateGrid = finder.castView(view, R.id.date_grid, "field 'dateGrid'");
    view = finder.findRequiredView(source, R.id.choose_address, "field 'choose_address'");
    target.choose_address = finder.castView(view, R.id.choose_address, "field 'choose_address'");
    view = finder.findRequiredView(source, R.id.horizontal_scroll, "field 'horizontalScroll'");
    target.horizontalScroll = finder.castView(view, R.id.horizontal_scroll, "field 'horizontalScroll'");
    // castView takes its target type from the field it is assigned to: time_grid becomes an
    // ExpandGridView and date_grid a GridView. A layout view of another class therefore fails
    // during binding rather than at first use.
    view = finder.findRequiredView(source, R.id.time_grid, "field 'timeGrid'");
    target.timeGrid = finder.castView(view, R.id.time_grid, "field 'timeGrid'");
    view = finder.findRequiredView(source, R.id.coupon_info_tv, "field 'couponInfoTv'");
    target.couponInfoTv = finder.castView(view, R.id.coupon_info_tv, "field 'couponInfoTv'");
    view = finder.findRequiredView(source, R.id.cancel_coupon, "field 'cancelCoupon'");
    target.cancelCoupon = finder.castView(view, R.id.cancel_coupon, "field 'cancelCoupon'");
    view = finder.findRequiredView(source, R.id.coupon_line, "field 'couponLine'");
    target.couponLine = finder.castView(view, R.id.coupon_line, "field 'couponLine'");
    view = finder.findRequiredView(source, R.id.add_remarks_tv, "field 'addRemarksTv'");
    target.addRemarksTv = finder.castView(view, R.id.add_remarks_tv, "field 'addRemarksTv'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'addRemarks'");
    target.addRemarks = finder.castView(view, R.id.add_remarks, "field 'addRemarks'");
    view = finder.findRequiredView(source, R.id.right_scroll_image, "field 'right_scroll_image'");
    target.right_scroll_image = finder.castView(view, R.id.right_scroll_image, "field 'right_scroll_image'");
    view = finder.findRequiredView(source, R.id.left_scroll_image, "field 'left_scroll_image'");
    target.left_scroll_image = finder.castView(view, R.id.left_scroll_image, "field 'left_scroll_image'");
    view = finder.findRequiredView(source, R.id.service_address, "field 'service_address'");
    target.service_address = finder.castView(view, R.id.service_address, "field 'service_address'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'date_time_layout'");
    target.date_time_layout = finder.castView(view, R.id.date_time_layout, "field 'date_time_layout'");
    // expression, should_money and result_money are the price views that the activity rewrites in
    // refreshPriceDisplay.
    view = finder.findRequiredView(source, R.id.expression, "field 'expression'");
    target.expression = finder.castView(view, R.id.expression, "field 'expression'");
    view = finder.findRequiredView(source, R.id.should_money, "field 'should_money'");
    target.should_money = finder.castView(view, R.id.should_money, "field 'should_money'");
    view = finder.findRequiredView(source, R.id.reserver, "field 'reserver'");
    target.reserver = finder.castView(view, R.id.reserver, "field 'reserver'");
    view = finder.findRequiredView(source, R.id.rate_des, "field 'rate_des'");
    target.rate_des = finder.castView(view, R.id.rate_des, "field 'rate_des'");
    view = finder.findRequiredView(source, R.id.result_money, "field 'result_money'");
    target.result_money = finder.castView(view, R.id.result_money, "field 'result_money'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.rate_layout, "field 'rate_layout'");
    target.rate_layout = finder.castView(view, R.id.rate_layout, "field 'rate_layout'");
    view = finder.findRequiredView(source, R.id.tool_layout, "field 'tool_layout'");
    target.tool_layout = finder.castView(view, R.id.tool_layout, "field 'tool_layout'");
    // The id and the field both keep the spelling rete_iamge_layout, and it must match the layout
    // id and the activity field exactly.
    view = finder.findRequiredView(source, R.id.rete_iamge_layout, "field 'rete_iamge_layout'");
    target.rete_iamge_layout = finder.castView(view, R.id.rete_iamge_layout, "field 'rete_iamge_layout'");
    view = finder.findRequiredView(source, R.id.tool_tv, "field 'tool_tv'");
    target.tool_tv = finder.castView(view, R.id.tool_tv, "field 'tool_tv'");
    view = finder.findRequiredView(source, R.id.load_time_fail, "field 'load_time_fail'");
    target.load_time_fail = finder.castView(view, R.id.load_time_fail, "field 'load_time_fail'");
    view = finder.findRequiredView(source, R.id.coupon_image_end, "field 'coupon_image_end'");
    target.coupon_image_end = finder.castView(view, R.id.coupon_image_end, "field 'coupon_image_end'");
    view = finder.findRequiredView(source, R.id.employee_layout, "field 'employee_layout'");
    target.employee_layout = finder.castView(view, R.id.employee_layout, "field 'employee_layout'");
    // employee_ed is bound as an EditText; submitOrder reads its text.
    view = finder.findRequiredView(source, R.id.employee_ed, "field 'employee_ed'");
    target.employee_ed = finder.castView(view, R.id.employee_ed, "field 'employee_ed'");
    view = finder.findRequiredView(source, R.id.rate_show_detail, "field 'rate_show_detail'");
    target.rate_show_detail = finder.castView(view, R.id.rate_show_detail, "field 'rate_show_detail'");
    view = finder.findRequiredView(source, R.id.rate_des_layout, "field 'rate_des_layout'");
    target.rate_des_layout = finder.castView(view, R.id.rate_des_layout, "field 'rate_des_layout'");
    view = finder.findRequiredView(source, R.id.address_info_layout, "field 'address_info_layout'");
    target.address_info_layout = finder.castView(view, R.id.address_info_layout, "field 'address_info_layout'");
    view = finder.findRequiredView(source, R.id.contacts_name, "field 'contacts_name'");
    target.contacts_name = finder.castView(view, R.id.contacts_name, "field 'contacts_name'");
    view = finder.findRequiredView(source, R.id.contacts_mobile, "field 'contacts_mobile'");
    target.contacts_mobile = finder.castView(view, R.id.contacts_mobile, "field 'contacts_mobile'");
    view = finder.findRequiredView(source, R.id.address_hint, "field 'address_hint'");
    target.address_hint = finder.castView(view, R.id.address_hint, "field 'address_hint'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'service_name'");
    target.service_name = finder.castView(view, R.id.service_name, "field 'service_name'");
  }

  /**
   * Clears, in the same order, every field that bind sets, so the activity stops holding its
   * views. Any field added to bind needs a line here too. Code that reads these fields after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.dateGrid = null;
    target.choose_address = null;
    target.horizontalScroll = null;
    target.timeGrid = null;
    target.couponInfoTv = null;
    target.cancelCoupon = null;
    target.couponLine = null;
    target.addRemarksTv = null;
    target.addRemarks = null;
    target.right_scroll_image = null;
    target.left_scroll_image = null;
    target.service_address = null;
    target.date_time_layout = null;
    target.expression = null;
    target.should_money = null;
    target.reserver = null;
    target.rate_des = null;
    target.result_money = null;
    target.back_textview = null;
    target.rate_layout = null;
    target.tool_layout = null;
    target.rete_iamge_layout = null;
    target.tool_tv = null;
    target.load_time_fail = null;
    target.coupon_image_end = null;
    target.employee_layout = null;
    target.employee_ed = null;
    target.rate_show_detail = null;
    target.rate_des_layout = null;
    target.address_info_layout = null;
    target.contacts_name = null;
    target.contacts_mobile = null;
    target.address_hint = null;
    target.service_name = null;
  }
}
