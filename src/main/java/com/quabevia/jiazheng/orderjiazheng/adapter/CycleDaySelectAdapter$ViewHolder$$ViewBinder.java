/*
 * Binds the text, delete icon and image of a chosen-slot row into CycleDaySelectAdapter.ViewHolder
 * for ButterKnife. bind requires each id in the source view and assigns the cast view, and unbind
 * nulls all three fields.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CycleDaySelectAdapter$ViewHolder$$ViewBinder<T extends CycleDaySelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_days_tv, "field 'selectDaysTv'");
    target.selectDaysTv = finder.castView(view, R.id.select_days_tv, "field 'selectDaysTv'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * After unbind the holder fields are null, so the holder must not be used to draw a row again.
   */
  @Override public void unbind(T target) {
    target.selectDaysTv = null;
    target.delete = null;
    target.image = null;
  }
}
