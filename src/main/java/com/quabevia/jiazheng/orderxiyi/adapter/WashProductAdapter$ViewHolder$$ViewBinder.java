/*
 * Binds the three TextView fields of a WashProductAdapter.ViewHolder to the views with matching
 * ids in a row view, and clears them again on unbind.
 */
package com.quabevia.jiazheng.orderxiyi.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class WashProductAdapter$ViewHolder$$ViewBinder<T extends WashProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the row layout must hold all three views;
    // the quoted field name labels that error.
    view = finder.findRequiredView(source, R.id.wash_product_name, "field 'washProductName'");
    target.washProductName = finder.castView(view, R.id.wash_product_name, "field 'washProductName'");
    view = finder.findRequiredView(source, R.id.wash_count, "field 'washCount'");
    target.washCount = finder.castView(view, R.id.wash_count, "field 'washCount'");
    view = finder.findRequiredView(source, R.id.wash_price, "field 'washPrice'");
    target.washPrice = finder.castView(view, R.id.wash_price, "field 'washPrice'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.washProductName = null;
    target.washCount = null;
    target.washPrice = null;
  }
}
