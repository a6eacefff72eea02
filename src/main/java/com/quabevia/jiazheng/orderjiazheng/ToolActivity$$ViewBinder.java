/*
 * Fills ToolActivity's ten view fields from the inflated layout and clears them on unbind. Each id
 * is looked up as a required view, so a missing one fails and reports the quoted field name, and
 * castView converts the view to the field's declared type. unbind sets the same ten fields back to
 * null.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ToolActivity$$ViewBinder<T extends ToolActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself when ToolActivity calls
   * ButterKnife.bind(this). Every listed id must be present there, or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tool_listview, "field 'toolListview'");
    target.toolListview = finder.castView(view, R.id.tool_listview, "field 'toolListview'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fail_image, "field 'failImage'");
    target.failImage = finder.castView(view, R.id.fail_image, "field 'failImage'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'noDatasTv'");
    target.noDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'noDatasTv'");
    view = finder.findRequiredView(source, R.id.no_data_lin, "field 'noDataLin'");
    target.noDataLin = finder.castView(view, R.id.no_data_lin, "field 'noDataLin'");
    view = finder.findRequiredView(source, R.id.tool_ok, "field 'tool_ok'");
    target.tool_ok = finder.castView(view, R.id.tool_ok, "field 'tool_ok'");
    view = finder.findRequiredView(source, R.id.calculation_layout, "field 'calculation_layout'");
    target.calculation_layout = finder.castView(view, R.id.calculation_layout, "field 'calculation_layout'");
    view = finder.findRequiredView(source, R.id.calculation_tv, "field 'calculation_tv'");
    target.calculation_tv = finder.castView(view, R.id.calculation_tv, "field 'calculation_tv'");
  }

  /**
   * Leaves the activity holding no view references; any handler that touches these fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.title = null;
    target.toolListview = null;
    target.progressBar = null;
    target.failImage = null;
    target.noDatasTv = null;
    target.noDataLin = null;
    target.tool_ok = null;
    target.calculation_layout = null;
    target.calculation_tv = null;
  }
}
