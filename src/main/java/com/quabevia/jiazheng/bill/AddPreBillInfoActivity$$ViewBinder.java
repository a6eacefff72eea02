/*
 * Wires the views of AddPreBillInfoActivity for ButterKnife. bind looks up each of the eleven view
 * ids in the source, casts the view to the field's declared type and stores it on the target.
 * unbind clears the same eleven fields. The quoted strings only name the field in the error raised
 * when an id is missing or a cast fails. Any field added to or removed from the activity's @Bind
 * list has to change in both methods here, or it stays null or keeps a stale view.
 */
package com.quabevia.jiazheng.bill;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AddPreBillInfoActivity$$ViewBinder<T extends AddPreBillInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When called from ButterKnife.bind(this), the source is the activity itself. findRequiredView
   * throws instead of returning null, so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.tv_add_pre_bill_save, "field 'tvAddPreBillSave'");
    target.tvAddPreBillSave = finder.castView(view, R.id.tv_add_pre_bill_save, "field 'tvAddPreBillSave'");
    view = finder.findRequiredView(source, R.id.layout_edit_bill_title, "field 'layoutEditBillTitle'");
    target.layoutEditBillTitle = finder.castView(view, R.id.layout_edit_bill_title, "field 'layoutEditBillTitle'");
    view = finder.findRequiredView(source, R.id.et_add_pre_bill_title, "field 'etAddPreBillTitle'");
    target.etAddPreBillTitle = finder.castView(view, R.id.et_add_pre_bill_title, "field 'etAddPreBillTitle'");
    view = finder.findRequiredView(source, R.id.et_add_pre_bill_name, "field 'etAddPreBillName'");
    target.etAddPreBillName = finder.castView(view, R.id.et_add_pre_bill_name, "field 'etAddPreBillName'");
    view = finder.findRequiredView(source, R.id.et_add_pre_bill_mobile, "field 'etAddPreBillMobile'");
    target.etAddPreBillMobile = finder.castView(view, R.id.et_add_pre_bill_mobile, "field 'etAddPreBillMobile'");
    // Each cast follows the field's declared type, so the district view is cast to a TextView
    // while its neighbours are EditTexts.
    view = finder.findRequiredView(source, R.id.et_add_pre_bill_district, "field 'etAddPreBillDistrict'");
    target.etAddPreBillDistrict = finder.castView(view, R.id.et_add_pre_bill_district, "field 'etAddPreBillDistrict'");
    view = finder.findRequiredView(source, R.id.et_add_pre_bill_street, "field 'etAddPreBillStreet'");
    target.etAddPreBillStreet = finder.castView(view, R.id.et_add_pre_bill_street, "field 'etAddPreBillStreet'");
    view = finder.findRequiredView(source, R.id.blank_name, "field 'blankName'");
    target.blankName = finder.castView(view, R.id.blank_name, "field 'blankName'");
    view = finder.findRequiredView(source, R.id.blank_no, "field 'blankNo'");
    target.blankNo = finder.castView(view, R.id.blank_no, "field 'blankNo'");
    view = finder.findRequiredView(source, R.id.number_ed, "field 'numberEd'");
    target.numberEd = finder.castView(view, R.id.number_ed, "field 'numberEd'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the fields must not be used
   * after this.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.tvAddPreBillSave = null;
    target.layoutEditBillTitle = null;
    target.etAddPreBillTitle = null;
    target.etAddPreBillName = null;
    target.etAddPreBillMobile = null;
    target.etAddPreBillDistrict = null;
    target.etAddPreBillStreet = null;
    target.blankName = null;
    target.blankNo = null;
    target.numberEd = null;
  }
}
