/*
 * Connects the evaluation screen's seven views to the activity's fields. bind finds each one by id
 * in the source and casts it to the declared type: three text views, a radio group, a grid, a
 * button and an edit box. unbind nulls all seven.
 */
package com.quabevia.jiazheng.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field, so the
    // layout used by the activity must contain all seven ids.
    view = finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo'");
    target.employeeNo = finder.castView(view, R.id.employee_no, "field 'employeeNo'");
    view = finder.findRequiredView(source, R.id.service_project, "field 'serviceProject'");
    target.serviceProject = finder.castView(view, R.id.service_project, "field 'serviceProject'");
    view = finder.findRequiredView(source, R.id.service_date, "field 'serviceDate'");
    target.serviceDate = finder.castView(view, R.id.service_date, "field 'serviceDate'");
    view = finder.findRequiredView(source, R.id.satisfied_viewgroup, "field 'satisfiedViewgroup'");
    target.satisfiedViewgroup = finder.castView(view, R.id.satisfied_viewgroup, "field 'satisfiedViewgroup'");
    view = finder.findRequiredView(source, R.id.evaluate_select, "field 'evaluateSelect'");
    target.evaluateSelect = finder.castView(view, R.id.evaluate_select, "field 'evaluateSelect'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarks_content'");
    target.remarks_content = finder.castView(view, R.id.remarks_content, "field 'remarks_content'");
  }

  /**
   * Clearing the fields means code that runs after unbinding sees null instead of detached views.
   */
  @Override public void unbind(T target) {
    target.employeeNo = null;
    target.serviceProject = null;
    target.serviceDate = null;
    target.satisfiedViewgroup = null;
    target.evaluateSelect = null;
    target.commit = null;
    target.remarks_content = null;
  }
}
