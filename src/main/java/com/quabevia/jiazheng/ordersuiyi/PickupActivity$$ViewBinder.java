/*
 * Connects PickupActivity's view fields to its layout. bind looks up each of the five views by
 * resource id in source and casts it to the field's declared type, and unbind sets the same five
 * fields back to null so the activity stops holding them.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class PickupActivity$$ViewBinder<T extends PickupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the quoted field description when the id
    // is absent from source, so a layout missing any of these five views stops the binding.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.address_content, "field 'addressContent'");
    target.addressContent = finder.castView(view, R.id.address_content, "field 'addressContent'");
    view = finder.findRequiredView(source, R.id.find_content_other, "field 'findContentOther'");
    target.findContentOther = finder.castView(view, R.id.find_content_other, "field 'findContentOther'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
  }

  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.addressContent = null;
    target.findContentOther = null;
    target.okBtn = null;
  }
}
