/*
 * Connects BillInfoListActivity's eight @Bind fields to its views. bind finds each id in source,
 * casts the view to the field's type and assigns it to target, throwing at the first id that is
 * missing or of the wrong type. unbind sets all eight fields back to null. Each view field added
 * to the activity needs a lookup pair here and a null line in unbind.
 */
package com.quabevia.jiazheng.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class BillInfoListActivity$$ViewBinder<T extends com.quabevia.jiazheng.bill.BillInfoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.layout_bill_history_title, "field 'layoutBillHistoryTitle'");
    target.layoutBillHistoryTitle = finder.castView(view, R.id.layout_bill_history_title, "field 'layoutBillHistoryTitle'");
    // The activity calls refresh methods that exist only on MyCusListView, so the view with this
    // id must be of that type or castView throws.
    view = finder.findRequiredView(source, R.id.bill_listView, "field 'billListView'");
    target.billListView = finder.castView(view, R.id.bill_listView, "field 'billListView'");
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
   * Releases the eight views in bind's order, so the activity no longer refers to them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.layoutBillHistoryTitle = null;
    target.billListView = null;
    target.noDatasIcon = null;
    target.tvNoData = null;
    target.btnGo = null;
    target.layoutNoData = null;
    target.progressBar = null;
  }
}
