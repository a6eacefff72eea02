/*
 * Fills an AcceptaceProAdapter row holder's text and checkbox fields from an inflated row, and
 * clears both in unbind. bind finds each view by id in source and casts it to the field's type.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AcceptaceProAdapter$ViewHolder$$ViewBinder<T extends AcceptaceProAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row lacks this id, and quotes the field name in the error.
    view = finder.findRequiredView(source, R.id.acceptance_tv, "field 'acceptanceTv'");
    target.acceptanceTv = finder.castView(view, R.id.acceptance_tv, "field 'acceptanceTv'");
    view = finder.findRequiredView(source, R.id.acceptance_pro_checkbox, "field 'acceptance_pro_checkbox'");
    target.acceptance_pro_checkbox = finder.castView(view, R.id.acceptance_pro_checkbox, "field 'acceptance_pro_checkbox'");
  }

  @Override public void unbind(T target) {
    target.acceptanceTv = null;
    target.acceptance_pro_checkbox = null;
  }
}
