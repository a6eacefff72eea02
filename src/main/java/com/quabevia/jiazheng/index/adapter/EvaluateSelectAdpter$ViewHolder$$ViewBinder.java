/*
 * Attaches an EvaluateSelectAdpter row's text view and container to its ViewHolder fields by id,
 * with Finder failing when a required view is absent, and clears both fields again on unbind.
 */
package com.quabevia.jiazheng.index.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quabevia.jiazheng.R;

public class EvaluateSelectAdpter$ViewHolder$$ViewBinder<T extends EvaluateSelectAdpter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.selectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_tv, "field 'selectTv'"), R.id.select_tv, "field 'selectTv'");
    target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
  }

  /**
   * Nulling the fields lets the holder stop referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.selectTv = null;
    target.layout = null;
  }
}
