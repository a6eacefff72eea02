/*
 * Binds and unbinds the two views of EvaluateSelectAdpter.ViewHolder for ButterKnife. bind looks
 * up select_tv and layout as required views and casts them into the holder's fields, failing with
 * the quoted field name when either is absent; unbind sets both fields back to null.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class EvaluateSelectAdpter$ViewHolder$$ViewBinder<T extends EvaluateSelectAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.select_tv, "field 'selectTv'");
    target.selectTv = (TextView) finder.castView(view, R.id.select_tv, "field 'selectTv'");
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.selectTv = null;
    target.layout = null;
  }
}
