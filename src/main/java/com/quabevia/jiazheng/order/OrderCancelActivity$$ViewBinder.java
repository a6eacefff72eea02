/*
 * Fills the eleven view fields of an OrderCancelActivity from a view source through ButterKnife's
 * Finder, and clears them again. bind looks up each view by id, casts it to the field's declared
 * type and assigns it to the target. unbind sets the same eleven fields to null.
 */
package com.quabevia.jiazheng.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OrderCancelActivity$$ViewBinder<T extends OrderCancelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: the quoted description names the field in the error ButterKnife
   * raises when the layout has no view with that id, so a renamed id fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single local view variable is reused for every lookup; castView checks the view against
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.other_reason, "field 'otherReason'");
    target.otherReason = finder.castView(view, R.id.other_reason, "field 'otherReason'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    target.ok_btn = finder.castView(view, R.id.ok_btn, "field 'ok_btn'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout = finder.castView(view, R.id.top_layout, "field 'top_layout'");
    view = finder.findRequiredView(source, R.id.reason_des, "field 'reasonDes'");
    target.reasonDes = finder.castView(view, R.id.reason_des, "field 'reasonDes'");
    view = finder.findRequiredView(source, R.id.no_datas_icon, "field 'noDatasIcon'");
    target.noDatasIcon = finder.castView(view, R.id.no_datas_icon, "field 'noDatasIcon'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
    view = finder.findRequiredView(source, R.id.no_datas, "field 'noDatas'");
    target.noDatas = finder.castView(view, R.id.no_datas, "field 'noDatas'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.content_layout = finder.castView(view, R.id.content_layout, "field 'content_layout'");
  }

  /**
   * This nulls exactly the fields bind assigned, so the target holds no view references
   * afterwards; any code on the target that touches them after this sees null.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.title = null;
    target.listview = null;
    target.otherReason = null;
    target.ok_btn = null;
    target.top_layout = null;
    target.reasonDes = null;
    target.noDatasIcon = null;
    target.loadFail = null;
    target.noDatas = null;
    target.content_layout = null;
  }
}
