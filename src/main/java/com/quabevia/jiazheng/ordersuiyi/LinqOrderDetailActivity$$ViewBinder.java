/*
 * Connects every view field of the order detail screen to its view in the layout, and later lets
 * go of them. bind looks up each view by resource id through the ButterKnife finder, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null.
 * The two methods cover the same fields in the same order, so a field added to one must be added
 * to the other and to the activity's @Bind list. The quoted description strings name the field in
 * the message the finder reports when a view is missing or has the wrong type.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Typed on T so the same binder serves LinqOrderDetailActivity and any subclass of it. It writes
 * the activity's package-private fields directly, which is why it sits in the activity's package.
 */
public class LinqOrderDetailActivity$$ViewBinder<T extends LinqOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself when
   * ButterKnife.bind(this) is called. Lookups run one field after another, so the first absent id
   * stops binding with an exception and every field after it stays null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls. findRequiredView fails when the id is not found in source, and
    // castView fails when the view is not of the field's type, for example if back_textview were
    // not a TextView.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.employee_name, "field 'employeeName'");
    target.employeeName = finder.castView(view, R.id.employee_name, "field 'employeeName'");
    view = finder.findRequiredView(source, R.id.comfirm_code, "field 'comfirmCode'");
    target.comfirmCode = finder.castView(view, R.id.comfirm_code, "field 'comfirmCode'");
    view = finder.findRequiredView(source, R.id.destance_time, "field 'destanceTime'");
    target.destanceTime = finder.castView(view, R.id.destance_time, "field 'destanceTime'");
    // The only map widget bound here. The activity later calls onCreate, onResume, onPause and
    // onDestroy on this field, so each of those calls needs binding to have run first.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_status_des, "field 'orderStatusDes'");
    target.orderStatusDes = finder.castView(view, R.id.order_status_des, "field 'orderStatusDes'");
    view = finder.findRequiredView(source, R.id.linqu_image, "field 'linquImage'");
    target.linquImage = finder.castView(view, R.id.linqu_image, "field 'linquImage'");
    view = finder.findRequiredView(source, R.id.linqu_name, "field 'linquName'");
    target.linquName = finder.castView(view, R.id.linqu_name, "field 'linquName'");
    view = finder.findRequiredView(source, R.id.goog_des, "field 'googDes'");
    target.googDes = finder.castView(view, R.id.goog_des, "field 'googDes'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'deliveryMoney'");
    target.deliveryMoney = finder.castView(view, R.id.delivery_money, "field 'deliveryMoney'");
    view = finder.findRequiredView(source, R.id.delivery_money_layout, "field 'deliveryMoneyLayout'");
    target.deliveryMoneyLayout = finder.castView(view, R.id.delivery_money_layout, "field 'deliveryMoneyLayout'");
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = finder.castView(view, R.id.goods, "field 'goods'");
    view = finder.findRequiredView(source, R.id.goods_layout, "field 'goodsLayout'");
    target.goodsLayout = finder.castView(view, R.id.goods_layout, "field 'goodsLayout'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.coupon_money, "field 'couponMoney'");
    target.couponMoney = finder.castView(view, R.id.coupon_money, "field 'couponMoney'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    // The three action buttons, linePay, addTip and goEvaluate, are bound like the text views; the
    // activity hides them one by one from flags in the loaded order.
    view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
    target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
    view = finder.findRequiredView(source, R.id.add_tip, "field 'addTip'");
    target.addTip = finder.castView(view, R.id.add_tip, "field 'addTip'");
    view = finder.findRequiredView(source, R.id.go_evaluate, "field 'goEvaluate'");
    target.goEvaluate = finder.castView(view, R.id.go_evaluate, "field 'goEvaluate'");
    view = finder.findRequiredView(source, R.id.business, "field 'business'");
    target.business = finder.castView(view, R.id.business, "field 'business'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.send_address, "field 'sendAddress'");
    target.sendAddress = finder.castView(view, R.id.send_address, "field 'sendAddress'");
    view = finder.findRequiredView(source, R.id.receviver_address, "field 'receviverAddress'");
    target.receviverAddress = finder.castView(view, R.id.receviver_address, "field 'receviverAddress'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.tipFee_money, "field 'tipFee_money'");
    target.tipFee_money = finder.castView(view, R.id.tipFee_money, "field 'tipFee_money'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.receviver_mobile, "field 'receviver_mobile'");
    target.receviver_mobile = finder.castView(view, R.id.receviver_mobile, "field 'receviver_mobile'");
    view = finder.findRequiredView(source, R.id.delivery_msg_layout, "field 'delivery_msg_layout'");
    target.delivery_msg_layout = finder.castView(view, R.id.delivery_msg_layout, "field 'delivery_msg_layout'");
    view = finder.findRequiredView(source, R.id.botton_layout, "field 'botton_layout'");
    target.botton_layout = finder.castView(view, R.id.botton_layout, "field 'botton_layout'");
    view = finder.findRequiredView(source, R.id.send_address_layout, "field 'send_address_layout'");
    target.send_address_layout = finder.castView(view, R.id.send_address_layout, "field 'send_address_layout'");
    view = finder.findRequiredView(source, R.id.pay_type_layout, "field 'pay_type_layout'");
    target.pay_type_layout = finder.castView(view, R.id.pay_type_layout, "field 'pay_type_layout'");
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'remark_layout'");
    target.remark_layout = finder.castView(view, R.id.remark_layout, "field 'remark_layout'");
    view = finder.findRequiredView(source, R.id.tip_money_layout, "field 'tip_money_layout'");
    target.tip_money_layout = finder.castView(view, R.id.tip_money_layout, "field 'tip_money_layout'");
    // scrollView is the container the activity sets visible once the detail request answers, and
    // whose touch interception the map touch listener switches on and off.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tele_mobile, "field 'tele_mobile'");
    target.tele_mobile = finder.castView(view, R.id.tele_mobile, "field 'tele_mobile'");
  }

  /**
   * After this call every field listed here reads null in the activity, so any handler or callback
   * that runs afterwards must not touch them. Dropping the references lets the screen's views be
   * released. It does not pass any lifecycle call to the MapView, which the activity does itself
   * in onDestroy.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.employeeName = null;
    target.comfirmCode = null;
    target.destanceTime = null;
    target.map = null;
    target.orderStatus = null;
    target.orderStatusDes = null;
    target.linquImage = null;
    target.linquName = null;
    target.googDes = null;
    target.coupon = null;
    target.couponLayout = null;
    target.deliveryMoney = null;
    target.deliveryMoneyLayout = null;
    target.goods = null;
    target.goodsLayout = null;
    target.orderMoney = null;
    target.couponMoney = null;
    target.totalMoney = null;
    target.linePay = null;
    target.addTip = null;
    target.goEvaluate = null;
    target.business = null;
    target.order_id = null;
    target.sendAddress = null;
    target.receviverAddress = null;
    target.remark = null;
    target.payType = null;
    target.tipFee_money = null;
    target.title = null;
    target.receviver_mobile = null;
    target.delivery_msg_layout = null;
    target.botton_layout = null;
    target.send_address_layout = null;
    target.pay_type_layout = null;
    target.remark_layout = null;
    target.tip_money_layout = null;
    target.scrollView = null;
    target.tele_mobile = null;
  }
}
