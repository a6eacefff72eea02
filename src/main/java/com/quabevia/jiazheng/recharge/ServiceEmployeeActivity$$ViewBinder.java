/*
 * Wires the seven view fields of ServiceEmployeeActivity to views found in source and clears them
 * on unbind. Each field is looked up by id and cast to its declared type, so the layout must
 * contain every id with a matching view class, or bind fails with a message naming the field.
 * Among them are the list and content panel, the load-failure panel and text that the activity
 * passes to initLoadStateViews, and the employee-number input with its confirm button.
 */
package com.quabevia.jiazheng.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Sets up the butter knife view bindings for {@link com.quabevia.jiazheng.recharge.ServiceEmployeeActivity}.
 */
public class ServiceEmployeeActivity$$ViewBinder<T extends com.quabevia.jiazheng.recharge.ServiceEmployeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = (TextView) finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = (TextView) finder.castView(view, R.id.load_fail, "field 'loadFail'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = (LinearLayout) finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view = finder.findRequiredView(source, R.id.employee_no_ed, "field 'employeeNoEd'");
    target.employeeNoEd = (EditText) finder.castView(view, R.id.employee_no_ed, "field 'employeeNoEd'");
    view = finder.findRequiredView(source, R.id.result_ok, "field 'resultOk'");
    target.resultOk = (Button) finder.castView(view, R.id.result_ok, "field 'resultOk'");
  }

  /**
   * Nulls exactly the seven fields set in bind, so the activity no longer holds the views after
   * unbinding; both methods have to change together when a field is added.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.listView = null;
    target.contentLayout = null;
    target.loadFail = null;
    target.loadFailLayout = null;
    target.employeeNoEd = null;
    target.resultOk = null;
  }
}
