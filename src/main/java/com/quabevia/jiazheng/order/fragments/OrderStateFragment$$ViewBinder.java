/*
 * Binds OrderStateFragment's five @Bind fields for ButterKnife: bind finds each id in the source
 * view, throws with the quoted field name if it is absent, and casts it to the field's type;
 * unbind sets the same five fields back to null.
 */
package com.quabevia.jiazheng.order.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OrderStateFragment$$ViewBinder<T extends com.quabevia.jiazheng.order.fragments.OrderStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id list goes into mList, the ListView that the fragment gives its adapter in
    // initView.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'mNoDatasTv'");
    target.mNoDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'mNoDatasTv'");
    view = finder.findRequiredView(source, R.id.no_data_lin, "field 'mNoDatasLine'");
    target.mNoDatasLine = finder.castView(view, R.id.no_data_lin, "field 'mNoDatasLine'");
    view = finder.findRequiredView(source, R.id.contact_housekeeper, "field 'contact_housekeeper'");
    target.contact_housekeeper = finder.castView(view, R.id.contact_housekeeper, "field 'contact_housekeeper'");
  }

  /**
   * Must clear the same fields that bind sets, so none keeps a view after the fragment's view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mProgressBar = null;
    target.mNoDatasTv = null;
    target.mNoDatasLine = null;
    target.contact_housekeeper = null;
  }
}
