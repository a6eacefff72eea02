/*
 * Connects BillDetailActivity's eighteen @Bind fields to the views in its content. bind looks each
 * id up in source through the finder, casts the found view to the field's declared type and stores
 * it in target. unbind sets the same eighteen fields back to null. ButterKnife.bind(this) in the
 * activity leads here, so the view hierarchy must already hold every id when that call runs.
 * Adding a view field to the activity means adding one lookup pair here and one null line in
 * unbind; without them the field stays unset.
 */
package com.quabevia.jiazheng.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * T is bounded by the activity class and its fields are assigned directly from this class, so
 * those fields must not be private or these assignments will not compile.
 */
public class BillDetailActivity$$ViewBinder<T extends com.quabevia.jiazheng.bill.BillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair is a lookup and then a cast. findRequiredView throws when the id is absent from
   * source, and castView throws when the view is not of the field's type, with the quoted text
   * naming the field in the error. One missing or mistyped view stops binding at that pair, and
   * the fields after it are left unassigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The activity's initListener attaches a click handler to back_textview, so that handler can
    // only be set once this assignment has run.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.layout_bill_detail_title, "field 'layoutBillDetailTitle'");
    target.layoutBillDetailTitle = finder.castView(view, R.id.layout_bill_detail_title, "field 'layoutBillDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_date, "field 'tvBillDetailDate'");
    target.tvBillDetailDate = finder.castView(view, R.id.tv_bill_detail_date, "field 'tvBillDetailDate'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_status, "field 'tvBillDetailStatus'");
    target.tvBillDetailStatus = finder.castView(view, R.id.tv_bill_detail_status, "field 'tvBillDetailStatus'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_type, "field 'tvBillDetailType'");
    target.tvBillDetailType = finder.castView(view, R.id.tv_bill_detail_type, "field 'tvBillDetailType'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_amount, "field 'tvBillDetailAmount'");
    target.tvBillDetailAmount = finder.castView(view, R.id.tv_bill_detail_amount, "field 'tvBillDetailAmount'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_title, "field 'tvBillDetailTitle'");
    target.tvBillDetailTitle = finder.castView(view, R.id.tv_bill_detail_title, "field 'tvBillDetailTitle'");
    // The activity declares this field as a LinearLayout and shows or hides it by bill status, so
    // the layout's view with this exact id must be a LinearLayout or castView throws.
    view = finder.findRequiredView(source, R.id.layout_bill_detial_emp, "field 'layoutBillDetialEmp'");
    target.layoutBillDetialEmp = finder.castView(view, R.id.layout_bill_detial_emp, "field 'layoutBillDetialEmp'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_content, "field 'tvBillDetailContent'");
    target.tvBillDetailContent = finder.castView(view, R.id.tv_bill_detail_content, "field 'tvBillDetailContent'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_empComp, "field 'tvBillDetailEmpComp'");
    target.tvBillDetailEmpComp = finder.castView(view, R.id.tv_bill_detail_empComp, "field 'tvBillDetailEmpComp'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_empNo, "field 'tvBillDetailEmpNo'");
    target.tvBillDetailEmpNo = finder.castView(view, R.id.tv_bill_detail_empNo, "field 'tvBillDetailEmpNo'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_empFee, "field 'tvBillDetailEmpFee'");
    target.tvBillDetailEmpFee = finder.castView(view, R.id.tv_bill_detail_empFee, "field 'tvBillDetailEmpFee'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_reciver, "field 'tvBillDetailReciver'");
    target.tvBillDetailReciver = finder.castView(view, R.id.tv_bill_detail_reciver, "field 'tvBillDetailReciver'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_mobile, "field 'tvBillDetailMobile'");
    target.tvBillDetailMobile = finder.castView(view, R.id.tv_bill_detail_mobile, "field 'tvBillDetailMobile'");
    view = finder.findRequiredView(source, R.id.tv_bill_detail_address, "field 'tvBillDetailAddress'");
    target.tvBillDetailAddress = finder.castView(view, R.id.tv_bill_detail_address, "field 'tvBillDetailAddress'");
    view = finder.findRequiredView(source, R.id.blank_name, "field 'blankName'");
    target.blankName = finder.castView(view, R.id.blank_name, "field 'blankName'");
    view = finder.findRequiredView(source, R.id.blank_no, "field 'blankNo'");
    target.blankNo = finder.castView(view, R.id.blank_no, "field 'blankNo'");
    // The activity writes the bill's taxpayerId into numberEd, so this id must resolve to a
    // TextView or a subclass.
    view = finder.findRequiredView(source, R.id.number_ed, "field 'numberEd'");
    target.numberEd = finder.castView(view, R.id.number_ed, "field 'numberEd'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer refers to the
   * views after unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.layoutBillDetailTitle = null;
    target.tvBillDetailDate = null;
    target.tvBillDetailStatus = null;
    target.tvBillDetailType = null;
    target.tvBillDetailAmount = null;
    target.tvBillDetailTitle = null;
    target.layoutBillDetialEmp = null;
    target.tvBillDetailContent = null;
    target.tvBillDetailEmpComp = null;
    target.tvBillDetailEmpNo = null;
    target.tvBillDetailEmpFee = null;
    target.tvBillDetailReciver = null;
    target.tvBillDetailMobile = null;
    target.tvBillDetailAddress = null;
    target.blankName = null;
    target.blankNo = null;
    target.numberEd = null;
  }
}
