/*
 * Fills HomeProductAdapter.ViewHolder with the name, count and price views of a product row. bind
 * fetches each required id from the source view, casts it and assigns it, and unbind resets the
 * three fields to null.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class HomeProductAdapter$ViewHolder$$ViewBinder<T extends HomeProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A layout lacking any of these ids fails at the lookup for that id.
    view = finder.findRequiredView(source, R.id.wash_product_name, "field 'washProductName'");
    target.washProductName = finder.castView(view, R.id.wash_product_name, "field 'washProductName'");
    view = finder.findRequiredView(source, R.id.wash_count, "field 'washCount'");
    target.washCount = finder.castView(view, R.id.wash_count, "field 'washCount'");
    view = finder.findRequiredView(source, R.id.wash_price, "field 'washPrice'");
    target.washPrice = finder.castView(view, R.id.wash_price, "field 'washPrice'");
  }

  @Override public void unbind(T target) {
    target.washProductName = null;
    target.washCount = null;
    target.washPrice = null;
  }
}
