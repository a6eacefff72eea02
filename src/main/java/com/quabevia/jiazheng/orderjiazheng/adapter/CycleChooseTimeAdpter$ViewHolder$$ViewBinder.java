/*
 * Attaches the four views of a time row to CycleChooseTimeAdpter.ViewHolder for ButterKnife. bind
 * finds each required id in the source, casts it to the field's type and stores it, and unbind
 * sets the same four fields back to null.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CycleChooseTimeAdpter$ViewHolder$$ViewBinder<T extends CycleChooseTimeAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id stops binding at that lookup, and the quoted field name says which one it was.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.image_true, "field 'image_true'");
    target.image_true = finder.castView(view, R.id.image_true, "field 'image_true'");
    view = finder.findRequiredView(source, R.id.image_false, "field 'image_false'");
    target.image_false = finder.castView(view, R.id.image_false, "field 'image_false'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.layout = null;
    target.image_true = null;
    target.image_false = null;
  }
}
