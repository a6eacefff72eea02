/*
 * Connects the views of the order-in-progress screen to the fields of YetOrderActivity. bind finds
 * each view by id in the source, casts it to the field's type (TextView, RelativeLayout, MapView,
 * ImageView or RatingBar) and assigns it. unbind sets the same eleven fields back to null so the
 * activity no longer holds its views. The activity's map setup and click handlers read these
 * fields, so bind must come first.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.quabevia.jiazheng.R;

public class YetOrderActivity$$ViewBinder<T extends YetOrderActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when an id is absent from the layout, and castView throws when the
     * view is not the field's type. The quoted names are used only in those messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.backTextview = finder.castView((View) finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'"), R.id.back_textview, "field 'backTextview'");
        target.topTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle'"), R.id.top_title, "field 'topTitle'");
        target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        target.employeeNo = finder.castView((View) finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo'"), R.id.employee_no, "field 'employeeNo'");
        // The map field is filled from the view with id "map", not an id matching its own name.
        target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
        target.carPlateId = finder.castView((View) finder.findRequiredView(source, R.id.carPlateId, "field 'carPlateId'"), R.id.carPlateId, "field 'carPlateId'");
        target.carModel = finder.castView((View) finder.findRequiredView(source, R.id.carModel, "field 'carModel'"), R.id.carModel, "field 'carModel'");
        target.cancel_order = finder.castView((View) finder.findRequiredView(source, R.id.cancel_order, "field 'cancel_order'"), R.id.cancel_order, "field 'cancel_order'");
        target.call_phone_image = finder.castView((View) finder.findRequiredView(source, R.id.call_phone_image, "field 'call_phone_image'"), R.id.call_phone_image, "field 'call_phone_image'");
        target.employee_image = finder.castView((View) finder.findRequiredView(source, R.id.employee_image, "field 'employee_image'"), R.id.employee_image, "field 'employee_image'");
        target.ratingBar = finder.castView((View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'");
    }

    /**
     * Clears every field that bind assigned, including the map view, so no view outlives the
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.backTextview = null;
        target.topTitle = null;
        target.topLayout = null;
        target.employeeNo = null;
        target.mapView = null;
        target.carPlateId = null;
        target.carModel = null;
        target.cancel_order = null;
        target.call_phone_image = null;
        target.employee_image = null;
        target.ratingBar = null;
    }
}
