/*
 * Connects HomeOrderDetailActivity's view fields to the views of its inflated layout, and
 * disconnects them again. bind looks up each resource id in source through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null. The two methods must list the same fields, and bind has to run after the
 * layout is set, because every lookup is required.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The type bound ties this binder to HomeOrderDetailActivity, whose package-private fields it
 * writes directly. A field that is renamed or made private there must be changed or removed here
 * too, or this class will not compile.
 */
public class HomeOrderDetailActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderjiazheng.HomeOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view by id in source and assigns it. The quoted description is
   * used only in exception text: findRequiredView throws when the id is absent, and a view whose
   * class does not match the field type fails in the cast. A single missing or retyped view in the
   * layout therefore aborts the whole bind, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups follow the activity's field declarations. The order only decides which field is
    // reported first when several views are missing.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    // The layout's status_gridView must be a GridView. The activity sets a fresh adapter on it for
    // orders that are not cancelled.
    view = finder.findRequiredView(source, R.id.status_gridView, "field 'statusGridView'");
    target.statusGridView = finder.castView(view, R.id.status_gridView, "field 'statusGridView'");
    view = finder.findRequiredView(source, R.id.order_status_title, "field 'orderStatusTitle'");
    target.orderStatusTitle = finder.castView(view, R.id.order_status_title, "field 'orderStatusTitle'");
    view = finder.findRequiredView(source, R.id.cancel_layout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancel_layout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
    // washProducts is declared as a ListView, so the layout's wash_products view must be one. It
    // holds the product rows, with a header row inserted first.
    view = finder.findRequiredView(source, R.id.wash_products, "field 'washProducts'");
    target.washProducts = finder.castView(view, R.id.wash_products, "field 'washProducts'");
    view = finder.findRequiredView(source, R.id.product_layout, "field 'productLayout'");
    target.productLayout = finder.castView(view, R.id.product_layout, "field 'productLayout'");
    // From here the money rows come in pairs: a text view for the amount and a layout that the
    // activity hides or shows as a whole. For example, minusMoneyLayout is hidden when
    // discountMoney is 0.
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.order_money_layout, "field 'orderMoneyLayout'");
    target.orderMoneyLayout = finder.castView(view, R.id.order_money_layout, "field 'orderMoneyLayout'");
    view = finder.findRequiredView(source, R.id.tools_money, "field 'toolsMoney'");
    target.toolsMoney = finder.castView(view, R.id.tools_money, "field 'toolsMoney'");
    view = finder.findRequiredView(source, R.id.tools_money_layout, "field 'toolsMoneyLayout'");
    target.toolsMoneyLayout = finder.castView(view, R.id.tools_money_layout, "field 'toolsMoneyLayout'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.minus_money, "field 'minusMoney'");
    target.minusMoney = finder.castView(view, R.id.minus_money, "field 'minusMoney'");
    view = finder.findRequiredView(source, R.id.minus_money_layout, "field 'minusMoneyLayout'");
    target.minusMoneyLayout = finder.castView(view, R.id.minus_money_layout, "field 'minusMoneyLayout'");
    view = finder.findRequiredView(source, R.id.actual_money, "field 'actualMoney'");
    target.actualMoney = finder.castView(view, R.id.actual_money, "field 'actualMoney'");
    view = finder.findRequiredView(source, R.id.actual_money_layout, "field 'actualMoneyLayout'");
    target.actualMoneyLayout = finder.castView(view, R.id.actual_money_layout, "field 'actualMoneyLayout'");
    view = finder.findRequiredView(source, R.id.pay_info_layout, "field 'payInfoLayout'");
    target.payInfoLayout = finder.castView(view, R.id.pay_info_layout, "field 'payInfoLayout'");
    view = finder.findRequiredView(source, R.id.service_party, "field 'serviceParty'");
    target.serviceParty = finder.castView(view, R.id.service_party, "field 'serviceParty'");
    view = finder.findRequiredView(source, R.id.fetch_address, "field 'fetchAddress'");
    target.fetchAddress = finder.castView(view, R.id.fetch_address, "field 'fetchAddress'");
    view = finder.findRequiredView(source, R.id.fetch_address_layout, "field 'fetchAddressLayout'");
    target.fetchAddressLayout = finder.castView(view, R.id.fetch_address_layout, "field 'fetchAddressLayout'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_layout, "field 'remarkLayout'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.pay_type_layout, "field 'payTypeLayout'");
    target.payTypeLayout = finder.castView(view, R.id.pay_type_layout, "field 'payTypeLayout'");
    view = finder.findRequiredView(source, R.id.evaluate_service, "field 'evaluateService'");
    target.evaluateService = finder.castView(view, R.id.evaluate_service, "field 'evaluateService'");
    view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluateLayout'");
    target.evaluateLayout = finder.castView(view, R.id.evaluate_layout, "field 'evaluateLayout'");
    // scrollView is the content container that the activity's page-state switch shows only in the
    // loaded state.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder'");
    target.cancelOrder = finder.castView(view, R.id.cancel_order, "field 'cancelOrder'");
    view = finder.findRequiredView(source, R.id.evaluate, "field 'evaluate'");
    target.evaluate = finder.castView(view, R.id.evaluate, "field 'evaluate'");
    // The description keeps the field name as it stands, pull_black, so the error message names
    // the real field.
    view = finder.findRequiredView(source, R.id.pull_black, "field 'pull_black'");
    target.pull_black = finder.castView(view, R.id.pull_black, "field 'pull_black'");
    view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
    target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
    view = finder.findRequiredView(source, R.id.botton_layout, "field 'bottonLayout'");
    target.bottonLayout = finder.castView(view, R.id.botton_layout, "field 'bottonLayout'");
    view = finder.findRequiredView(source, R.id.niu_icon, "field 'niuIcon'");
    target.niuIcon = finder.castView(view, R.id.niu_icon, "field 'niuIcon'");
    view = finder.findRequiredView(source, R.id.fail_tv, "field 'failTv'");
    target.failTv = finder.castView(view, R.id.fail_tv, "field 'failTv'");
    // niuIcon, failTv and noDatas are shown together for the no-network and failed states. failTv
    // also takes the retry click.
    view = finder.findRequiredView(source, R.id.no_datas, "field 'noDatas'");
    target.noDatas = finder.castView(view, R.id.no_datas, "field 'noDatas'");
    view = finder.findRequiredView(source, R.id.employee_name, "field 'employeeName'");
    target.employeeName = finder.castView(view, R.id.employee_name, "field 'employeeName'");
    view = finder.findRequiredView(source, R.id.tele_mobile, "field 'teleMobile'");
    target.teleMobile = finder.castView(view, R.id.tele_mobile, "field 'teleMobile'");
    // employee_image receives the employee photo through Glide when the loaded order has an
    // employee.
    view = finder.findRequiredView(source, R.id.employee_image, "field 'employee_image'");
    target.employee_image = finder.castView(view, R.id.employee_image, "field 'employee_image'");
    // deliveryMsgLayout is shown only when the order has an employee and is not cancelled.
    view = finder.findRequiredView(source, R.id.delivery_msg_layout, "field 'deliveryMsgLayout'");
    target.deliveryMsgLayout = finder.castView(view, R.id.delivery_msg_layout, "field 'deliveryMsgLayout'");
    view = finder.findRequiredView(source, R.id.order_pay_money_layout, "field 'order_pay_money_layout'");
    target.order_pay_money_layout = finder.castView(view, R.id.order_pay_money_layout, "field 'order_pay_money_layout'");
    view = finder.findRequiredView(source, R.id.order_pay_money, "field 'order_pay_money'");
    target.order_pay_money = finder.castView(view, R.id.order_pay_money, "field 'order_pay_money'");
    view = finder.findRequiredView(source, R.id.tip_money, "field 'tip_money'");
    target.tip_money = finder.castView(view, R.id.tip_money, "field 'tip_money'");
    // collectCheckbox is declared as a Button, so the layout view only has to be a Button or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.collect_checkbox, "field 'collectCheckbox'");
    target.collectCheckbox = finder.castView(view, R.id.collect_checkbox, "field 'collectCheckbox'");
    view = finder.findRequiredView(source, R.id.go_tip, "field 'goTip'");
    target.goTip = finder.castView(view, R.id.go_tip, "field 'goTip'");
    // This is the last lookup. The activity hides this row when the order's tipMoney is 0.
    view = finder.findRequiredView(source, R.id.tip_money_layout, "field 'tip_money_layout'");
    target.tip_money_layout = finder.castView(view, R.id.tip_money_layout, "field 'tip_money_layout'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity holds no view references
   * after unbinding. A field added to bind must be added here as well.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.statusGridView = null;
    target.orderStatusTitle = null;
    target.cancelLayout = null;
    target.typeName = null;
    target.orderId = null;
    target.dateTime = null;
    target.washProducts = null;
    target.productLayout = null;
    target.orderMoney = null;
    target.orderMoneyLayout = null;
    target.toolsMoney = null;
    target.toolsMoneyLayout = null;
    target.coupon = null;
    target.couponLayout = null;
    target.minusMoney = null;
    target.minusMoneyLayout = null;
    target.actualMoney = null;
    target.actualMoneyLayout = null;
    target.payInfoLayout = null;
    target.serviceParty = null;
    target.fetchAddress = null;
    target.fetchAddressLayout = null;
    target.contactName = null;
    target.remark = null;
    target.remarkLayout = null;
    target.payType = null;
    target.payTypeLayout = null;
    target.evaluateService = null;
    target.evaluateLayout = null;
    target.scrollView = null;
    target.cancelOrder = null;
    target.evaluate = null;
    target.pull_black = null;
    target.linePay = null;
    target.bottonLayout = null;
    target.niuIcon = null;
    target.failTv = null;
    target.noDatas = null;
    target.employeeName = null;
    target.teleMobile = null;
    target.employee_image = null;
    target.deliveryMsgLayout = null;
    target.order_pay_money_layout = null;
    target.order_pay_money = null;
    target.tip_money = null;
    target.collectCheckbox = null;
    target.goTip = null;
    target.tip_money_layout = null;
  }
}
