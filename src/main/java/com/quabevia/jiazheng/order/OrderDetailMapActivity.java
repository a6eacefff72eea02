/*
 * Shows one order on a map together with a banner carousel and worker status text. `readIntent`
 * keeps the order number. `initMap` configures the map and calls `loadOrderDetail`, which posts
 * that number with the stored uuid and utype. When the server returns a success code, the map is
 * cleared and the order marker is redrawn; for "k1" the worker's marker and a dotted trail are
 * drawn too, and the text views are filled. The refresh button repeats the same request, and
 * `setLoading` swaps the refresh icon and the progress bar around each request. `MapView`
 * lifecycle calls are forwarded from the activity's own lifecycle methods.
 */
package com.quabevia.jiazheng.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.index.adapter.BannerAdapter;
import com.quabevia.jiazheng.index.beans.BannerBean;
import com.quabevia.jiazheng.order.beans.EmployeeLatlngBean;
import com.quabevia.jiazheng.order.beans.OrderInfoBean;
import com.quabevia.jiazheng.view.ActionSheetDialog;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

@Deprecated
public class OrderDetailMapActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.employee_no)
    TextView employeeNo;
    @Bind(R.id.satisfy_degree)
    TextView satisfyDegree;
    @Bind(R.id.order_status)
    TextView order_status;
    @Bind(R.id.order_status_des)
    TextView order_status_des;
    @Bind(R.id.employee_title)
    TextView employee_title;
    @Bind(R.id.index_view_flow)
    ViewFlow indexViewFlow;
    @Bind(R.id.index_viewflowindic)
    CircleFlowIndicator indexViewflowindic;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.opration_image)
    ImageView opration_image;
    @Bind(R.id.order_detail)
    ImageView order_detail;
    @Bind(R.id.refresh_image)
    ImageView refresh_image;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;

    private LayoutInflater inflater;

    /**
     * Assigned only in `initMap`. `initListeners` and the response handler both call methods on
     * it, so `initMap` must have run before either of them.
     */
    private AMap aMap;        //地图对象

    private ActionSheetDialog actionSheetDialog;

    /**
     * The only entry shown in the action sheet built by `initActionSheet`.
     */
    String[] serviceItems = new String[]{"联系客服"};

    private BannerAdapter bannerAdapter;

    /**
     * Replaced on each successful load. `addOrderMarker` reads `orderLocation` from it, so it must
     * be set before that method runs.
     */
    private OrderInfoBean orderInfo;

    private String orderSn;

    /**
     * Rebuilt by `initPolyline` on every "k1" response, so points from an earlier load are not
     * carried into the next trail.
     */
    private PolylineOptions polylineOptions;

    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        // The worker trail is drawn 7 wide, red and dashed.
        polylineOptions.width(7).color(Color.RED);
        polylineOptions.setDottedLine(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_order_map);
    }

    @Override
    public void initData() {
        initActionSheet();
        // Passes the saved state to the `MapView` before `initMap` asks it for the map, as the map
        // view requires.
        mapView.onCreate(savedState);
    }

    @Override
    public void initMap() {
        aMap = mapView.getMap();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // `Color.alpha(0)` yields 0, a fully transparent colour, so the outline and fill around
        // the my-location point are not drawn.
        myLocationStyle.strokeColor(Color.alpha(0));
        myLocationStyle.radiusFillColor(Color.alpha(0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(100);
        // The built-in location and zoom buttons are hidden; only the location dot itself is
        // enabled.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The first load happens here rather than earlier because the response handler draws on
        // `aMap`.
        loadOrderDetail();
    }

    @Override
    public void initListeners() {
        //客服
        opration_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialog.show();
            }
        });
        //订单
        order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailMapActivity.this.finish();
            }
        });
        //刷新
        refresh_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderDetail();
            }
        });
        // The info window is built entirely from `layout_employee_site` with the marker's title.
        // Because `getInfoWindow` returns a view, `getInfoContents` returning null has no effect.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = inflater.inflate(R.layout.layout_employee_site, null);
                TextView title = (TextView) view.findViewById(R.id.textview);
                title.setText(marker.getTitle());
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning true marks the click as handled, so the map's default marker-click
                // handling does not run and only the info window opens.
                return true;
            }
        });
    }

    @Override
    public void readIntent() {
        // Read from the "order_sn" extra; if the extra is absent this is null and is still sent as
        // `order_sn`.
        orderSn = getIntent().getStringExtra("order_sn");
    }

    private void initActionSheet() {
        actionSheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("在线聊天").setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItems(serviceItems, ActionSheetDialog.SheetItemColor.NiuJIa,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Only `which == 1` starts a direct `ACTION_CALL` to the number in
                                // `R.string.call_phone_num`; any other value does nothing.
                                switch (which) {
                                    case 1:
                                        Intent intent = new Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + getResources().getString(R.string.call_phone_num)));
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Shows the spinner in place of the refresh icon. Each way out of the request restores it:
        // `onSuccess` calls `setLoading(1)` after its try/catch, and `onFailure` calls it too.
        setLoading(0);
        String url = ApiUrls.getOrderDetailMapUrl();
        RequestParams params = new RequestParams();
        // uuid and utype come from preferences and default to "". The whole parameter string is
        // passed through `ApiUrls.encodeParams` before posting.
        params.put("uuid", PreferenceHelper.getInstance(OrderDetailMapActivity.this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(OrderDetailMapActivity.this).getString("utype", ""));
        params.put("order_sn", orderSn);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Only the code "0000" is treated as success. Any other code shows the
                    // server's `msg` as a toast and leaves the map and texts unchanged.
                    if (code.equals("0000")) {
                        String data = jsonObject.getString("data");
                        orderInfo = JacksonHelper.getObject(data,
                                new TypeReference<OrderInfoBean>() {
                                });
                        // Any exception thrown from here on, such as a null banner list or a
                        // missing key, jumps to the catch below. The remaining drawing and text
                        // updates are skipped, but the loading state is still reset.
                        showBanners(orderInfo.banner);          //显示广告条
                        // Removes the previous markers and trail so repeated refreshes do not
                        // stack them.
                        aMap.clear();                            //清空地图上的标记
                        // "k2" shows only the order marker. The true flag on `addMarkers` asks the
                        // map to move the view onto the added markers.
                        if ("k2".equals(orderInfo.common_key)) { //只显示订单位置
                            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
                            addOrderMarker(markerOptionsList);
                            aMap.addMarkers(markerOptionsList, true);
                        } else if ("k1".equals(orderInfo.common_key)) { //显示阿姨及订单位置
                            initPolyline();
                            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
                            addOrderMarker(markerOptionsList);  //添加订单位置

                            //添加阿姨位置
                            if (orderInfo.employeeLocation != null && orderInfo.employeeLocation.size() != 0) {
                                if (orderInfo.employeeLocation.size() == 1) {
                                    addEmployeeMarker(markerOptionsList, orderInfo.employeeLocation.get(0));
                                } else {
                                    //画阿姨位置线段
                                    EmployeeLatlngBean employeeLatlngBean;
                                    for (int i = 0; orderInfo.employeeLocation != null && i < orderInfo.employeeLocation.size(); i++) {
                                        employeeLatlngBean = orderInfo.employeeLocation.get(i);
                                        LatLng pos = new LatLng(employeeLatlngBean.lat, employeeLatlngBean.lon);
                                        polylineOptions.add(pos);
                                    }
                                    employeeLatlngBean = orderInfo.employeeLocation.get(orderInfo.employeeLocation.size() - 1);
                                    //添加阿姨标记
                                    addEmployeeMarker(markerOptionsList, employeeLatlngBean);
                                }
                            }
                            //显示阿姨线段
                            aMap.addPolyline(polylineOptions);
                            //显示阿姨及订单地址
                            aMap.addMarkers(markerOptionsList, true);
                        }
                        // These texts are filled for any successful response, including a
                        // `common_key` that is neither "k1" nor "k2", in which case the map stays
                        // empty after the clear.
                        employeeNo.setText(orderInfo.employeeMap.employee_no);
                        order_status.setText(orderInfo.employeeMap.employee_status);
                        order_status_des.setText(orderInfo.employeeMap.employee_desc);
                        satisfyDegree.setText(orderInfo.employeeMap.satisfaction);
                        employee_title.setText(orderInfo.employeeMap.employee_title);
                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(OrderDetailMapActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a normal success branch and after any caught exception.
                setLoading(1);
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                setLoading(1);
            }
        });
    }

    /**
     * 添加订单位置
     */
    private void addOrderMarker(ArrayList<MarkerOptions> markerOptionsList) {
        //订单标记
        MarkerOptions markerOptions = new MarkerOptions();
        // The marker is flat and centred on its position instead of hanging above it.
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.xiangqing_icon_end));
        // A title is set only when it is non-empty. The info window adapter shows this title when
        // the marker is tapped.
        if (!StringUtils.StringIsEmpty(orderInfo.orderLocation.title)) {
            markerOptions.title(orderInfo.orderLocation.title);
        }
        LatLng orderPos = new LatLng(orderInfo.orderLocation.latitude, orderInfo.orderLocation.longitude);
        markerOptions.position(orderPos);
        markerOptionsList.add(markerOptions);
    }

    /**
     * 添加阿姨位置标记
     */
    private void addEmployeeMarker(ArrayList<MarkerOptions> markerOptionsList, EmployeeLatlngBean employeeLatlngBean) {
        MarkerOptions employeeMarkerOption = new MarkerOptions();
        employeeMarkerOption.setFlat(true);
        employeeMarkerOption.anchor(0.5f, 0.5f);
        employeeMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.katong_niu));
        LatLng pos = new LatLng(employeeLatlngBean.lat, employeeLatlngBean.lon);
        employeeMarkerOption.position(pos);
        if (!StringUtils.StringIsEmpty(employeeLatlngBean.title)) {
            employeeMarkerOption.title(employeeLatlngBean.title);
        }
        markerOptionsList.add(employeeMarkerOption);
    }

    /**
     * 显示活动
     */
    private void showBanners(List<BannerBean> info) {
        // Auto-scrolling every 5000 ms, the dot indicator and the side buffer are set only when
        // there are two or more banners. A single banner is simply shown through the adapter.
        if (info.size() > 1) {
            indexViewFlow.startAutoFlowTimer();
            indexViewFlow.setFlowIndicator(indexViewflowindic);
            indexViewFlow.setTimeSpan(5000);
            indexViewFlow.setmSideBuffer(info.size());
        }
        bannerAdapter = new BannerAdapter(info, this);
        indexViewFlow.setAdapter(bannerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // `MapView` must receive the activity's resume and pause calls for the map to resume and
        // pause with the screen.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 保存地图当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle that `initData` later passes back
        // to `mapView.onCreate`.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where binding never assigned `mapView`.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 0 means loading (spinner shown, refresh icon hidden) and 1 means idle (the reverse); other
     * values change nothing. Exceptions are caught and printed so a visibility change can never
     * end the caller.
     */
    private void setLoading(int isLoading) {
        try {
            if (isLoading == 0) {
                ViewUtils.setGone(refresh_image);
                ViewUtils.setVisible(progress_bar);
            } else if (isLoading == 1) {
                ViewUtils.setVisible(refresh_image);
                ViewUtils.setGone(progress_bar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
