/*
 * Attaches the detail screen's views to the activity's fields and detaches them again. bind looks
 * up each view by resource id in the given source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same 43 fields back to null, in the same order. The
 * activity's click listeners and load-state code read these fields, so binding has to happen
 * before any of them touches a view: every field starts null and is null again after unbind.
 */
package com.quabevia.jiazheng.orderxiyi;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The type parameter lets one binder fill the detail activity or any subclass of it. It writes
 * fields that have no access modifier, so it has to stay in the activity's package.
 */
public class WashDetailActivity$$ViewBinder<T extends WashDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups strictly in field order. The first id missing from source makes
     * findRequiredView throw, which leaves the later fields unassigned. The quoted text in each
     * call only names the field, in that error message and in castView's message when the found
     * view's class does not fit the field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused for every lookup; it only carries the found view into
        // the castView call that follows.
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.cancel_layout, "field 'cancel_layout'");
        target.cancel_layout = finder.castView(view, R.id.cancel_layout, "field 'cancel_layout'");
        // castView takes its target type from the field, here a GridView. A different widget under
        // status_gridView in the layout would fail here at bind time, not later in showStatusGrid.
        view = finder.findRequiredView(source, R.id.status_gridView, "field 'statusGridView'");
        target.statusGridView = finder.castView(view, R.id.status_gridView, "field 'statusGridView'");
        // wash_products has to resolve to a ListView, because the activity sets an adapter on it
        // and resizes it to fit all rows.
        view = finder.findRequiredView(source, R.id.wash_products, "field 'wash_products'");
        target.wash_products = finder.castView(view, R.id.wash_products, "field 'wash_products'");
        view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
        target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.order_status_title, "field 'orderStatusTitle'");
        target.orderStatusTitle = finder.castView(view, R.id.order_status_title, "field 'orderStatusTitle'");
        view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
        target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
        view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
        target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
        view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
        target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
        // The activity hides the minus_money and delivery_money rows when their fee is zero and
        // otherwise sets only their text. The coupon, actual-money and order-money rows are bound
        // as well, but the activity code only writes their text views.
        view = finder.findRequiredView(source, R.id.minus_money, "field 'minusMoney'");
        target.minusMoney = finder.castView(view, R.id.minus_money, "field 'minusMoney'");
        view = finder.findRequiredView(source, R.id.minus_money_layout, "field 'minusMoneyLayout'");
        target.minusMoneyLayout = finder.castView(view, R.id.minus_money_layout, "field 'minusMoneyLayout'");
        view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
        target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
        view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
        target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
        view = finder.findRequiredView(source, R.id.actual_money, "field 'actualMoney'");
        target.actualMoney = finder.castView(view, R.id.actual_money, "field 'actualMoney'");
        view = finder.findRequiredView(source, R.id.actual_money_layout, "field 'actualMoneyLayout'");
        target.actualMoneyLayout = finder.castView(view, R.id.actual_money_layout, "field 'actualMoneyLayout'");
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
        // Remark, pay type and evaluation each come as a text view plus its layout. The activity
        // passes both, together with the value, to ViewUtils.isEmpotyHide.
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
        // scrollView holds the detail body; showLoadState makes it visible only for the loaded
        // state.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.evaluate, "field 'evaluate'");
        target.evaluate = finder.castView(view, R.id.evaluate, "field 'evaluate'");
        // bottonLayout is toggled both by showLoadState and by updateButtons, which hides it when
        // no action button is allowed.
        view = finder.findRequiredView(source, R.id.botton_layout, "field 'bottonLayout'");
        target.bottonLayout = finder.castView(view, R.id.botton_layout, "field 'bottonLayout'");
        view = finder.findRequiredView(source, R.id.product_layout, "field 'product_layout'");
        target.product_layout = finder.castView(view, R.id.product_layout, "field 'product_layout'");
        view = finder.findRequiredView(source, R.id.pay_info_layout, "field 'pay_info_layout'");
        target.pay_info_layout = finder.castView(view, R.id.pay_info_layout, "field 'pay_info_layout'");
        view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
        target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");
        view = finder.findRequiredView(source, R.id.order_money_layout, "field 'orderMoneyLayout'");
        target.orderMoneyLayout = finder.castView(view, R.id.order_money_layout, "field 'orderMoneyLayout'");
        view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder'");
        target.cancelOrder = finder.castView(view, R.id.cancel_order, "field 'cancelOrder'");
        view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
        target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
        // niuIcon, failTv and noDatas form the panel that showLoadState shows for the no-network
        // and load-failed states, with failTv carrying the message.
        view = finder.findRequiredView(source, R.id.niu_icon, "field 'niuIcon'");
        target.niuIcon = finder.castView(view, R.id.niu_icon, "field 'niuIcon'");
        view = finder.findRequiredView(source, R.id.fail_tv, "field 'failTv'");
        target.failTv = finder.castView(view, R.id.fail_tv, "field 'failTv'");
        view = finder.findRequiredView(source, R.id.no_datas, "field 'noDatas'");
        target.noDatas = finder.castView(view, R.id.no_datas, "field 'noDatas'");
        // canSign here is a Button, unlike the boolean of the same name on the order bean that
        // decides its visibility.
        view = finder.findRequiredView(source, R.id.can_sign, "field 'canSign'");
        target.canSign = finder.castView(view, R.id.can_sign, "field 'canSign'");
        // estimeate shows the expected return time; the activity hides its row when that value is
        // empty.
        view = finder.findRequiredView(source, R.id.estimeate, "field 'estimeate'");
        target.estimeate = finder.castView(view, R.id.estimeate, "field 'estimeate'");
        view = finder.findRequiredView(source, R.id.estimeate_back_to_layout, "field 'estimeateBackToLayout'");
        target.estimeateBackToLayout = finder.castView(view, R.id.estimeate_back_to_layout, "field 'estimeateBackToLayout'");
        view = finder.findRequiredView(source, R.id.delivery_money, "field 'delivery_money'");
        target.delivery_money = finder.castView(view, R.id.delivery_money, "field 'delivery_money'");
        view = finder.findRequiredView(source, R.id.delivery_money_layout, "field 'delivery_money_layout'");
        target.delivery_money_layout = finder.castView(view, R.id.delivery_money_layout, "field 'delivery_money_layout'");
    }

    /**
     * Clears every bound reference so the views can be released with the layout. After this call,
     * any read of these fields in the activity gets null.
     */
    @Override public void unbind(T target) {
        target.backTextview = null;
        target.cancel_layout = null;
        target.statusGridView = null;
        target.wash_products = null;
        target.topTitle = null;
        target.topLayout = null;
        target.orderStatusTitle = null;
        target.typeName = null;
        target.orderId = null;
        target.dateTime = null;
        target.minusMoney = null;
        target.minusMoneyLayout = null;
        target.coupon = null;
        target.couponLayout = null;
        target.actualMoney = null;
        target.actualMoneyLayout = null;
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
        target.evaluate = null;
        target.bottonLayout = null;
        target.product_layout = null;
        target.pay_info_layout = null;
        target.orderMoney = null;
        target.orderMoneyLayout = null;
        target.cancelOrder = null;
        target.linePay = null;
        target.niuIcon = null;
        target.failTv = null;
        target.noDatas = null;
        target.canSign = null;
        target.estimeate = null;
        target.estimeateBackToLayout = null;
        target.delivery_money = null;
        target.delivery_money_layout = null;
    }
}
