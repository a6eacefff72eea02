/*
 * Fills the image, checkbox and frame fields of an AcceptanceOpAdapter row holder from an inflated
 * row, and nulls all three in unbind. Each view is found by id in source and cast to its field's
 * type.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AcceptanceOpAdapter$ViewHolder$$ViewBinder<T extends AcceptanceOpAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acceptance_image, "field 'acceptanceImage'");
    target.acceptanceImage = finder.castView(view, R.id.acceptance_image, "field 'acceptanceImage'");
    view = finder.findRequiredView(source, R.id.acceptance_checkbox, "field 'acceptanceCheckbox'");
    target.acceptanceCheckbox = finder.castView(view, R.id.acceptance_checkbox, "field 'acceptanceCheckbox'");
    // frame_layout is the view whose alpha the adapter changes to dim a row.
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'");
    target.frame_layout = finder.castView(view, R.id.frame_layout, "field 'frame_layout'");
  }

  @Override public void unbind(T target) {
    target.acceptanceImage = null;
    target.acceptanceCheckbox = null;
    target.frame_layout = null;
  }
}
