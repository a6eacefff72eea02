/*
 * Connects the eight widget fields of PreBillInfoActivity to views in its layout and later clears
 * them. bind looks up each view by its resource id through the Finder, casts it to the field's
 * type and stores it on the target. unbind sets the same eight fields back to null, so bind has to
 * run before any of them is read.
 */
package com.quabevia.jiazheng.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class PreBillInfoActivity$$ViewBinder<T extends com.quabevia.jiazheng.bill.PreBillInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is absent from source, findRequiredView fails with the field
   * named in the description, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.tv_pre_bill_add, "field 'tvPreBillAdd'");
    target.tvPreBillAdd = finder.castView(view, R.id.tv_pre_bill_add, "field 'tvPreBillAdd'");
    view = finder.findRequiredView(source, R.id.pre_bill_listView, "field 'preBillListView'");
    target.preBillListView = finder.castView(view, R.id.pre_bill_listView, "field 'preBillListView'");
    view = finder.findRequiredView(source, R.id.no_datas_icon, "field 'noDatasIcon'");
    target.noDatasIcon = finder.castView(view, R.id.no_datas_icon, "field 'noDatasIcon'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this the activity's view fields are null, so listeners or callbacks that still touch
   * them must not run.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.tvPreBillAdd = null;
    target.preBillListView = null;
    target.noDatasIcon = null;
    target.tvNoData = null;
    target.btnGo = null;
    target.layoutNoData = null;
    target.progressBar = null;
  }
}
