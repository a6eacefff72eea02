/*
 * Sets the selectTv text and the layout around it in an EvaluateSelectAdpter row holder, each
 * found by id in source and cast to the field's type. unbind clears both to null.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class EvaluateSelectAdpter$ViewHolder$$ViewBinder<T extends EvaluateSelectAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_tv, "field 'selectTv'");
    target.selectTv = finder.castView(view, R.id.select_tv, "field 'selectTv'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.selectTv = null;
    target.layout = null;
  }
}
