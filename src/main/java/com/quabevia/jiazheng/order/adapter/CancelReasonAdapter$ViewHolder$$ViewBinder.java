/*
 * Sets the reason TextView of a CancelReasonAdapter row holder by finding its id in source and
 * casting it, and nulls it in unbind.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CancelReasonAdapter$ViewHolder$$ViewBinder<T extends CancelReasonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
  }

  @Override public void unbind(T target) {
    target.reason = null;
  }
}
