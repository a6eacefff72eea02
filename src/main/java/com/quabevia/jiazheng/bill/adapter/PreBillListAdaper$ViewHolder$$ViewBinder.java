/*
 * Connects the seven TextView fields of a PreBillListAdaper.ViewHolder to views inside one list
 * row and clears them again. bind resolves each id in the row passed as source, casts the view and
 * stores it on the holder, and unbind nulls the same seven fields.
 */
package com.quabevia.jiazheng.bill.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class PreBillListAdaper$ViewHolder$$ViewBinder<T extends com.quabevia.jiazheng.bill.adapter.PreBillListAdaper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these ids makes binding fail with the
   * field named in the message, rather than leaving a holder with a null field for getView to
   * dereference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_pre_bill_list_title, "field 'tvItemPreBillListTitle'");
    target.tvItemPreBillListTitle = finder.castView(view, R.id.tv_item_pre_bill_list_title, "field 'tvItemPreBillListTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_pre_bill_list_reciver, "field 'tvItemPreBillListReciver'");
    target.tvItemPreBillListReciver = finder.castView(view, R.id.tv_item_pre_bill_list_reciver, "field 'tvItemPreBillListReciver'");
    view = finder.findRequiredView(source, R.id.tv_item_pre_bill_list_mobile, "field 'tvItemPreBillListMobile'");
    target.tvItemPreBillListMobile = finder.castView(view, R.id.tv_item_pre_bill_list_mobile, "field 'tvItemPreBillListMobile'");
    view = finder.findRequiredView(source, R.id.tv_item_pre_bill_list_address, "field 'tvItemPreBillListAddress'");
    target.tvItemPreBillListAddress = finder.castView(view, R.id.tv_item_pre_bill_list_address, "field 'tvItemPreBillListAddress'");
    view = finder.findRequiredView(source, R.id.number_ed, "field 'number_ed'");
    target.number_ed = finder.castView(view, R.id.number_ed, "field 'number_ed'");
    view = finder.findRequiredView(source, R.id.blank_no, "field 'blank_no'");
    target.blank_no = finder.castView(view, R.id.blank_no, "field 'blank_no'");
    view = finder.findRequiredView(source, R.id.blank_name, "field 'blank_name'");
    target.blank_name = finder.castView(view, R.id.blank_name, "field 'blank_name'");
  }

  /**
   * Clears the holder's references to the row's views; a holder in this state can no longer be
   * used by getView.
   */
  @Override public void unbind(T target) {
    target.tvItemPreBillListTitle = null;
    target.tvItemPreBillListReciver = null;
    target.tvItemPreBillListMobile = null;
    target.tvItemPreBillListAddress = null;
    target.number_ed = null;
    target.blank_no = null;
    target.blank_name = null;
  }
}
