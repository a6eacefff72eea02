/*
 * Fills each view field of a CycleOrderDetailActivity from its layout, and later clears those
 * fields. bind looks up every view by its resource id through the ButterKnife Finder, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null.
 * The two methods must stay in step, because a field added to only one of them is either never
 * filled or never released. The activity's @Bind annotations list the same ids and field names, so
 * all three must change together when the layout changes.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The binder writes the target's fields directly, so those fields must be visible within this
 * package and cannot be private. The type bound lets the same binder accept the activity or any
 * subclass of it.
 */
public class CycleOrderDetailActivity$$ViewBinder<T extends CycleOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are looked up in, and it is passed unchanged to every Finder
   * call. The layout must already be in place when bind runs, or the lookups find nothing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines below finds one view,
    // then casts and assigns it.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // missing view stops binding here instead of leaving a silent null. Fields after the failing
    // one stay unset.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    // castView casts to the field's type, TextView here. If the layout puts a different widget
    // class under this id, the cast fails and the quoted text appears in the error.
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.order_status_title, "field 'orderStatusTitle'");
    target.orderStatusTitle = finder.castView(view, R.id.order_status_title, "field 'orderStatusTitle'");
    view = finder.findRequiredView(source, R.id.cancel_layout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancel_layout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.cancel_lately, "field 'cancelLately'");
    target.cancelLately = finder.castView(view, R.id.cancel_lately, "field 'cancelLately'");
    view = finder.findRequiredView(source, R.id.date_time_lately, "field 'dateTimeLately'");
    target.dateTimeLately = finder.castView(view, R.id.date_time_lately, "field 'dateTimeLately'");
    view = finder.findRequiredView(source, R.id.service_money_lately, "field 'serviceMoneyLately'");
    target.serviceMoneyLately = finder.castView(view, R.id.service_money_lately, "field 'serviceMoneyLately'");
    view = finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo'");
    target.employeeNo = finder.castView(view, R.id.employee_no, "field 'employeeNo'");
    view = finder.findRequiredView(source, R.id.call_employee, "field 'callEmployee'");
    target.callEmployee = finder.castView(view, R.id.call_employee, "field 'callEmployee'");
    view = finder.findRequiredView(source, R.id.product_layout, "field 'productLayout'");
    target.productLayout = finder.castView(view, R.id.product_layout, "field 'productLayout'");
    view = finder.findRequiredView(source, R.id.service_party, "field 'serviceParty'");
    target.serviceParty = finder.castView(view, R.id.service_party, "field 'serviceParty'");
    view = finder.findRequiredView(source, R.id.fetch_address, "field 'fetchAddress'");
    target.fetchAddress = finder.castView(view, R.id.fetch_address, "field 'fetchAddress'");
    view = finder.findRequiredView(source, R.id.fetch_address_layout, "field 'fetchAddressLayout'");
    target.fetchAddressLayout = finder.castView(view, R.id.fetch_address_layout, "field 'fetchAddressLayout'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.pay_type_layout, "field 'payTypeLayout'");
    target.payTypeLayout = finder.castView(view, R.id.pay_type_layout, "field 'payTypeLayout'");
    // evaluate is declared as a Button, so the layout element with this id must be a Button or a
    // subclass of Button.
    view = finder.findRequiredView(source, R.id.evaluate, "field 'evaluate'");
    target.evaluate = finder.castView(view, R.id.evaluate, "field 'evaluate'");
    view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
    target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.niu_icon, "field 'niuIcon'");
    target.niuIcon = finder.castView(view, R.id.niu_icon, "field 'niuIcon'");
    view = finder.findRequiredView(source, R.id.fail_tv, "field 'failTv'");
    target.failTv = finder.castView(view, R.id.fail_tv, "field 'failTv'");
    view = finder.findRequiredView(source, R.id.no_datas, "field 'noDatas'");
    target.noDatas = finder.castView(view, R.id.no_datas, "field 'noDatas'");
    // The lookups follow the field declaration order; that order only decides which error surfaces
    // first when several views are missing.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.service_count, "field 'serviceCount'");
    target.serviceCount = finder.castView(view, R.id.service_count, "field 'serviceCount'");
    view = finder.findRequiredView(source, R.id.service_count_layout, "field 'serviceCountLayout'");
    target.serviceCountLayout = finder.castView(view, R.id.service_count_layout, "field 'serviceCountLayout'");
    view = finder.findRequiredView(source, R.id.complete_count, "field 'completeCount'");
    target.completeCount = finder.castView(view, R.id.complete_count, "field 'completeCount'");
    view = finder.findRequiredView(source, R.id.complete_count_layout, "field 'completeCountLayout'");
    target.completeCountLayout = finder.castView(view, R.id.complete_count_layout, "field 'completeCountLayout'");
    view = finder.findRequiredView(source, R.id.cancel_count, "field 'cancelCount'");
    target.cancelCount = finder.castView(view, R.id.cancel_count, "field 'cancelCount'");
    view = finder.findRequiredView(source, R.id.cancel_count_layout, "field 'cancelCountLayout'");
    target.cancelCountLayout = finder.castView(view, R.id.cancel_count_layout, "field 'cancelCountLayout'");
    view = finder.findRequiredView(source, R.id.child_order_id, "field 'childOrderId'");
    target.childOrderId = finder.castView(view, R.id.child_order_id, "field 'childOrderId'");
    // The last of the 36 fields bound here. Every one of them also needs a matching line in
    // unbind.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder'");
    target.cancelOrder = finder.castView(view, R.id.cancel_order, "field 'cancelOrder'");
  }

  /**
   * Touches no views; it only drops the references so the target no longer holds them.
   */
  @Override public void unbind(T target) {
    // Each field filled in bind is nulled here. Code that reads a view field after unbind gets
    // null.
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.orderStatusTitle = null;
    target.cancelLayout = null;
    target.typeName = null;
    target.orderId = null;
    target.orderMoney = null;
    target.dateTime = null;
    target.cancelLately = null;
    target.dateTimeLately = null;
    target.serviceMoneyLately = null;
    target.employeeNo = null;
    target.callEmployee = null;
    target.productLayout = null;
    target.serviceParty = null;
    target.fetchAddress = null;
    target.fetchAddressLayout = null;
    target.contactName = null;
    target.payType = null;
    target.payTypeLayout = null;
    target.evaluate = null;
    target.linePay = null;
    target.bottomLayout = null;
    target.niuIcon = null;
    target.failTv = null;
    target.noDatas = null;
    target.scrollView = null;
    target.serviceCount = null;
    target.serviceCountLayout = null;
    target.completeCount = null;
    target.completeCountLayout = null;
    target.cancelCount = null;
    target.cancelCountLayout = null;
    target.childOrderId = null;
    target.cancelOrder = null;
  }
}
