/*
 * Connects an order list row's views to the holder's twelve fields and disconnects them again.
 * bind looks up each id in the given row view and casts the found view to the field's type. unbind
 * sets the same twelve fields to null. Every lookup is required, so a row layout lacking any of
 * these ids makes bind throw instead of leaving that field null.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

 public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field, so a failed lookup or cast reports which holder
    // field it was filling.
    target.mOrderType = finder.castView((View) finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'"), R.id.order_type, "field 'mOrderType'");
    target.mOrderState = finder.castView((View) finder.findRequiredView(source, R.id.order_state, "field 'mOrderState'"), R.id.order_state, "field 'mOrderState'");
    target.mServiceDate = finder.castView((View) finder.findRequiredView(source, R.id.service_date, "field 'mServiceDate'"), R.id.service_date, "field 'mServiceDate'");
    target.mUserAddress = finder.castView((View) finder.findRequiredView(source, R.id.user_address, "field 'mUserAddress'"), R.id.user_address, "field 'mUserAddress'");
    target.mCancelOrder = finder.castView((View) finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrder'"), R.id.cancel_order, "field 'mCancelOrder'");
    target.mTvPayOnline = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_online, "field 'mTvPayOnline'"), R.id.tv_pay_online, "field 'mTvPayOnline'");
    target.mEvaluteService = finder.castView((View) finder.findRequiredView(source, R.id.evalute_service, "field 'mEvaluteService'"), R.id.evalute_service, "field 'mEvaluteService'");
    target.order_sn = finder.castView((View) finder.findRequiredView(source, R.id.order_sn, "field 'order_sn'"), R.id.order_sn, "field 'order_sn'");
    // order_image is cast to an ImageView and employee_no_layout to a LinearLayout; every other
    // field here is a TextView.
    target.order_image = finder.castView((View) finder.findRequiredView(source, R.id.order_image, "field 'order_image'"), R.id.order_image, "field 'order_image'");
    target.employee_no_layout = finder.castView((View) finder.findRequiredView(source, R.id.employee_no_layout, "field 'employee_no_layout'"), R.id.employee_no_layout, "field 'employee_no_layout'");
    target.emp_no = finder.castView((View) finder.findRequiredView(source, R.id.emp_no, "field 'emp_no'"), R.id.emp_no, "field 'emp_no'");
    target.tv_recharge = finder.castView((View) finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge'"), R.id.tv_recharge, "field 'tv_recharge'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all twelve references lets the holder drop its row views; a holder used after
    // unbind sees nulls.
    target.mOrderType = null;
    target.mOrderState = null;
    target.mServiceDate = null;
    target.mUserAddress = null;
    target.mCancelOrder = null;
    target.mTvPayOnline = null;
    target.mEvaluteService = null;
    target.order_sn = null;
    target.order_image = null;
    target.employee_no_layout = null;
    target.emp_no = null;
    target.tv_recharge = null;
  }
}
