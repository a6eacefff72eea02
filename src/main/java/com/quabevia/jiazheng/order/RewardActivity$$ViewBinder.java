/*
 * Connects RewardActivity's annotated view fields to views in a layout and later releases them.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * assigns it. The quoted field name is used in the error raised when a required view is absent.
 * unbind sets the same eleven fields back to null so the target no longer holds the views.
 */
package com.quabevia.jiazheng.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class RewardActivity$$ViewBinder<T extends com.quabevia.jiazheng.order.RewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every field is non-null once bind
    // returns; the one view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo'");
    target.employeeNo = finder.castView(view, R.id.employee_no, "field 'employeeNo'");
    view = finder.findRequiredView(source, R.id.service_project, "field 'serviceProject'");
    target.serviceProject = finder.castView(view, R.id.service_project, "field 'serviceProject'");
    view = finder.findRequiredView(source, R.id.service_date, "field 'serviceDate'");
    target.serviceDate = finder.castView(view, R.id.service_date, "field 'serviceDate'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.other_money, "field 'otherMoney'");
    target.otherMoney = finder.castView(view, R.id.other_money, "field 'otherMoney'");
    view = finder.findRequiredView(source, R.id.reward_button, "field 'rewardButton'");
    target.rewardButton = finder.castView(view, R.id.reward_button, "field 'rewardButton'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned; a newly bound field has to be added to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.title = null;
    target.employeeNo = null;
    target.serviceProject = null;
    target.serviceDate = null;
    target.gridview = null;
    target.otherMoney = null;
    target.rewardButton = null;
    target.contentLayout = null;
    target.loadFail = null;
    target.loadFailLayout = null;
  }
}
