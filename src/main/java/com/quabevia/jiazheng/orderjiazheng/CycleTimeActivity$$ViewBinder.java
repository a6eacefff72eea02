/*
 * Connects the views of the cycle-booking screen's layout to the activity's fields, and
 * disconnects them again. One method looks up every required view by its resource id and assigns
 * it to the matching field. The other sets all those fields back to null. The two methods cover
 * the same 23 fields, so a field added to one must also be added to the other.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.ExpandListView;

/**
 * The type parameter lets this binder fill the package-visible view fields of the activity, or of
 * any subclass of it. The annotated fields must not be private, or these direct assignments will
 * not compile.
 */
public class CycleTimeActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderjiazheng.CycleTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in the same fixed order against the source, which is the view hierarchy the
   * finder searches. If any id is absent, findRequiredView fails at once, and the fields after it
   * are never assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for every lookup. The quoted text names the field only so that
    // an error message can identify which binding failed.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    // castView infers the target type from the field, for example TextView here. A view of the
    // wrong class in the layout fails at this point, not later when the field is used.
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.cycle_name, "field 'cycleName'");
    target.cycleName = finder.castView(view, R.id.cycle_name, "field 'cycleName'");
    view = finder.findRequiredView(source, R.id.wash_name, "field 'washName'");
    target.washName = finder.castView(view, R.id.wash_name, "field 'washName'");
    view = finder.findRequiredView(source, R.id.wash_mobile, "field 'washMobile'");
    target.washMobile = finder.castView(view, R.id.wash_mobile, "field 'washMobile'");
    view = finder.findRequiredView(source, R.id.wash_address, "field 'washAddress'");
    target.washAddress = finder.castView(view, R.id.wash_address, "field 'washAddress'");
    view = finder.findRequiredView(source, R.id.wash_address_info_layout, "field 'washAddressInfoLayout'");
    target.washAddressInfoLayout = finder.castView(view, R.id.wash_address_info_layout, "field 'washAddressInfoLayout'");
    view = finder.findRequiredView(source, R.id.wash_address_hint, "field 'washAddressHint'");
    target.washAddressHint = finder.castView(view, R.id.wash_address_hint, "field 'washAddressHint'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    // Both grids use the custom ExpandGridView type, so the layout must declare that exact class
    // under these ids, or the cast fails.
    view = finder.findRequiredView(source, R.id.date_grid, "field 'dateGrid'");
    target.dateGrid = finder.castView(view, R.id.date_grid, "field 'dateGrid'");
    view = finder.findRequiredView(source, R.id.time_grid, "field 'timeGrid'");
    target.timeGrid = finder.castView(view, R.id.time_grid, "field 'timeGrid'");
    view = finder.findRequiredView(source, R.id.reserver_order, "field 'reserverOrder'");
    target.reserverOrder = finder.castView(view, R.id.reserver_order, "field 'reserverOrder'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
    target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
    // The per-day selection list is bound as ExpandListView, and the layout must use that class.
    view = finder.findRequiredView(source, R.id.times_listView, "field 'timesListView'");
    target.timesListView = finder.castView(view, R.id.times_listView, "field 'timesListView'");
    view = finder.findRequiredView(source, R.id.start_service_date_image, "field 'startServiceDateImage'");
    target.startServiceDateImage = finder.castView(view, R.id.start_service_date_image, "field 'startServiceDateImage'");
    view = finder.findRequiredView(source, R.id.start_service_date, "field 'startServiceDate'");
    target.startServiceDate = finder.castView(view, R.id.start_service_date, "field 'startServiceDate'");
    view = finder.findRequiredView(source, R.id.start_service_date_endimage, "field 'startServiceDateEndimage'");
    target.startServiceDateEndimage = finder.castView(view, R.id.start_service_date_endimage, "field 'startServiceDateEndimage'");
    view = finder.findRequiredView(source, R.id.start_service_date_layout, "field 'startServiceDateLayout'");
    target.startServiceDateLayout = finder.castView(view, R.id.start_service_date_layout, "field 'startServiceDateLayout'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view = finder.findRequiredView(source, R.id.time_title_des, "field 'timeTitleDes'");
    target.timeTitleDes = finder.castView(view, R.id.time_title_des, "field 'timeTitleDes'");
    view = finder.findRequiredView(source, R.id.date_title_des, "field 'dateTitleDes'");
    target.dateTitleDes = finder.castView(view, R.id.date_title_des, "field 'dateTitleDes'");
  }

  /**
   * Clears every field set by bind, so the activity no longer holds views from a layout that is
   * being torn down. Any later use of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.cycleName = null;
    target.washName = null;
    target.washMobile = null;
    target.washAddress = null;
    target.washAddressInfoLayout = null;
    target.washAddressHint = null;
    target.addressLayout = null;
    target.dateGrid = null;
    target.timeGrid = null;
    target.reserverOrder = null;
    target.dateTimeLayout = null;
    target.loadFail = null;
    target.timesListView = null;
    target.startServiceDateImage = null;
    target.startServiceDate = null;
    target.startServiceDateEndimage = null;
    target.startServiceDateLayout = null;
    target.loadFailLayout = null;
    target.timeTitleDes = null;
    target.dateTitleDes = null;
  }
}
