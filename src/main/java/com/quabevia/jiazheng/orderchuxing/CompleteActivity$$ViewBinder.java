/*
 * Assigns all forty view fields of CompleteActivity by resource id, and clears them again. bind
 * looks up each id in the source through the Finder, casts the view it finds to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. Both
 * methods walk the same field list, so a field added to one must be added to the other. Every id
 * must exist in the view hierarchy the source gives when bind runs.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The bound T is CompleteActivity or a subclass, so bind and unbind can assign its fields
 * directly. Those fields carry no access modifier, which only works because both classes are in
 * the orderchuxing package.
 */
public class CompleteActivity$$ViewBinder<T extends CompleteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one find-then-cast pair per field, in a fixed order. findRequiredView throws if the id is
   * absent, and the quoted description appears in the message. A missing view therefore stops
   * binding at that field, and later fields stay unassigned. castView casts to the field's
   * declared type, so a layout view of another class fails at that step instead.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the cast on the next line consumes each value before
    // it is overwritten.
    View view;
    // The quoted description only feeds error messages. It should name the field assigned on the
    // next line so that a failure points to the right member.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.status_gridView, "field 'status_gridView'");
    target.status_gridView = finder.castView(view, R.id.status_gridView, "field 'status_gridView'");
    // Id and field spellings do not always match (cancel_layout goes to cancelLayout), so each
    // pair must be read as written rather than derived from the other.
    view = finder.findRequiredView(source, R.id.cancel_layout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancel_layout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.start_location, "field 'startLocation'");
    target.startLocation = finder.castView(view, R.id.start_location, "field 'startLocation'");
    view = finder.findRequiredView(source, R.id.end_location, "field 'endLocation'");
    target.endLocation = finder.castView(view, R.id.end_location, "field 'endLocation'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.minus_money, "field 'minusMoney'");
    target.minusMoney = finder.castView(view, R.id.minus_money, "field 'minusMoney'");
    view = finder.findRequiredView(source, R.id.minus_money_layout, "field 'minusMoneyLayout'");
    target.minusMoneyLayout = finder.castView(view, R.id.minus_money_layout, "field 'minusMoneyLayout'");
    view = finder.findRequiredView(source, R.id.estimate_money, "field 'estimateMoney'");
    target.estimateMoney = finder.castView(view, R.id.estimate_money, "field 'estimateMoney'");
    view = finder.findRequiredView(source, R.id.estimate_money_layout, "field 'estimateMoneyLayout'");
    target.estimateMoneyLayout = finder.castView(view, R.id.estimate_money_layout, "field 'estimateMoneyLayout'");
    view = finder.findRequiredView(source, R.id.actual_money, "field 'actualMoney'");
    target.actualMoney = finder.castView(view, R.id.actual_money, "field 'actualMoney'");
    view = finder.findRequiredView(source, R.id.actual_money_layout, "field 'actualMoneyLayout'");
    target.actualMoneyLayout = finder.castView(view, R.id.actual_money_layout, "field 'actualMoneyLayout'");
    view = finder.findRequiredView(source, R.id.service_party, "field 'serviceParty'");
    target.serviceParty = finder.castView(view, R.id.service_party, "field 'serviceParty'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    // The field keeps the spelling vehicel_name, so the id, the description and the field name all
    // have to agree on it.
    view = finder.findRequiredView(source, R.id.vehicel_name, "field 'vehicel_name'");
    target.vehicel_name = finder.castView(view, R.id.vehicel_name, "field 'vehicel_name'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.pay_type_layout, "field 'payTypeLayout'");
    target.payTypeLayout = finder.castView(view, R.id.pay_type_layout, "field 'payTypeLayout'");
    view = finder.findRequiredView(source, R.id.evaluate_service, "field 'evaluateService'");
    target.evaluateService = finder.castView(view, R.id.evaluate_service, "field 'evaluateService'");
    view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluateLayout'");
    target.evaluateLayout = finder.castView(view, R.id.evaluate_layout, "field 'evaluateLayout'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'date_time_layout'");
    target.date_time_layout = finder.castView(view, R.id.date_time_layout, "field 'date_time_layout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ok_complete, "field 'okComplete'");
    target.okComplete = finder.castView(view, R.id.ok_complete, "field 'okComplete'");
    view = finder.findRequiredView(source, R.id.evaluate, "field 'evaluate'");
    target.evaluate = finder.castView(view, R.id.evaluate, "field 'evaluate'");
    view = finder.findRequiredView(source, R.id.botton_layout, "field 'bottonLayout'");
    target.bottonLayout = finder.castView(view, R.id.botton_layout, "field 'bottonLayout'");
    view = finder.findRequiredView(source, R.id.order_status_title, "field 'order_status_title'");
    target.order_status_title = finder.castView(view, R.id.order_status_title, "field 'order_status_title'");
    view = finder.findRequiredView(source, R.id.carPlateId, "field 'carPlateId'");
    target.carPlateId = finder.castView(view, R.id.carPlateId, "field 'carPlateId'");
    view = finder.findRequiredView(source, R.id.employee_no, "field 'employee_no'");
    target.employee_no = finder.castView(view, R.id.employee_no, "field 'employee_no'");
    view = finder.findRequiredView(source, R.id.carModel, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.carModel, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.driver_info_layout, "field 'driver_info_layout'");
    target.driver_info_layout = finder.castView(view, R.id.driver_info_layout, "field 'driver_info_layout'");
    // This pair yields a RatingBar because the generic cast follows the target field's type, not
    // anything about the id.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar'");
    target.rating_bar = finder.castView(view, R.id.rating_bar, "field 'rating_bar'");
    view = finder.findRequiredView(source, R.id.call_phone_image, "field 'call_phone_image'");
    target.call_phone_image = finder.castView(view, R.id.call_phone_image, "field 'call_phone_image'");
    // The three diffenrence views are bound separately, so the layout and the text views inside it
    // can each be reached on their own.
    view = finder.findRequiredView(source, R.id.diffenrence_layout, "field 'diffenrence_layout'");
    target.diffenrence_layout = finder.castView(view, R.id.diffenrence_layout, "field 'diffenrence_layout'");
    view = finder.findRequiredView(source, R.id.diffenrence, "field 'diffenrence'");
    target.diffenrence = finder.castView(view, R.id.diffenrence, "field 'diffenrence'");
    view = finder.findRequiredView(source, R.id.diffenrence_title, "field 'diffenrence_title'");
    target.diffenrence_title = finder.castView(view, R.id.diffenrence_title, "field 'diffenrence_title'");
    view = finder.findRequiredView(source, R.id.already_pay, "field 'already_pay'");
    target.already_pay = finder.castView(view, R.id.already_pay, "field 'already_pay'");
  }

  /**
   * Drops every reference that bind stored, in the same order, so the activity no longer holds its
   * views. It uses no Finder and changes no view, so it also runs without error after a bind that
   * stopped partway.
   */
  @Override
  public void unbind(T target) {
    // Once this runs, any activity code that reads a view field gets null and would throw on use.
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.status_gridView = null;
    target.cancelLayout = null;
    target.typeName = null;
    target.startLocation = null;
    target.endLocation = null;
    target.coupon = null;
    target.couponLayout = null;
    target.minusMoney = null;
    target.minusMoneyLayout = null;
    target.estimateMoney = null;
    target.estimateMoneyLayout = null;
    target.actualMoney = null;
    target.actualMoneyLayout = null;
    target.serviceParty = null;
    target.dateTime = null;
    target.orderId = null;
    target.vehicel_name = null;
    target.payType = null;
    target.payTypeLayout = null;
    target.evaluateService = null;
    target.evaluateLayout = null;
    target.date_time_layout = null;
    target.scrollView = null;
    target.okComplete = null;
    target.evaluate = null;
    target.bottonLayout = null;
    target.order_status_title = null;
    target.carPlateId = null;
    target.employee_no = null;
    target.carModel = null;
    target.driver_info_layout = null;
    target.rating_bar = null;
    target.call_phone_image = null;
    target.diffenrence_layout = null;
    target.diffenrence = null;
    target.diffenrence_title = null;
    target.already_pay = null;
  }
}
