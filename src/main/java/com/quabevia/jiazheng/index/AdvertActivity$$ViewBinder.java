/*
 * Binds AdvertActivity's views. bind looks up the three required views by id in source and casts
 * each one into its matching field on the target, and unbind sets those fields back to null.
 */
package com.quabevia.jiazheng.index;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AdvertActivity$$ViewBinder<T extends com.quabevia.jiazheng.index.AdvertActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.view_flow, "field 'viewFlow'");
    target.viewFlow = finder.castView(view, R.id.view_flow, "field 'viewFlow'");
    view = finder.findRequiredView(source, R.id.viewflowindic, "field 'viewflowindic'");
    target.viewflowindic = finder.castView(view, R.id.viewflowindic, "field 'viewflowindic'");
    view = finder.findRequiredView(source, R.id.close_image, "field 'closeImage'");
    target.closeImage = finder.castView(view, R.id.close_image, "field 'closeImage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.viewFlow = null;
    target.viewflowindic = null;
    target.closeImage = null;
  }
}
