/*
 * Connects the eight annotated view fields of the address-picking screen to views in its layout,
 * and clears them again. bind looks up each id in the source through the finder, which requires
 * the view to exist, and then casts it to the field's declared type. unbind sets the same eight
 * fields back to null, so the target keeps no view references after it.
 */
package com.quabevia.jiazheng.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.quabevia.jiazheng.R;

public class AMapAddAdresssActivity$$ViewBinder<T extends AMapAddAdresssActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.address_content_tv, "field 'address_content_tv'");
    target.address_content_tv = finder.castView(view, R.id.address_content_tv, "field 'address_content_tv'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    // Here the layout id is city but the field is city_tv; the quoted text only names the field in
    // error messages.
    view = finder.findRequiredView(source, R.id.city, "field 'city_tv'");
    target.city_tv = finder.castView(view, R.id.city, "field 'city_tv'");
    view = finder.findRequiredView(source, R.id.rearch_layout_temp, "field 'rearch_layout_temp'");
    target.rearch_layout_temp = finder.castView(view, R.id.rearch_layout_temp, "field 'rearch_layout_temp'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.address_content_tv = null;
    target.icon = null;
    target.progress_bar = null;
    target.listview = null;
    target.back_textview = null;
    target.city_tv = null;
    target.rearch_layout_temp = null;
  }
}
