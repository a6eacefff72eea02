/*
 * Wires the four views of a date row into CycleChooseDateAdpter.ViewHolder for ButterKnife. bind
 * looks up each id in the source view and assigns the cast result to the matching holder field,
 * and unbind clears those same fields.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CycleChooseDateAdpter$ViewHolder$$ViewBinder<T extends CycleChooseDateAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails here, and the quoted
   * string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_list_time_date, "field 'chooseListTimeDate'");
    target.chooseListTimeDate = finder.castView(view, R.id.choose_list_time_date, "field 'chooseListTimeDate'");
    view = finder.findRequiredView(source, R.id.select_image, "field 'select_image'");
    target.select_image = finder.castView(view, R.id.select_image, "field 'select_image'");
    view = finder.findRequiredView(source, R.id.select_image_false, "field 'select_image_false'");
    target.select_image_false = finder.castView(view, R.id.select_image_false, "field 'select_image_false'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.chooseListTimeDate = null;
    target.select_image = null;
    target.select_image_false = null;
    target.layout = null;
  }
}
