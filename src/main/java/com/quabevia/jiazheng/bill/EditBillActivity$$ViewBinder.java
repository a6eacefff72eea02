/*
 * Connects each widget field of EditBillActivity to its view in the inflated layout, and later
 * releases those references. ButterKnife.bind on the activity resolves this binder by its class
 * name and calls bind. bind looks up every id through the Finder in a fixed sequence, casts each
 * view to the field's declared type and stores it on the target; unbind sets the same fields back
 * to null. The two methods must stay in step, so any field added to one belongs in the other. The
 * activity's fields must also stay non-private so these direct assignments compile.
 */
package com.quabevia.jiazheng.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class EditBillActivity$$ViewBinder<T extends com.quabevia.jiazheng.bill.EditBillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids stops binding with an
   * exception whose message carries the quoted field description. Views are resolved relative to
   * source, which is the activity when binding an activity. Fields assigned before a failing id
   * stay set, because nothing is rolled back.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in error messages and mirrors the field name, for
    // example tvEditBillHistory for id tv_edit_bill_history.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.tv_edit_bill_history, "field 'tvEditBillHistory'");
    target.tvEditBillHistory = finder.castView(view, R.id.tv_edit_bill_history, "field 'tvEditBillHistory'");
    view = finder.findRequiredView(source, R.id.layout_edit_bill_title, "field 'layoutEditBillTitle'");
    target.layoutEditBillTitle = finder.castView(view, R.id.layout_edit_bill_title, "field 'layoutEditBillTitle'");
    // view1 is declared as a plain View, so the found view is stored without castView. Every other
    // field goes through castView, which fails if the layout's widget is not the field's type,
    // such as a TextView where an EditText is expected.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.tv_edit_bill_type, "field 'tvEditBillType'");
    target.tvEditBillType = finder.castView(view, R.id.tv_edit_bill_type, "field 'tvEditBillType'");
    view = finder.findRequiredView(source, R.id.tv_edit_bill_max_limit, "field 'tvEditBillMaxLimit'");
    target.tvEditBillMaxLimit = finder.castView(view, R.id.tv_edit_bill_max_limit, "field 'tvEditBillMaxLimit'");
    view = finder.findRequiredView(source, R.id.layout_edit_bill_init, "field 'layoutEditBillInit'");
    target.layoutEditBillInit = finder.castView(view, R.id.layout_edit_bill_init, "field 'layoutEditBillInit'");
    view = finder.findRequiredView(source, R.id.et_edit_bill_money, "field 'etEditBillMoney'");
    target.etEditBillMoney = finder.castView(view, R.id.et_edit_bill_money, "field 'etEditBillMoney'");
    view = finder.findRequiredView(source, R.id.et_edit_bill_title, "field 'etEditBillTitle'");
    target.etEditBillTitle = finder.castView(view, R.id.et_edit_bill_title, "field 'etEditBillTitle'");
    view = finder.findRequiredView(source, R.id.et_edit_bill_name, "field 'etEditBillName'");
    target.etEditBillName = finder.castView(view, R.id.et_edit_bill_name, "field 'etEditBillName'");
    view = finder.findRequiredView(source, R.id.et_edit_bill_mobile, "field 'etEditBillMobile'");
    target.etEditBillMobile = finder.castView(view, R.id.et_edit_bill_mobile, "field 'etEditBillMobile'");
    view = finder.findRequiredView(source, R.id.tv_edit_bill_district, "field 'tvEditBillDistrict'");
    target.tvEditBillDistrict = finder.castView(view, R.id.tv_edit_bill_district, "field 'tvEditBillDistrict'");
    view = finder.findRequiredView(source, R.id.layout_edit_bill_district, "field 'layoutEditBillDistrict'");
    target.layoutEditBillDistrict = finder.castView(view, R.id.layout_edit_bill_district, "field 'layoutEditBillDistrict'");
    view = finder.findRequiredView(source, R.id.et_edit_bill_street, "field 'etEditBillStreet'");
    target.etEditBillStreet = finder.castView(view, R.id.et_edit_bill_street, "field 'etEditBillStreet'");
    view = finder.findRequiredView(source, R.id.layout_edit_bill_protocol, "field 'layoutEditBillProtocol'");
    target.layoutEditBillProtocol = finder.castView(view, R.id.layout_edit_bill_protocol, "field 'layoutEditBillProtocol'");
    view = finder.findRequiredView(source, R.id.tv_edit_bill_total0, "field 'tvEditBillTotal0'");
    target.tvEditBillTotal0 = finder.castView(view, R.id.tv_edit_bill_total0, "field 'tvEditBillTotal0'");
    view = finder.findRequiredView(source, R.id.tv_edit_bill_total, "field 'tvEditBillTotal'");
    target.tvEditBillTotal = finder.castView(view, R.id.tv_edit_bill_total, "field 'tvEditBillTotal'");
    view = finder.findRequiredView(source, R.id.btn_edit_bill_ok, "field 'btnEditBillOk'");
    target.btnEditBillOk = finder.castView(view, R.id.btn_edit_bill_ok, "field 'btnEditBillOk'");
    view = finder.findRequiredView(source, R.id.tv_edit_bill_content, "field 'tvEditBillContent'");
    target.tvEditBillContent = finder.castView(view, R.id.tv_edit_bill_content, "field 'tvEditBillContent'");
    view = finder.findRequiredView(source, R.id.layout_edit_bill_content, "field 'layoutEditBillContent'");
    target.layoutEditBillContent = finder.castView(view, R.id.layout_edit_bill_content, "field 'layoutEditBillContent'");
    view = finder.findRequiredView(source, R.id.iv_edit_bill_checked, "field 'ivEditBillChecked'");
    target.ivEditBillChecked = finder.castView(view, R.id.iv_edit_bill_checked, "field 'ivEditBillChecked'");
    view = finder.findRequiredView(source, R.id.iv_edit_bill_no_checked, "field 'ivEditBillNoChecked'");
    target.ivEditBillNoChecked = finder.castView(view, R.id.iv_edit_bill_no_checked, "field 'ivEditBillNoChecked'");
    view = finder.findRequiredView(source, R.id.blank_name, "field 'blankName'");
    target.blankName = finder.castView(view, R.id.blank_name, "field 'blankName'");
    view = finder.findRequiredView(source, R.id.blank_no, "field 'blankNo'");
    target.blankNo = finder.castView(view, R.id.blank_no, "field 'blankNo'");
    // numberEd, blankName and blankNo are required like the rest; the activity reads and writes
    // them as the taxpayer id and bank fields.
    view = finder.findRequiredView(source, R.id.number_ed, "field 'numberEd'");
    target.numberEd = finder.castView(view, R.id.number_ed, "field 'numberEd'");
  }

  /**
   * Clears every reference that bind set, so the activity no longer points at views after
   * teardown. After this call, any listener or network callback that touches these fields would
   * meet null.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.tvEditBillHistory = null;
    target.layoutEditBillTitle = null;
    target.view1 = null;
    target.tvEditBillType = null;
    target.tvEditBillMaxLimit = null;
    target.layoutEditBillInit = null;
    target.etEditBillMoney = null;
    target.etEditBillTitle = null;
    target.etEditBillName = null;
    target.etEditBillMobile = null;
    target.tvEditBillDistrict = null;
    target.layoutEditBillDistrict = null;
    target.etEditBillStreet = null;
    target.layoutEditBillProtocol = null;
    target.tvEditBillTotal0 = null;
    target.tvEditBillTotal = null;
    target.btnEditBillOk = null;
    target.tvEditBillContent = null;
    target.layoutEditBillContent = null;
    target.ivEditBillChecked = null;
    target.ivEditBillNoChecked = null;
    target.blankName = null;
    target.blankNo = null;
    target.numberEd = null;
  }
}
