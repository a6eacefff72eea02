/*
 * Attaches the thirteen views of the order map screen to fields of the activity and later clears
 * them. `bind` asks the finder for each id in `source` as a required view, then casts it to the
 * field's declared type. The quoted field name is the label the finder reports if a view is
 * missing or has the wrong type. `unbind` sets each of those fields back to null so the activity
 * stops holding its views.
 */
package com.quabevia.jiazheng.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ViewFlow;

public class OrderDetailMapActivity$$ViewBinder<T extends OrderDetailMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `view` is reused as scratch for every lookup. Because every lookup uses `findRequiredView`, a
   * layout lacking any one of these ids makes binding fail instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo'");
    target.employeeNo = finder.castView(view, R.id.employee_no, "field 'employeeNo'");
    view = finder.findRequiredView(source, R.id.satisfy_degree, "field 'satisfyDegree'");
    target.satisfyDegree = finder.castView(view, R.id.satisfy_degree, "field 'satisfyDegree'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
    target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
    view = finder.findRequiredView(source, R.id.order_status_des, "field 'order_status_des'");
    target.order_status_des = finder.castView(view, R.id.order_status_des, "field 'order_status_des'");
    view = finder.findRequiredView(source, R.id.employee_title, "field 'employee_title'");
    target.employee_title = finder.castView(view, R.id.employee_title, "field 'employee_title'");
    view = finder.findRequiredView(source, R.id.index_view_flow, "field 'indexViewFlow'");
    target.indexViewFlow = finder.castView(view, R.id.index_view_flow, "field 'indexViewFlow'");
    view = finder.findRequiredView(source, R.id.index_viewflowindic, "field 'indexViewflowindic'");
    target.indexViewflowindic = finder.castView(view, R.id.index_viewflowindic, "field 'indexViewflowindic'");
    // The `R.id.map` view is cast to `MapView`. The activity forwards lifecycle calls to `mapView`
    // and reads the map from it, so this binding must succeed before those calls.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.opration_image, "field 'opration_image'");
    target.opration_image = finder.castView(view, R.id.opration_image, "field 'opration_image'");
    view = finder.findRequiredView(source, R.id.order_detail, "field 'order_detail'");
    target.order_detail = finder.castView(view, R.id.order_detail, "field 'order_detail'");
    view = finder.findRequiredView(source, R.id.refresh_image, "field 'refresh_image'");
    target.refresh_image = finder.castView(view, R.id.refresh_image, "field 'refresh_image'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
  }

  /**
   * Nulls exactly the fields assigned in `bind`. A view added to or removed from `bind` needs the
   * matching change here.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.employeeNo = null;
    target.satisfyDegree = null;
    target.order_status = null;
    target.order_status_des = null;
    target.employee_title = null;
    target.indexViewFlow = null;
    target.indexViewflowindic = null;
    target.mapView = null;
    target.opration_image = null;
    target.order_detail = null;
    target.refresh_image = null;
    target.progress_bar = null;
  }
}
