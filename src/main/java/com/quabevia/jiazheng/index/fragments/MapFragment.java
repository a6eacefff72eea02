/*
 * Shows a map that restores the saved service address and cached products, gets a location fix
 * from AMap, posts the query point to the nearby-data API and, by the answer's common_key, draws
 * position, site and worker markers or opens evaluation screens. Fixes reach onLocationChanged,
 * which messages MapHandler; message 0 runs loadNearbyData, whose NearbyResponseHandler stores
 * indexData and calls showMapMarkers. targetLatLng, the point queried and marked, is the saved
 * address or else the first fix, while currentLatLng is the latest usable fix. initView must run
 * before initData and initListener, since it sets aMap and indexActivity.
 */
package com.quabevia.jiazheng.index.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.utils.WifiUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.fragments.IndexFragment;
import com.quabevia.jiazheng.JiaZhengApplication;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.index.adapter.BannerAdapter;
import com.quabevia.jiazheng.index.beans.BannerBean;
import com.quabevia.jiazheng.index.beans.EmployeeBean;
import com.quabevia.jiazheng.order.beans.EvaluateBean;
import com.quabevia.jiazheng.index.beans.IndexDataBean;
import com.quabevia.jiazheng.index.beans.ProductBean;
import com.quabevia.jiazheng.index.beans.SiteBean;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ViewFlow;

import config.ApiUrls;
import app.util.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图Fragment
 */

