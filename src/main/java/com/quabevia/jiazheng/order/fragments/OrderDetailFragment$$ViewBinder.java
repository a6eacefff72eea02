/*
 * Wires OrderDetailFragment's @Bind fields to views for ButterKnife: bind looks up each id in the
 * source view and stores the view, typed, in the matching field of the target, and unbind sets
 * those same fields back to null. The fields are package-private on the fragment, so this binder
 * has to sit in the same package to assign them. bind has to run on an inflated layout before the
 * fragment reads any field, and after unbind every field is null, so fragment code that touches a
 * view after that point fails.
 */
package com.quabevia.jiazheng.order.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OrderDetailFragment$$ViewBinder<T extends com.quabevia.jiazheng.order.fragments.OrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the ids one by one. The first id missing from the layout stops binding there, and the
   * fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error so the broken binding can be found.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    // castView casts to the type the target field declares, so a layout that uses a different
    // widget class for this id fails here rather than later in the fragment.
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.no_data_lin, "field 'mNoDataLine'");
    target.mNoDataLine = finder.castView(view, R.id.no_data_lin, "field 'mNoDataLine'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'mOrderState'");
    target.mOrderState = finder.castView(view, R.id.order_state, "field 'mOrderState'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
    target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_address, "field 'mOrderAddress'");
    target.mOrderAddress = finder.castView(view, R.id.order_address, "field 'mOrderAddress'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'mUserPhoneNumber'");
    target.mUserPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'mUserPhoneNumber'");
    view = finder.findRequiredView(source, R.id.order_remarks, "field 'mOrderRemarks'");
    target.mOrderRemarks = finder.castView(view, R.id.order_remarks, "field 'mOrderRemarks'");
    // The view with id order_id goes into mOrderNumber; the fragment later sets its text from the
    // reply's "order_id" key.
    view = finder.findRequiredView(source, R.id.order_id, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_id, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'mNoDatasTv'");
    target.mNoDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'mNoDatasTv'");
    view = finder.findRequiredView(source, R.id.pay_desc, "field 'mPayDesc'");
    target.mPayDesc = finder.castView(view, R.id.pay_desc, "field 'mPayDesc'");
    view = finder.findRequiredView(source, R.id.tool_1, "field 'tool_1'");
    target.tool_1 = finder.castView(view, R.id.tool_1, "field 'tool_1'");
    view = finder.findRequiredView(source, R.id.tool_2, "field 'tool_2'");
    target.tool_2 = finder.castView(view, R.id.tool_2, "field 'tool_2'");
    view = finder.findRequiredView(source, R.id.pay_bt, "field 'mPayBt'");
    target.mPayBt = finder.castView(view, R.id.pay_bt, "field 'mPayBt'");
    view = finder.findRequiredView(source, R.id.storage_layout, "field 'storage_layout'");
    target.storage_layout = finder.castView(view, R.id.storage_layout, "field 'storage_layout'");
    view = finder.findRequiredView(source, R.id.tools_layout, "field 'tools_layout'");
    target.tools_layout = finder.castView(view, R.id.tools_layout, "field 'tools_layout'");
    view = finder.findRequiredView(source, R.id.remarks_layout, "field 'remarks_layout'");
    target.remarks_layout = finder.castView(view, R.id.remarks_layout, "field 'remarks_layout'");
    // tool_line, remark_line and evaluate_line are declared as plain View on the fragment, so the
    // found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.tool_line, "field 'tool_line'");
    target.tool_line = view;
    view = finder.findRequiredView(source, R.id.remark_line, "field 'remark_line'");
    target.remark_line = view;
    view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluate_layout'");
    target.evaluate_layout = finder.castView(view, R.id.evaluate_layout, "field 'evaluate_layout'");
    view = finder.findRequiredView(source, R.id.order_evaluate, "field 'order_evaluate'");
    target.order_evaluate = finder.castView(view, R.id.order_evaluate, "field 'order_evaluate'");
    view = finder.findRequiredView(source, R.id.evaluate_line, "field 'evaluate_line'");
    target.evaluate_line = view;
  }

  /**
   * Clears the same fields that bind set, so the fragment stops holding views from a destroyed
   * layout; a field added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mNoDataLine = null;
    target.mOrderState = null;
    target.mOrderType = null;
    target.mOrderTime = null;
    target.mOrderAddress = null;
    target.mUserPhoneNumber = null;
    target.mOrderRemarks = null;
    target.mOrderNumber = null;
    target.mProgressBar = null;
    target.mNoDatasTv = null;
    target.mPayDesc = null;
    target.tool_1 = null;
    target.tool_2 = null;
    target.mPayBt = null;
    target.storage_layout = null;
    target.tools_layout = null;
    target.remarks_layout = null;
    target.tool_line = null;
    target.remark_line = null;
    target.evaluate_layout = null;
    target.order_evaluate = null;
    target.evaluate_line = null;
  }
}
