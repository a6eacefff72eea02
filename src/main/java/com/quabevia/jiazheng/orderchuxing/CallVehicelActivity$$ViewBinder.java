/*
 * Binds the five view fields of CallVehicelActivity to their layout views by id, and clears them
 * again. bind looks up each required view in the source and casts it to the field's type. unbind
 * nulls the same five fields so the activity no longer holds the views.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.CircleSeekBar;

public class CallVehicelActivity$$ViewBinder<T extends CallVehicelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field pairs findRequiredView with castView. The quoted text names the field in the error
   * ButterKnife raises when an id is missing or its view has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.circle_seekbar, "field 'circleSeekbar'");
    target.circleSeekbar = finder.castView(view, R.id.circle_seekbar, "field 'circleSeekbar'");
    view = finder.findRequiredView(source, R.id.cancel_call_vehicel, "field 'cancelCallVehicel'");
    target.cancelCallVehicel = finder.castView(view, R.id.cancel_call_vehicel, "field 'cancelCallVehicel'");
  }

  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.circleSeekbar = null;
    target.cancelCallVehicel = null;
  }
}
