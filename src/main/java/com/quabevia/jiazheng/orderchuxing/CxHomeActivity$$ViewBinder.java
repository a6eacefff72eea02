/*
 * Binds the bookable-ride screen's views to the fields of a CxHomeActivity and later clears them.
 * bind looks up each view by resource id in the given source and casts it to the field's declared
 * type. unbind sets those same fields back to null. Every view is looked up as required, so each
 * id must exist in the layout the activity inflates. bind must run before any code reads these
 * fields, and unbind must not be followed by further view access.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Generic over the activity type so that subclasses of CxHomeActivity can reuse the same binder,
 * because every assignment goes through target.
 */
public class CxHomeActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderchuxing.CxHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills all thirty view fields in the order they are declared in the activity. source is
   * whatever the Finder searches, such as the activity or its root view, and each lookup goes
   * through finder.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so a
    // layout missing one of these views stops binding at that point. Fields listed after it stay
    // unset.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    // castView converts the found View to the field's type, such as TextView here. A layout that
    // uses a different widget class for this id fails at this cast rather than later at first use.
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contact_mobile, "field 'contactMobile'");
    target.contactMobile = finder.castView(view, R.id.contact_mobile, "field 'contactMobile'");
    view = finder.findRequiredView(source, R.id.help_other, "field 'help_other'");
    target.help_other = finder.castView(view, R.id.help_other, "field 'help_other'");
    view = finder.findRequiredView(source, R.id.time_image, "field 'timeImage'");
    target.timeImage = finder.castView(view, R.id.time_image, "field 'timeImage'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.up_address_image, "field 'upAddressImage'");
    target.upAddressImage = finder.castView(view, R.id.up_address_image, "field 'upAddressImage'");
    view = finder.findRequiredView(source, R.id.up_address, "field 'upAddress'");
    target.upAddress = finder.castView(view, R.id.up_address, "field 'upAddress'");
    view = finder.findRequiredView(source, R.id.up_address_endimage, "field 'upAddressEndimage'");
    target.upAddressEndimage = finder.castView(view, R.id.up_address_endimage, "field 'upAddressEndimage'");
    view = finder.findRequiredView(source, R.id.up_address_layout, "field 'upAddressLayout'");
    target.upAddressLayout = finder.castView(view, R.id.up_address_layout, "field 'upAddressLayout'");
    view = finder.findRequiredView(source, R.id.down_address_image, "field 'downAddressImage'");
    target.downAddressImage = finder.castView(view, R.id.down_address_image, "field 'downAddressImage'");
    view = finder.findRequiredView(source, R.id.down_address, "field 'downAddress'");
    target.downAddress = finder.castView(view, R.id.down_address, "field 'downAddress'");
    view = finder.findRequiredView(source, R.id.down_address_layout, "field 'downAddressLayout'");
    target.downAddressLayout = finder.castView(view, R.id.down_address_layout, "field 'downAddressLayout'");
    view = finder.findRequiredView(source, R.id.vehicle_type, "field 'vehicleType'");
    target.vehicleType = finder.castView(view, R.id.vehicle_type, "field 'vehicleType'");
    view = finder.findRequiredView(source, R.id.coupon_image, "field 'couponImage'");
    target.couponImage = finder.castView(view, R.id.coupon_image, "field 'couponImage'");
    view = finder.findRequiredView(source, R.id.coupon_des, "field 'couponDes'");
    target.couponDes = finder.castView(view, R.id.coupon_des, "field 'couponDes'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.expect_cost, "field 'expectCost'");
    target.expectCost = finder.castView(view, R.id.expect_cost, "field 'expectCost'");
    view = finder.findRequiredView(source, R.id.exprect_title, "field 'exprect_title'");
    target.exprect_title = finder.castView(view, R.id.exprect_title, "field 'exprect_title'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    // This field's name differs from its id: the ProgressBar with id estimate_money fills
    // estimate_money_bar.
    view = finder.findRequiredView(source, R.id.estimate_money, "field 'estimate_money_bar'");
    target.estimate_money_bar = finder.castView(view, R.id.estimate_money, "field 'estimate_money_bar'");
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'contact_layout'");
    target.contact_layout = finder.castView(view, R.id.contact_layout, "field 'contact_layout'");
    // The cancel-coupon icon and the coupon end icon live under ids prefixed miu_ while their
    // fields are named coupon_cancel and coupon_end.
    view = finder.findRequiredView(source, R.id.miu_coupon_cancel_endimage_cancel, "field 'coupon_cancel'");
    target.coupon_cancel = finder.castView(view, R.id.miu_coupon_cancel_endimage_cancel, "field 'coupon_cancel'");
    view = finder.findRequiredView(source, R.id.miu_coupon_end_image, "field 'coupon_end'");
    target.coupon_end = finder.castView(view, R.id.miu_coupon_end_image, "field 'coupon_end'");
    view = finder.findRequiredView(source, R.id.agin_get_fee, "field 'agin_get_fee'");
    target.agin_get_fee = finder.castView(view, R.id.agin_get_fee, "field 'agin_get_fee'");
    view = finder.findRequiredView(source, R.id.car_profile_fail, "field 'car_profile_fail'");
    target.car_profile_fail = finder.castView(view, R.id.car_profile_fail, "field 'car_profile_fail'");
  }

  /**
   * Drops every reference set in bind, so the activity no longer holds its views. Any listener or
   * callback that still touches these fields afterwards would see null.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.contactName = null;
    target.contactMobile = null;
    target.help_other = null;
    target.timeImage = null;
    target.time = null;
    target.timeLayout = null;
    target.upAddressImage = null;
    target.upAddress = null;
    target.upAddressEndimage = null;
    target.upAddressLayout = null;
    target.downAddressImage = null;
    target.downAddress = null;
    target.downAddressLayout = null;
    target.vehicleType = null;
    target.couponImage = null;
    target.couponDes = null;
    target.coupon = null;
    target.couponLayout = null;
    target.expectCost = null;
    target.exprect_title = null;
    target.nextBtn = null;
    target.estimate_money_bar = null;
    target.contact_layout = null;
    target.coupon_cancel = null;
    target.coupon_end = null;
    target.agin_get_fee = null;
    target.car_profile_fail = null;
  }
}
