/*
 * Binds the order-detail screen's views to an activity's fields and clears them again. bind looks
 * up each view by its resource ID in the given source and casts it to the field's widget type,
 * then stores it on the target. unbind sets each of those same fields back to null, so the target
 * no longer holds the views. The activity must call bind before any code reads these fields; after
 * unbind they are all null again.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Parameterised on any LqOrderDetailActivity subtype, so one binder serves the activity and its
 * subclasses. It writes the target's fields directly, which works because those fields are
 * package-private and this class is in the same package.
 */
public class LqOrderDetailActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderpaotui.LqOrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs the same two steps for each field: findRequiredView looks the ID up in source through
	 * finder, and castView casts the result to the field's declared type. The "field '...'" text
	 * names the field in the exception ButterKnife throws when a view is missing or has the wrong
	 * type, so one bad ID in the layout stops the binding at that field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; it only carries the found view from
		// findRequiredView to the matching castView.
		View view;
		// findRequiredView fails rather than returning null, so every ID bound below must exist in
		// the layout the activity inflates.
		view = (View) finder.findRequiredView(source, R.id.back_textview,
				"field 'backTextview'");
		target.backTextview = (TextView) finder.castView(view,
				R.id.back_textview, "field 'backTextview'");
		view = (View) finder.findRequiredView(source, R.id.employee_name,
				"field 'employeeName'");
		target.employeeName = (TextView) finder.castView(view,
				R.id.employee_name, "field 'employeeName'");
		view = (View) finder.findRequiredView(source, R.id.comfirm_code,
				"field 'comfirmCode'");
		target.comfirmCode = (TextView) finder.castView(view,
				R.id.comfirm_code, "field 'comfirmCode'");
		view = (View) finder.findRequiredView(source, R.id.destance_time,
				"field 'destanceTime'");
		target.destanceTime = (TextView) finder.castView(view,
				R.id.destance_time, "field 'destanceTime'");
		// The layout fields are cast to the exact container class, LinearLayout or RelativeLayout;
		// changing a container's type in the XML without changing the field makes castView fail
		// here.
		view = (View) finder.findRequiredView(source, R.id.cancel_layout,
				"field 'cancel_layout'");
		target.cancel_layout = (LinearLayout) finder.castView(view,
				R.id.cancel_layout, "field 'cancel_layout'");
		view = (View) finder
				.findRequiredView(source, R.id.linqu_image, "field 'linquImage'");
		target.linquImage = (ImageView) finder.castView(view, R.id.linqu_image,
				"field 'linquImage'");
		view = (View) finder
				.findRequiredView(source, R.id.linqu_name, "field 'linquName'");
		target.linquName = (TextView) finder.castView(view, R.id.linqu_name,
				"field 'linquName'");
		view = (View) finder.findRequiredView(source, R.id.goog_des,
				"field 'googDes'");
		target.googDes = (TextView) finder.castView(view, R.id.goog_des,
				"field 'googDes'");
		view = (View) finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
		target.coupon = (TextView) finder.castView(view, R.id.coupon, "field 'coupon'");
		view = (View) finder.findRequiredView(source, R.id.coupon_layout,
				"field 'couponLayout'");
		target.couponLayout = (RelativeLayout) finder.castView(view,
				R.id.coupon_layout, "field 'couponLayout'");
		view = (View) finder.findRequiredView(source, R.id.delivery_money,
				"field 'deliveryMoney'");
		target.deliveryMoney = (TextView) finder.castView(view,
				R.id.delivery_money, "field 'deliveryMoney'");
		view = (View) finder.findRequiredView(source, R.id.delivery_money_layout,
				"field 'deliveryMoneyLayout'");
		target.deliveryMoneyLayout = (RelativeLayout) finder.castView(view,
				R.id.delivery_money_layout, "field 'deliveryMoneyLayout'");
		view = (View) finder.findRequiredView(source, R.id.goods, "field 'goods'");
		target.goods = (TextView) finder.castView(view, R.id.goods, "field 'goods'");
		view = (View) finder.findRequiredView(source, R.id.goods_layout,
				"field 'goodsLayout'");
		target.goodsLayout = (RelativeLayout) finder.castView(view,
				R.id.goods_layout, "field 'goodsLayout'");
		view = (View) finder.findRequiredView(source, R.id.order_money,
				"field 'orderMoney'");
		target.orderMoney = (TextView) finder.castView(view, R.id.order_money,
				"field 'orderMoney'");
		view = (View) finder.findRequiredView(source, R.id.coupon_money,
				"field 'couponMoney'");
		target.couponMoney = (TextView) finder.castView(view, R.id.coupon_money,
				"field 'couponMoney'");
		view = (View) finder.findRequiredView(source, R.id.total_money,
				"field 'totalMoney'");
		target.totalMoney = (TextView) finder.castView(view, R.id.total_money,
				"field 'totalMoney'");
		// The action buttons (pay, add tip, cancel, evaluate) are bound in one run here; the
		// activity shows or hides each one from the order's flags.
		view = (View) finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
		target.linePay = (Button) finder.castView(view, R.id.line_pay, "field 'linePay'");
		view = (View) finder.findRequiredView(source, R.id.add_tip, "field 'addTip'");
		target.addTip = (Button) finder.castView(view, R.id.add_tip, "field 'addTip'");
		view = (View) finder.findRequiredView(source, R.id.cancel_order,
				"field 'cancel_order'");
		target.cancel_order = (Button) finder.castView(view, R.id.cancel_order,
				"field 'cancel_order'");
		view = (View) finder.findRequiredView(source, R.id.go_evaluate,
				"field 'goEvaluate'");
		target.goEvaluate = (Button) finder.castView(view, R.id.go_evaluate,
				"field 'goEvaluate'");
		view = (View) finder.findRequiredView(source, R.id.business, "field 'business'");
		target.business = (TextView) finder.castView(view, R.id.business, "field 'business'");
		view = (View) finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
		target.order_id = (TextView) finder.castView(view, R.id.order_id, "field 'order_id'");
		view = (View) finder.findRequiredView(source, R.id.send_address,
				"field 'sendAddress'");
		target.sendAddress = (TextView) finder.castView(view, R.id.send_address,
				"field 'sendAddress'");
		view = (View) finder.findRequiredView(source, R.id.receviver_address,
				"field 'receviverAddress'");
		target.receviverAddress = (TextView) finder.castView(view,
				R.id.receviver_address, "field 'receviverAddress'");
		view = (View) finder.findRequiredView(source, R.id.remark, "field 'remark'");
		target.remark = (TextView) finder.castView(view, R.id.remark, "field 'remark'");
		view = (View) finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
		target.payType = (TextView) finder.castView(view, R.id.pay_type, "field 'payType'");
		view = (View) finder.findRequiredView(source, R.id.tipFee_money,
				"field 'tipFee_money'");
		target.tipFee_money = (TextView) finder.castView(view, R.id.tipFee_money,
				"field 'tipFee_money'");
		// The title view is bound as a TextView; the activity later attaches a click listener to
		// it that copies the order ID.
		view = (View) finder
				.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.receviver_mobile,
				"field 'receviver_mobile'");
		target.receviver_mobile = (TextView) finder.castView(view,
				R.id.receviver_mobile, "field 'receviver_mobile'");
		view = (View) finder.findRequiredView(source, R.id.delivery_msg_layout,
				"field 'delivery_msg_layout'");
		target.delivery_msg_layout = (LinearLayout) finder.castView(view,
				R.id.delivery_msg_layout, "field 'delivery_msg_layout'");
		view = (View) finder.findRequiredView(source, R.id.botton_layout,
				"field 'botton_layout'");
		target.botton_layout = (RelativeLayout) finder.castView(view,
				R.id.botton_layout, "field 'botton_layout'");
		view = (View) finder.findRequiredView(source, R.id.send_address_layout,
				"field 'send_address_layout'");
		target.send_address_layout = (LinearLayout) finder.castView(
				view,
				R.id.send_address_layout,
				"field 'send_address_layout'");
		view = (View) finder.findRequiredView(source, R.id.pay_type_layout,
				"field 'pay_type_layout'");
		target.pay_type_layout = (LinearLayout) finder
				.castView(view, R.id.pay_type_layout,
						"field 'pay_type_layout'");
		view = (View) finder.findRequiredView(source, R.id.remark_layout,
				"field 'remark_layout'");
		target.remark_layout = (LinearLayout) finder
				.castView(view, R.id.remark_layout,
						"field 'remark_layout'");
		view = (View) finder.findRequiredView(source, R.id.tip_money_layout,
				"field 'tip_money_layout'");
		target.tip_money_layout = (RelativeLayout) finder.castView(
				view, R.id.tip_money_layout,
				"field 'tip_money_layout'");
		// The scroll view wraps the loaded detail content; the activity shows it only once data
		// has arrived.
		view = (View) finder.findRequiredView(source, R.id.scrollView,
				"field 'scrollView'");
		target.scrollView = (ScrollView) finder.castView(view,
				R.id.scrollView, "field 'scrollView'");
		view = (View) finder.findRequiredView(source, R.id.tele_mobile,
				"field 'tele_mobile'");
		target.tele_mobile = (ImageView) finder.castView(view,
				R.id.tele_mobile, "field 'tele_mobile'");
		// The status row is a GridView, so the activity can fill it through an adapter instead of
		// fixed child views.
		view = (View) finder.findRequiredView(source, R.id.lq_order_status,
				"field 'lq_order_status'");
		target.lq_order_status = (GridView) finder.castView(view,
				R.id.lq_order_status, "field 'lq_order_status'");
		// The icon, the message text and the no-data container bound here together form the error
		// panel that the activity switches on when there is no network or loading fails.
		view = (View) finder
				.findRequiredView(source, R.id.niu_icon, "field 'niuIcon'");
		target.niuIcon = (ImageView) finder.castView(view, R.id.niu_icon,
				"field 'niuIcon'");
		view = (View) finder
				.findRequiredView(source, R.id.fail_tv, "field 'failTv'");
		target.failTv = (TextView) finder.castView(view, R.id.fail_tv,
				"field 'failTv'");
		view = (View) finder
				.findRequiredView(source, R.id.no_datas, "field 'noDatas'");
		target.noDatas = (LinearLayout) finder.castView(view,
				R.id.no_datas, "field 'noDatas'");
		// The last views bound are the delivery time and the evaluation text with its container,
		// which the activity shows only when an evaluation is present.
		view = (View) finder.findRequiredView(source, R.id.date_time,
				"field 'date_time'");
		target.date_time = (TextView) finder.castView(view,
				R.id.date_time, "field 'date_time'");
		view = (View) finder.findRequiredView(source, R.id.evaluate_service,
				"field 'evaluate_service'");
		target.evaluate_service = (TextView) finder.castView(view,
				R.id.evaluate_service, "field 'evaluate_service'");
		view = (View) finder.findRequiredView(source, R.id.evaluate_layout,
				"field 'evaluate_layout'");
		target.evaluate_layout = (LinearLayout) finder.castView(view,
				R.id.evaluate_layout, "field 'evaluate_layout'");
	}

	/**
	 * Resets each field that bind assigned, in the same order. After this call the target holds no
	 * view references, and any listener that still reads a field would see null.
	 */
	@Override
	public void unbind(T target) {
		target.backTextview = null;
		target.employeeName = null;
		target.comfirmCode = null;
		target.destanceTime = null;
		target.cancel_layout = null;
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
		target.cancel_order = null;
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
		target.lq_order_status = null;
		target.niuIcon = null;
		target.failTv = null;
		target.noDatas = null;
		target.date_time = null;
		target.evaluate_service = null;
		target.evaluate_layout = null;
	}
}
