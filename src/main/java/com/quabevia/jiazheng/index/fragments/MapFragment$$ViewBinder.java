/*
 * Looks up MapFragment's six views in the inflated layout by id and assigns them to its fields,
 * then clears those fields on unbind. MapFragment.onCreateView runs bind through ButterKnife.bind,
 * and onDestroyView runs unbind after destroying the map, so the fields are non-null only between
 * those two calls.
 */
package com.quabevia.jiazheng.index.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.amap.api.maps.MapView;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ViewFlow;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent or its view has another type, naming the field in the
   * message, so a layout change fails at bind time rather than later as a null.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.viewFlow = (ViewFlow) finder.castView((View) finder.findRequiredView(source, R.id.index_view_flow, "field 'viewFlow'"), R.id.index_view_flow, "field 'viewFlow'");
    target.circleFlowIndicator = (CircleFlowIndicator) finder.castView((View) finder.findRequiredView(source, R.id.index_viewflowindic, "field 'circleFlowIndicator'"), R.id.index_viewflowindic, "field 'circleFlowIndicator'");
    target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
    target.refresh_image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_image, "field 'refresh_image'"), R.id.refresh_image, "field 'refresh_image'");
    target.progress_bar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
    target.index_show_banner_fl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.index_show_banner_fl, "field 'index_show_banner_fl'"), R.id.index_show_banner_fl, "field 'index_show_banner_fl'");
  }

  /**
   * Nulling here releases the old view tree, since a fragment can outlive its views.
   */
  @Override public void unbind(T target) {
    target.viewFlow = null;
    target.circleFlowIndicator = null;
    target.mapView = null;
    target.refresh_image = null;
    target.progress_bar = null;
    target.index_show_banner_fl = null;
  }
}
