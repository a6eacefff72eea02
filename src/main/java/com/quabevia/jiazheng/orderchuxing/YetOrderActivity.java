/*
 * Shows a booked ride: the driver's name, photo, star rating, car plate and model, plus a driving
 * route drawn from pickup to destination on an AMap map. initExtras reads the order from the
 * intent extra "cxOrderDetailBean". initData reads that order for every field, so initExtras has
 * to run first. The route query is sent asynchronously, and onDriveRouteSearched draws the first
 * returned path. The lifecycle overrides pass each activity event on to the MapView, which needs
 * them to run.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.orderchuxing.beans.CxOrderDetailBean;

public class YetOrderActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.employee_no)
    TextView employeeNo;
    @Bind(R.id.map)
    MapView mapView;

    /**
     * Taken from mapView in initData and used again when the route result arrives.
     */
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;

    @Bind(R.id.carPlateId)
    TextView carPlateId;
    @Bind(R.id.carModel)
    TextView carModel;
    @Bind(R.id.cancel_order)
    TextView cancel_order;
    //拨打司机电话
    @Bind(R.id.call_phone_image)
    ImageView call_phone_image;
    //司机头像
    @Bind(R.id.employee_image)
    ImageView employee_image;
    //司机星级
    @Bind(R.id.rating_bar)
    RatingBar ratingBar;

    /**
     * Set once in initExtras and then read by initData and both click handlers.
     */
    private CxOrderDetailBean orderDetail;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_yet_order);
    }

    @Override
    public void initView() {
        // Passes the inherited savedState into the map view, which has to be created before getMap
        // is called in initData.
        mapView.onCreate(savedState);
    }

    @Override
    public void initData() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        carPlateId.setText(orderDetail.carPlateId);
        employeeNo.setText(orderDetail.driverName);
        carModel.setText(orderDetail.carModel);

        // The star count is the rating rounded up, so "4.5" gives 5 stars with 4.5 filled, and "4"
        // gives 4 full stars.
        float rate = Float.parseFloat(orderDetail.driverStar);
        int num = (int) Math.ceil(rate);

        ratingBar.setNumStars(num);
        ratingBar.setRating(rate);

        LatLonPoint startPoint = new LatLonPoint(orderDetail.startLocLat, orderDetail.startLocLon);
        LatLonPoint endPoint = new LatLonPoint(orderDetail.destLocLat, orderDetail.destLocLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // Uses mode 0 with no waypoints, no areas to avoid and no road to avoid. The result
        // arrives in onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");

        mRouteSearch.calculateDriveRouteAsyn(query);

        // The cancel button is hidden once the order status reaches 5 or higher.
        if (orderDetail.status >= 5) {
            ViewUtils.setGone(cancel_order);
        } else {
            ViewUtils.setVisible(cancel_order);
        }

        Glide.with(context)
                .load(orderDetail.driverPhoto)
                .placeholder(R.drawable.order_couriers_cion_kuaidiyuan)
                .into(employee_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the view was never bound.
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void initListeners() {


        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(YetOrderActivity.this, OrderCancelActivity.class);
                // Opens the cancel screen on top of this one with the order's service type and
                // number. This activity stays open.
                intent.putExtra("service_type", orderDetail.service_type);
                intent.putExtra("order_sn", orderDetail.orderSn);

                YetOrderActivity.this.startActivity(intent);
            }
        });

        call_phone_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a dialog to call the driver's phone, using the driver's name as its title.
                UIHepler.showCallAlertPhone((Activity) context,
                        orderDetail.driverName, "拨打电话", orderDetail.driverPhone,
                        R.color.index_title_color, R.color.fiber_black);
            }
        });

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initExtras() {
        orderDetail = (CxOrderDetailBean) getIntent().getSerializableExtra("cxOrderDetailBean");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is AMap's success code. Any other code is shown to the user as a bare number.
        if (errorCode == 1000) {

            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                mDriveRouteResult = result;
                DrivePath drivePath = mDriveRouteResult.getPaths()
                        .get(0);

                // Clears earlier overlays so a repeated search does not stack routes. zoomToSpan
                // then fits the camera to the new route.
                aMap.clear();// 清理地图上的所有覆盖物
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else {
                UIHepler.showToast(this, "对不起，没有搜索到相关数据");
            }

        } else {
            UIHepler.showToast(this, "" + errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }
}