public class MapFragment extends BaseFragment implements AMapLocationListener,
        LocationSource {
    @Bind(R.id.index_viewflowindic)
    CircleFlowIndicator circleFlowIndicator;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.refresh_image)
    ImageView refresh_image;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.index_view_flow)
    ViewFlow viewFlow;
    @Bind(R.id.index_show_banner_fl)
    FrameLayout index_show_banner_fl;
    /**
     * The corner control has two states: STATE_LOADING shows the progress bar instead of the
     * refresh icon, STATE_REFRESH the reverse; setLoadingState ignores any other value.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_REFRESH = 1;
    AMap aMap;
    /**
     * currentLatLng changes with every usable fix; targetLatLng is set once, from the saved
     * address in initData or else from the first fix, and is what gets queried and marked.
     */
    public LatLng currentLatLng, targetLatLng;
    /**
     * Non-null only when "lastAddress" held a parseable address; while set, fixes no longer
     * overwrite address, city or the title's POI name.
     */
    public UserAddressBean userAddress;
    /**
     * city is sent as city_name, and locate() skips a new fix only when both it and currentLatLng
     * are known.
     */
    public String address, city;
    // 高德地图的监听器
    private OnLocationChangedListener locationListener;
    /**
     * Created in activate and nulled in deactivate; locate() calls it directly, so it relies on
     * AMap having activated location first.
     */
    private LocationManagerProxy locationManager;
    /** The home tab this map sits in: its product row and its title. */
    IndexFragment indexActivity;
    /**
     * Handler 消息码
     */
    private final int MSG_LOCATION_ERROR = 3;
    private final int MSG_GPS_DISABLED = 4;

    /**
     * The handler holds the fragment weakly, so a queued message does not keep a closed fragment
     * alive.
     */
    private Handler handler = new MapHandler(MapFragment.this);
    /**
     * Kept so initView can pass the saved state to mapView.onCreate.
     */
    private Bundle savedState;
    private BannerAdapter bannerAdapter;
    LayoutInflater inflater;
    /**
     * Latest successful nearby answer; showMapMarkers is called only after it has been set
     * non-null.
     */
    IndexDataBean indexData;
    /**
     * Worker count taken from indexData for key "k1"; if non-empty, InfoWindowAdapter appends it
     * to the current-position text.
     */
    String employeeSize;


    @Override
    public View createContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        return inflater.inflate(R.layout.fragment_map, null);
    }

    @Override
    public void initView(View rootView) {

        // MapView needs the fragment's lifecycle forwarded: onCreate must come before getMap, and
        // the onResume, onPause, onSaveInstanceState and onDestroy overrides below pass on the
        // rest.
        mapView.onCreate(savedState);

        aMap = mapView.getMap();

        // The parent fragment has to be an IndexFragment or this cast throws ClassCastException;
        // the POI title and product row are updated through it.
        indexActivity = (IndexFragment) getParentFragment();
    }

    @Override
    public void initData() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The address is stored as JSON under "lastAddress"; when nothing is stored the default
        // comes back and parsing is skipped.
        String addressstr = PreferenceHelper.getInstance(activity).getString("lastAddress", "");
        if (!StringUtils.StringIsEmpty(addressstr)) {
            userAddress = (UserAddressBean) JacksonHelper.getObject(addressstr,
                    new AddressTypeReference(this));
        }
        // A saved address fixes targetLatLng before any fix arrives, so later queries use it and
        // its marker is drawn at once; its lat and lon strings must parse as doubles or
        // NumberFormatException is thrown.
        if (userAddress != null) {
            //保存一份到 Application 上
            JiaZhengApplication.getInstance().currentAddress = userAddress;
            indexActivity.setPoiName(userAddress.community);
            targetLatLng = new LatLng(Double.parseDouble(userAddress.lat),
                    Double.parseDouble(userAddress.lon));
            address = userAddress.address;
            city = userAddress.city_string;
            // Same style as the other current-position markers: flat, centred on the point, under
            // sites at z 1 and workers at z 2.
            ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.setFlat(true);
            markerOption.anchor(0.5f, 0.5f);
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.tb_zb));
            markerOption.position(targetLatLng);
            markerOption.zIndex(0.0f);
            markerOptionlst.add(markerOption);
            aMap.addMarkers(markerOptionlst, true);
        }

        // Registering as LocationSource and enabling my-location makes AMap call activate, which
        // starts the location request.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        UIHepler.showToast(activity, "正在定位...");
        //先本地缓存
        String productString = PreferenceHelper.getInstance(activity).getString("index_product", "");
        if (!StringUtils.StringIsEmpty(productString)) {
            List<ProductBean> productList = JacksonHelper.getObjects(productString,
                    new ProductListTypeReference(this));
            indexActivity.initProduct(productList);
        }
    }

    /**
     * Refresh path: with a fix and a city already known it only reloads nearby data; otherwise it
     * requests one more fix with the same arguments as activate, because onLocationChanged removes
     * updates after each callback.
     */
    public void locate() {
        //显示地图上的进度
        setLoadingState(STATE_LOADING);
        if (currentLatLng != null && !StringUtils.StringIsEmpty(city)) {
            loadNearbyData();
        } else {
            locationManager.requestLocationData(
                    "lbs", 10000, 10, MapFragment.this);
        }
    }

    @Override
    public void initListener() {
        refresh_image.setOnClickListener(new RefreshClickListener(this));

        aMap.setInfoWindowAdapter(new InfoWindowAdapter(this));
        //markder 的监听
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    /**
     * Sends the query point, city, screen size and stored uuid and utype to the nearby-data API,
     * and NearbyResponseHandler handles the answer; called from MapHandler message 0 and from
     * locate().
     */
    public void loadNearbyData() {
        // With no network the spinner is swapped back to the refresh icon so the user can try
        // again.
        if (!NetWorkUtils.isNetworkAvalible(activity)) {

            UIHepler.showToast(activity, MapFragment.this.getResources().getString(
                    R.string.link_network_failure));
            setLoadingState(STATE_REFRESH);
        } else {
            setLoadingState(STATE_LOADING);
            String url = ApiUrls.indexDataUrl();
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", "0"));
            params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", "2"));
            // The saved or first-fix point wins; currentLatLng is sent only when targetLatLng is
            // null, and must then be set.
            if (targetLatLng != null) {
                params.put("lat", targetLatLng.latitude);
                params.put("lon", targetLatLng.longitude);
            } else {
                params.put("lat", currentLatLng.latitude);
                params.put("lon", currentLatLng.longitude);
            }
            params.put("city_name", city);
            // Screen size as width*height from the inherited displayMetrics, e.g. 1080 by 1920
            // pixels gives "1080*1920".
            params.put("mobile_size", displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
            params.put("terminal", ApiUrls.TERMINAL);
            RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()),
                new NearbyResponseHandler(MapFragment.this));
        }
    }

    /**
     * 显示地图上的标识
     */
    final void showMapMarkers() {
        // Acts on the server's common_key: "k1" draws all markers and opens a visible marker's
        // window, "k3" draws them and opens EvaluateActivity per evaluation, "k2" changes nothing,
        // and any other key, null included, leaves only the current-position marker.
        if ("k1".equals(indexData.common_key)) {//显示用户
            employeeSize = indexData.employeeSize;

            rebuildMarkers();
            // Only on-screen markers are listed, so when none is visible yet the window is tried
            // once more after 2000 ms.
            if(aMap.getMapScreenMarkers().size()!=0) {
                aMap.getMapScreenMarkers().get(0).showInfoWindow();
            }else{
                //暂无可见标识时延迟2s再显示
                new Handler().postDelayed(new DelayedShowMarkerTask(MapFragment.this),2000);
            }
        } else if ("k2".equals(indexData.common_key)) {

        } else if ("k3".equals(indexData.common_key)) {
            rebuildMarkers();
            // evaluateInfo must be non-null for this key; each non-null entry starts its own
            // EvaluateActivity, so two entries open two screens.
            for (EvaluateBean bean : indexData.evaluateInfo) {
                if (bean != null) {
                    //去做评价
                    Intent intent = new Intent();
                    intent.setClass(activity, EvaluateActivity.class);
                    intent.putExtra("evaluateInfo", bean);
                    intent.putExtra("evaluate_type", "0");//代表首页推荐过来的
                    startActivity(intent);
                }
            }
        } else {//只显示当前位置
            // Clearing removes markers from an earlier answer; the current position is redrawn
            // without the title InfoWindowAdapter matches.
            aMap.clear();
            ArrayList<MarkerOptions> markOptionlst = new ArrayList<MarkerOptions>();

            //当前位置
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.setFlat(true);
            markerOption.anchor(0.5f, 0.5f);
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.tb_zb));
            markerOption.position(targetLatLng);
            markerOption.zIndex(0.0f);
            markOptionlst.add(markerOption);
            aMap.addMarkers(markOptionlst, true);
        }
    }

    //显示站点
    private void rebuildMarkers() {
        // Rebuilt from scratch on each answer: the current position titled "当前位置", which
        // InfoWindowAdapter matches to add the worker count, then every site, then every worker,
        // at z 0, 1 and 2, so workers draw above sites above the position.
        aMap.clear();
        ArrayList<MarkerOptions> markOptionlst = new ArrayList<MarkerOptions>();

        //当前位置
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.setFlat(true);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.tb_zb));
        markerOption.position(targetLatLng);
        markerOption.title("当前位置");
        markerOption.zIndex(0.0f);
        markOptionlst.add(markerOption);
        // A null siteList counts as empty, and a site with an empty name gets no title.
        for (int i = 0; indexData.siteList != null && i < indexData.siteList.size(); i++) {
            //网点信息
            SiteBean siteBean = indexData.siteList.get(i);
            MarkerOptions siteMarkerOption = new MarkerOptions();
            siteMarkerOption.setFlat(true);
            siteMarkerOption.anchor(0.5f, 0.5f);
            siteMarkerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.tb_zd));
            siteMarkerOption.position(new LatLng(siteBean.lat, siteBean.lon));
            if (!StringUtils.StringIsEmpty(siteBean.site_name))
                siteMarkerOption.title(siteBean.site_name);
            siteMarkerOption.zIndex(1.0f);
            markOptionlst.add(siteMarkerOption);
        }

        // A null employeeList counts as empty too.
        for (int i = 0; indexData.employeeList != null && i < indexData.employeeList.size(); i++) {
            //人员信息
            EmployeeBean employeeBean = indexData.employeeList.get(i);
            MarkerOptions employeeMarkerOption = new MarkerOptions();
            employeeMarkerOption.setFlat(true);
            employeeMarkerOption.anchor(0.5f, 0.5f);
            employeeMarkerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.katong_niu));
            if (!StringUtils.StringIsEmpty(employeeBean.title))
                employeeMarkerOption.title(employeeBean.title);
            employeeMarkerOption.position(new LatLng(employeeBean.lat, employeeBean.lon));
            // empNo replaces title when non-empty, e.g. title "A" with empNo "7" shows "7"; title
            // stays only when empNo is empty.
            if (!StringUtils.StringIsEmpty(employeeBean.empNo))
                employeeMarkerOption.title(employeeBean.empNo);
            employeeMarkerOption.zIndex(2.0f);
            markOptionlst.add(employeeMarkerOption);
        }
        aMap.addMarkers(markOptionlst, true);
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
        // The map's state goes into the same bundle that later comes back as savedState.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 判断用户是否选址还是附近
     *
     * @param currentLatLng
     * @param targetLatLng
     */
    private void warnIfTooFar(LatLng currentLatLng, LatLng targetLatLng) {
        //地址相距超过1千米时提示修改
        if (AMapUtils.calculateLineDistance(currentLatLng, targetLatLng) > 1000.0f) {
            // Dialog with a keep button and a change button, each given its text color resource;
            // NegativeClickListener and PositiveClickListener handle them.
            new AlertDialog(activity).builder().setCancelable(false)
                    .setTitle("温馨提示!")
                    .setMsg("当前服务地址不在您的附近哦")
                    .setCancelable(true)
                    .setNegativeButton("继续使用", new NegativeClickListener(this), R.color.fiber_black)
                    .setPositiveButton("修改服务地址", new PositiveClickListener(this), R.color.index_title_color).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has normally already destroyed the map and unbound it, leaving mapView
        // null, so this guard keeps the map from being destroyed twice.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationManager != null) {
            locationManager.destroy();
        }
    }

    private void setLoadingState(int state) {
        // Any exception while toggling the two views is printed and otherwise ignored.
        try {

            if (state == STATE_LOADING) {
                ViewUtils.setGone(refresh_image);
                ViewUtils.setVisible(progress_bar);
            } else if (state == STATE_REFRESH) {
                ViewUtils.setVisible(refresh_image);
                ViewUtils.setGone(progress_bar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBanners(List<BannerBean> banners) {
        // Null or empty lists leave the banner frame as it was.
        if (null == banners || banners.size() == 0) {
            return;
        }
        // Auto-scroll, the dot indicator and the side buffer are set up only for two or more
        // banners; a single banner is shown without them.
        if (banners.size() > 1) {


            viewFlow.startAutoFlowTimer();
            viewFlow.setFlowIndicator(circleFlowIndicator);
            viewFlow.setTimeSpan(5000);
            // 加载更多的幅度
            viewFlow.setmSideBuffer(banners.size());
        }
        // 使用banner数据作为轮播广告的数据
        bannerAdapter = new BannerAdapter(banners, activity);
        viewFlow.setAdapter(bannerAdapter);
        ViewUtils.setVisible(index_show_banner_fl);
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Updates stop at the first callback, success or not, so every request yields one result
        // and locate() must ask again.
        locationManager.removeUpdates(this);
        // A fix counts only with an active map listener and with both integer parts non-zero; e.g.
        // latitude 0.4 casts to 0 and takes the failure branch.
        if (locationListener != null && amapLocation != null
                && (int) amapLocation.getLatitude() != 0 && (int) amapLocation.getLongitude() != 0) {


            currentLatLng = new LatLng(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
            /**
             * 用户是否选址了，选址了以后，就不要再更新地址 ，但是周围产品还是需要取得地址的
             */
            if (userAddress == null) {
                this.address = amapLocation.getAddress();
                this.city = amapLocation.getCity();
                String poi = amapLocation.getPoiName();
                indexActivity.setPoiName(poi);
            }
            // city is saved even when a chosen address is kept, in which case it is that address's
            // city_string.
            PreferenceHelper.getInstance(activity).putString("city", city);

            // With a target already set the fix is only compared against it; otherwise the fix
            // becomes the target, so later fixes only trigger the distance check.
            if (targetLatLng != null) {
                warnIfTooFar(currentLatLng, targetLatLng);
            } else {
                targetLatLng = currentLatLng;
            }

            handler.sendEmptyMessage(0);
        } else {
            // Message 1 restores the refresh button before the cause is looked at below.
            handler.sendEmptyMessage(1);

            // Without network the toast appears only while no target point exists, so a saved
            // address suppresses it.
            if (!NetWorkUtils.isNetworkAvalible(activity)) {
                if (targetLatLng == null) {
                    UIHepler.showToast(activity.getApplicationContext(), "无网络,请检查网络连接");
                }
            } else if (amapLocation != null) {
                // On failure amapLocation may be null, so it is checked before this call.
                int errorcode = amapLocation.getAMapException().getErrorCode();

                if (33 == errorcode) {// 用户未开启定位权限

                    handler.sendEmptyMessage(MSG_LOCATION_ERROR);
                } else if (22 == errorcode) {
                    // For this code the library's own error message is shown.
                    UIHepler.showToast(activity.getApplicationContext(), amapLocation.getAMapException()
                            .getErrorMessage());
                } else {
                    // 检查手机定位是否启用
                    LocationManager locationManager = (LocationManager) activity
                            .getSystemService(Context.LOCATION_SERVICE);

                    // Other codes check the platform LocationManager, held in a local that shadows
                    // the AMap field: with GPS or Wi-Fi on, a toast appears only if the network is
                    // down; with both off, MSG_GPS_DISABLED offers the location settings.
                    if (locationManager
                            .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                            || WifiUtils.isWifiConnected(activity)) {
                        // 已启用GPS或WiFi
                        if (!NetWorkUtils.isNetworkAvalible(activity)) {
                            UIHepler.showToast(activity, "无网络,请检查网络连接");
                        }

                    } else {
                        handler.sendEmptyMessage(MSG_GPS_DISABLED);
                    }
                }

            }

        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls this to start location; the listener only gates onLocationChanged, and the
        // client is created once, so repeated activation does not stack requests.
        locationListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(activity);
            locationManager.requestLocationData(
                    "lbs", 10000, 10, MapFragment.this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // With the listener cleared, any later callback takes the failure branch; the client is
        // destroyed and nulled so the next activate builds a new one.
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
            locationManager = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the layout, and the @Bind fields are filled from it only after
        // that returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed while mapView is still bound; unbind then nulls every @Bind field.
        if (mapView != null) {
            mapView.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Platform LocationListener callbacks that the AMap listener interface brings in; fixes arrive
     * through the AMapLocation overload instead.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Runs the location results on the main thread: 0 a fix was taken (load what is near it), 1
     * locating failed (offer the refresh button), MSG_LOCATION_ERROR no location permission,
     * MSG_GPS_DISABLED location is switched off.
     */
    static class MapHandler extends Handler {
        private final WeakReference<MapFragment> fragmentRef;

        MapHandler(MapFragment fragment) {
            fragmentRef = new WeakReference<MapFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is collected or its view is gone are
            // dropped, since every branch touches views or the activity.
            final MapFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            if (msg.what == 0) {
                fragment.loadNearbyData();
            } else if (msg.what == 1) {
                fragment.setLoadingState(fragment.STATE_REFRESH);
            } else if (msg.what == fragment.MSG_LOCATION_ERROR) {
                new AlertDialog(fragment.activity).builder().setTitle("定位失败")
                        .setMsg("请在手机设置中允许使用定位").setNegativeButton("知道了", null).show();
            } else if (msg.what == fragment.MSG_GPS_DISABLED) {
                new AlertDialog(fragment.activity).builder().setTitle("定位失败")
                        .setMsg("手机定位服务未开启，是否去设置？").setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        }, R.color.index_title_color).show();
            }
        }
    }

    /** The stored address ("lastAddress"). */
    static class AddressTypeReference extends TypeReference<UserAddressBean> {
        /**
         * Subclassing keeps UserAddressBean as a runtime generic type that JacksonHelper can read;
         * the constructor argument is not stored.
         */
        AddressTypeReference(MapFragment fragment) {
        }
    }

    /** The cached products ("index_product"). */
    static class ProductListTypeReference extends TypeReference<List<ProductBean>> {
        /**
         * Same for List<ProductBean>, which a class literal cannot express.
         */
        ProductListTypeReference(MapFragment fragment) {
        }
    }

    /** The refresh button locates again. */
    static class RefreshClickListener implements View.OnClickListener {
        private final MapFragment fragment;

        RefreshClickListener(MapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.locate();
        }
    }

    /**
     * A marker's window shows its title; the current position's also tells how many workers are
     * nearby.
     */
    static class InfoWindowAdapter implements AMap.InfoWindowAdapter {
        private final MapFragment fragment;

        InfoWindowAdapter(MapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // A fresh window view is inflated per call with no parent; returning non-null here
            // makes AMap use it as the whole window, so getInfoContents is not consulted.
            View view = fragment.inflater.inflate(R.layout.layout_employee_site, null);
            TextView title = (TextView) view.findViewById(R.id.textview);
            String text = marker.getTitle();
            // Only the current-position marker gets the count, e.g. employeeSize "3" turns the
            // text into "当前位置，附近有3位服务人员".
            if ("当前位置".equals(text) && !StringUtils.StringIsEmpty(fragment.employeeSize)) {
                text = text + "，附近有" + fragment.employeeSize + "位服务人员";
            }
            title.setText(text);
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /** A tap on a marker opens its window. */
    static class MarkerClickListener implements AMap.OnMarkerClickListener {
        MarkerClickListener(MapFragment fragment) {
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returning true marks the click handled, so the map's own click behaviour for the
            // marker does not run.
            marker.showInfoWindow();
            return true;
        }
    }

    /**
     * Code "0000": keeps the answer in indexData, caches its products under "index_product" (which
     * initData shows first next time) and shows them, then draws the markers. Any other answer
     * shows its msg. Either way the refresh button comes back.
     */
    static class NearbyResponseHandler extends BaseAsyncHttpResponseHandler {
        private final WeakReference<MapFragment> fragmentRef;

        NearbyResponseHandler(MapFragment fragment) {
            fragmentRef = new WeakReference<MapFragment>(fragment);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            // The answer can outlive the fragment or its view, and then nothing is touched.
            MapFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(content);
                // Only code "0000" is parsed; if indexData comes out null, products and markers
                // are left as they were.
                if ("0000".equals(json.getString("code"))) {
                    fragment.indexData = JacksonHelper.getObject(json.getString("data"), new TypeReference<IndexDataBean>() {
                    });
                    if (fragment.indexData != null) {
                        // A null cityServiceList keeps the previous cache and product row.
                        if (fragment.indexData.cityServiceList != null) {
                            PreferenceHelper.getInstance(fragment.activity).putString("index_product",
                                    JacksonHelper.model2String(fragment.indexData.cityServiceList));
                            fragment.indexActivity.initProduct(fragment.indexData.cityServiceList);
                        }
                        fragment.showMapMarkers();
                    }
                } else {
                    UIHepler.showToast(fragment.activity, json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.setLoadingState(fragment.STATE_REFRESH);
        }

        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            MapFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            // The error and a fixed failure text go to a toast helper, then the refresh button
            // returns.
            UIHepler.showHttpToast(fragment.activity, error, "获取附近信息失败");
            fragment.setLoadingState(fragment.STATE_REFRESH);
        }
    }

    /** Opens the first marker's window once the markers are on screen. */
    static class DelayedShowMarkerTask implements Runnable {
        private final MapFragment fragment;

        DelayedShowMarkerTask(MapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // The view is checked again because 2000 ms have passed; if still no marker is on
            // screen, nothing more is tried.
            if (fragment.getView() != null && fragment.aMap.getMapScreenMarkers().size() != 0) {
                fragment.aMap.getMapScreenMarkers().get(0).showInfoWindow();
            }
        }
    }

    /** "继续使用": the chosen service address stays. */
    static class NegativeClickListener implements View.OnClickListener {
        NegativeClickListener(MapFragment fragment) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /** "修改服务地址": the home tab opens the address list. */
    static class PositiveClickListener implements View.OnClickListener {
        private final MapFragment fragment;

        PositiveClickListener(MapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.indexActivity.startAddress();
        }
    }
}
