/*
 * Lets the user pick an address on a map and hands it back to the calling screen. The map's
 * location layer starts a single high-accuracy fix, which sets the city and centres the camera.
 * From then on, each time the camera stops, the centre is reverse-geocoded and the nearby places
 * fill the list. Tapping the address bar opens a search popup that shows saved history when the
 * text is empty, or a keyword search limited to currentCity. Choosing an item from either list
 * saves it to history and finishes with result 302. The city list screen can replace the city and
 * move the camera.
 */
package com.quabevia.jiazheng.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.DbManager;
import app.history.HistoryAddressDao;
import app.util.CommonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.RequestCodes;
import config.ServiceTypes;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.adapter.PoiSearchResultAdapter;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.view.LoadingDialog;

import java.util.List;

/** 
 * 使用高德定位选择地址
  */
public class AMapAddAdresssActivity extends FragmentActivity implements AMapLocationListener,LocationSource,
			GeocodeSearch.OnGeocodeSearchListener,PoiSearch.OnPoiSearchListener{
	
	 /**
	  * These fields are filled by the generated binder during ButterKnife.bind in onCreate, and
	  * nothing here reads them before that call.
	  */
	 @Bind(R.id.map)
	 MapView mapView;
	 @Bind(R.id.address_content_tv)
	 TextView address_content_tv;
	 @Bind(R.id.icon)
	 ImageView icon;
	 @Bind(R.id.progress_bar)
	 ProgressBar progress_bar;
	 @Bind(R.id.listview)
	 ListView listview;
	 @Bind(R.id.back_textview)
	 TextView back_textview;
	 @Bind(R.id.city)
	 TextView city_tv;//显示所选择城市
	 @Bind(R.id.rearch_layout_temp)
	 LinearLayout rearch_layout_temp;
	
	/**
	 * Shown in onCreate; dismissed by any location callback, or by a reverse-geocode result.
	 */
	protected LoadingDialog loadingDialog;
	
	private AMap aMap;
	/**
	 * Stays true until the first fix that passes the checks in onLocationChanged; it gates the
	 * city and camera update and the failure toasts.
	 */
	private boolean isFirstLocation = true;
	
	/**定位图层数据源*/
	private LocationSource.OnLocationChangedListener locationChangedListener;
	/**定位客户端*/
	private AMapLocationClient locationClient;
	/**定位信息配置*/
	private AMapLocationClientOption locationOption;
	
	/***地址编码搜索类*/
	private GeocodeSearch geocodeSearch;
	
	/***地图中心点逆地理编码结果对应的adapter*/
	private PoiSearchResultAdapter locationAdapter;
	/**
	 * History store on the app database; it is read once in onCreate and written in selectPoi just
	 * before the screen finishes.
	 */
	private HistoryAddressDao poiHistory;
	/***搜索历史和搜索结果对应的Adapter*/
	private PoiSearchResultAdapter searchAdapter;
	/**
	 * Created on the first tap of the address bar and then reused; searchPoi is only started from
	 * its text listener, so it exists when onPoiSearched runs.
	 */
	private SearchWindow searchPopup;//弹出的搜索页面
		
	//关键字搜索
	private int pageNum=0;
	private PoiSearch.Query poiQuery;
	/**poi搜索*/
	private PoiSearch poiSearch;
	
	/**
	 * Set by the first good fix and by a city chosen from the list; it is the search area for
	 * every keyword query.
	 */
	private String currentCity="";//当前城市
	/**
	 * Holds the saved history from poiHistory.getAll, not the geocoded neighbours; its size and
	 * last title are also passed to the history insert in selectPoi.
	 */
	private List<PoiItem> nearbyPois;
	
	private String serviceType;
	/**
	 * Defaults to false when the caller sends no extra.
	 */
	private boolean openGpsFlag;//为true时检查GPS是否开启
	
	//调整地图显示级别
	private float cameraTilt = 1;//目标可视区域内地图的倾斜度，以角度为单位
	/**
	 * Used with cameraTilt and cameraBearing by both camera moves, after the first fix and after a
	 * city change.
	 */
	private float cameraZoom = 17;//目标可视区域的缩放级别
	private float cameraBearing  = 1;//可视区域指向的方向，以角度为单位，从正北向逆时针方向计算，从0度到360度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_amap_addaddress);
		
		// Must run before mapView is touched, since every bound field is null until this call.
		ButterKnife.bind(this);

		//在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
		mapView.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingText("请稍等,正在定位中……");
		loadingDialog.show();

		// History is loaded before setupListeners, so the search popup always has a list to show
		// when the text is empty.
		poiHistory = new HistoryAddressDao(DbManager.getInstance(this));
		nearbyPois = poiHistory.getAll();

		//读取Intent参数
		readIntentExtras();
		//初始化地图
		initMap();
		//设置各个布局事件的事件监听
		setupListeners();
		
		if(openGpsFlag){//打开检查GPS模块
			CommonUtils.checkGps(this);
		}
	}
	
	/**初始化定位
	 * @Title: initLocation 
	 */
	private void initLocation(){
		// The client is built only while the field is null; deactivate and onDestroy clear it, so
		// the next activate builds a fresh one. With once-location set, each startLocation gives
		// one callback.
		if(locationClient == null){
			//初始化定位
			locationClient = new AMapLocationClient(this);
			//初始化定位参数
			locationOption = new AMapLocationClientOption();
			//设置定位监听
			locationClient.setLocationListener(this);
			//设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			locationOption.setOnceLocation(true);//是否只定位一次,默认为false
			locationClient.setLocationOption(locationOption);
		}
		//启动定位
		locationClient.startLocation();
	}

	/** 选中某个PoiItem之后的回调
	 * @Title: selectPoi 
	 * @param poiItem
	 */
	private void selectPoi(PoiItem poiItem) {
			Intent returnIntent = new Intent();
			// For these two service types the caller gets a whole UserAddressBean; any other type,
			// including null, gets separate string extras.
			if(ServiceTypes.ONSITE_SERVICE.equals(serviceType)||ServiceTypes.REGIONAL_SERVICE.equals(serviceType)){
				//这些服务类型返回完整的地址对象
				UserAddressBean addressBean = new UserAddressBean();
				
				addressBean.community = poiItem.getTitle();
				addressBean.city_string = poiItem.getCityName();
				// The district is carried in the direction field, because onRegeocodeSearched and
				// onPoiSearched overwrite direction with the district or area name. For
				// nearby-list items the city name holds the province.
				addressBean.district_string = poiItem.getDirection();
				
				addressBean.short_address = poiItem.getSnippet();
				addressBean.address = poiItem.getSnippet();
				// Coordinates are sent as strings by concatenation, so a latitude of 31.2 becomes
				// "31.2".
				addressBean.lat = poiItem.getLatLonPoint().getLatitude()+"";
				addressBean.lon = poiItem.getLatLonPoint().getLongitude()+"";
				returnIntent.putExtra("userAddressBean", addressBean );
			}else{
				returnIntent.putExtra("locationAddress", poiItem.getSnippet());
				returnIntent.putExtra("locationAddressName", poiItem.getTitle());
				returnIntent.putExtra("locationAddressCity", poiItem.getCityName());
				returnIntent.putExtra("lat", poiItem.getLatLonPoint().getLatitude()+"");
				returnIntent.putExtra("lon", poiItem.getLatLonPoint().getLongitude()+"");
				returnIntent.putExtra("locationAddressDistrict", poiItem.getDirection());//设置区
			}
			
			
			// Uses the title of the last history entry, or "" when the history is empty, together
			// with the history count.
			String prevTitle = "";
			if (nearbyPois.size() != 0) {
				prevTitle = nearbyPois.get(nearbyPois.size() - 1).getTitle();
			}
			poiHistory.insert(poiItem, prevTitle, nearbyPois.size());
			//将选中的地址返回给上一页
			setResult(302, returnIntent);
			finish();
		
	}
	
	/***初始化地图
	 * @Title: initMap 
	 */
	private void initMap(){
		aMap = mapView.getMap();
		geocodeSearch = new GeocodeSearch(this);//地址编码搜索类
		geocodeSearch.setOnGeocodeSearchListener(this);
		
		//隐藏缩放按钮
		UiSettings settings = aMap.getUiSettings();
		settings.setZoomControlsEnabled(false);
		//设置定位资源
		setupMyLocationStyle();
		
		// The adapter is read at click time; in the shown code this list only gets
		// locationAdapter, set in onRegeocodeSearched.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView,
					View itemView, int position, long id) {
				//选中某个地址poi，返回上一页
				Adapter adapter = listview.getAdapter();
				List<PoiItem> items = ((PoiSearchResultAdapter)adapter).getItems();
				selectPoi(items.get(position));
			}
		});
		
	}
	
	/**
	 * Slides the view 20 px down and back; repeat count 2 in reverse mode gives three 200 ms
	 * passes, 600 ms in all. It runs after each camera stop.
	 */
	private void shakeView(View view){
	    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,0, 20);
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(2);
        translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        view.setAnimation(translateAnimation);   
	}
	
	/**
	 * 根据经纬度进行逆地理编码，调用 getFromLocationAsyn(RegeocodeQuery regeocodeQuery)。
	 * RegeocodeQuery(LatLonPoint point, float radius, String latLonType)：
	 * 第一个参数是查询点的经纬度，第二个是查询范围，以米为单位，第三个是坐标类型。
	 * @param point
	 */
	public void reverseGeocode(LatLonPoint point){
		// Searches within 500 m of the point in AMap coordinates; the answer arrives
		// asynchronously in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(point, 500.0f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
	}
	
	/**设置自定义定位小蓝点
	 * @Title: setupMyLocationStyle 
	 */
	private void setupMyLocationStyle(){
		// 设置自定义定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		//设置小蓝点的图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
        		fromResource(R.drawable.knight_end));
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.alpha(0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.alpha(0));
        //设置自定义的定位蓝点图标
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationRotateAngle(100);

        //设置自定义定位资源
        aMap.setLocationSource(this);
        //显示定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		// 设置是否可触发定位并显示定位层
		aMap.setMyLocationEnabled(true);
		
		//设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}
		
	/**
	 * The lifecycle overrides forward to mapView so the map follows the activity's resume, pause
	 * and state saving.
	 */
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
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mapView.onSaveInstanceState(bundle);
	}
	
	
	public void setupListeners(){
		//点击地址栏，弹出搜索页面
		address_content_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				/** *****************搜索列表**************************/
				if (searchPopup == null) {
					// The popup and its three listeners are set up only on the first tap; later
					// taps reuse them.
					searchPopup = new SearchWindow(AMapAddAdresssActivity.this);
					searchPopup.getResultList().setOnItemClickListener(new AdapterView.OnItemClickListener(){    
				 		@Override  
				 		public void onItemClick(AdapterView<?> parent, View view,
				 				int position, long id) {
				 			// Reads searchAdapter at click time; it is replaced each time the list
				 			// content changes, so position indexes the list being shown.
				 			List<PoiItem> infos = searchAdapter.getItems();
				 			PoiItem item  = infos.get(position);
				 			selectPoi(item);
				 		}    
					});     
					
					searchPopup.setTextListener(new SearchWindow.OnSearchTextListener() {

						@Override
						public void onSearchTextChanged(String text) {
							// Empty text swaps back to the history list and hides its title when
							// there is no history.
							if (StringUtils.StringIsEmpty(text)) {
								// 历史记录
								searchAdapter = new PoiSearchResultAdapter(nearbyPois,
										AMapAddAdresssActivity.this, true);
								searchPopup.getResultList().setAdapter(searchAdapter);
								searchPopup.updateTitle(false);
								if (nearbyPois.size() != 0) {
									ViewUtils.setVisible(searchPopup.getTitleView());
								} else {
									ViewUtils.setGone(searchPopup.getTitleView());
								}
							} else {
								// The progress layout shown here is hidden again in onPoiSearched
								// when a result arrives.
								ViewUtils.setVisible(searchPopup.getProgressLayout());
								searchPoi(text);
							}

						}
					});

					searchPopup.setDismissListener(new SearchWindow.OnSearchDismissListener() {
						
						@Override
						public void onSearchDismissed() {
							// Brings back the search bar that is hidden just before the popup
							// opens.
							ViewUtils.setVisible(rearch_layout_temp);
						}
					});
				}

				// Each opening resets the list to history; when history is empty only the title is
				// hidden, and the list keeps whatever adapter it had.
				if (nearbyPois.size() != 0) {
					searchAdapter = new PoiSearchResultAdapter(nearbyPois,
							AMapAddAdresssActivity.this, true);
					searchPopup.getResultList().setAdapter(searchAdapter);
					searchPopup.updateTitle(false);
					ViewUtils.setVisible(searchPopup.getTitleView());
				} else {
					ViewUtils.setGone(searchPopup.getTitleView());
				}
				//隐藏搜索条
				ViewUtils.setGone(rearch_layout_temp);
				// Anchored to the window's decor view at the top with no offset.
				searchPopup
						.showAt(getWindow().getDecorView(), Gravity.TOP, 0, 0);
			}
		});
		
		//切换城市 
		city_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AMapAddAdresssActivity.this, CityListActivity.class);
				// The chosen city comes back through onActivityResult with RequestCodes.CITY_LIST.
				startActivityForResult(intent, RequestCodes.CITY_LIST);
			}
		});
		//返回
		back_textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}

	
	//启动POI关键字搜索
	protected void searchPoi(String query_searchstring) {
		 // Only page 0 with up to 10 items is ever fetched; nothing here requests later pages.
		 pageNum=0;//POI搜索页数从0开始
		 // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		 poiQuery = new PoiSearch.Query(query_searchstring,"",currentCity);
		 poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		 poiQuery.setPageNum(pageNum);// 设置查第一页
		 
		 // A new search object is built for each text change, and each one reports to
		 // onPoiSearched.
		 poiSearch = new PoiSearch(this, poiQuery);
		 poiSearch.setOnPoiSearchListener(this);
		 poiSearch.searchPOIAsyn();
	}
	 
	
	/**
	 * Called in onCreate before initMap and setupListeners, so serviceType and openGpsFlag are set
	 * before any selection.
	 */
	public void readIntentExtras(){
		serviceType = this.getIntent().getStringExtra("service_type");
		openGpsFlag = this.getIntent().getBooleanExtra("openGpsFlag",false);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Dismisses the dialog on every callback, including failures and null locations.
		loadingDialog.dismiss();
		// The int casts mean a coordinate below 1 degree in magnitude counts as zero, so a fix
		// within one degree of the equator or prime meridian is reported as a failure.
		// isFirstLocation is cleared by the first good fix, so a later one (the location comes back
		// on when the screen resumes) keeps the city and the centre the user chose.
		if(locationChangedListener != null && aMapLocation != null  
				&& (int)aMapLocation.getLatitude() != 0 
				&& (int)aMapLocation.getLongitude() != 0 && isFirstLocation){
			isFirstLocation = false;
			currentCity = aMapLocation.getCity();
			city_tv.setText(currentCity);//设置城市
			// Passing the fix to the map's listener draws the location marker at it.
			locationChangedListener.onLocationChanged(aMapLocation);
			
			LatLng point = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
			//将地图的中心移动到定位点
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
					point, cameraZoom, cameraTilt, cameraBearing)));

			// The camera listener is registered only after the first good fix, so the list of
			// nearby places is not filled before the map has a real centre.
			aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener()
			{
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            	// Each time the camera stops, the pin is shaken, the spinner shown, and the new
            	// centre reverse-geocoded; the spinner is hidden when that result comes.
            	shakeView(icon);
            	progress_bar.setVisibility(View.VISIBLE);
            	LatLng latLng = cameraPosition.target;
            	LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            	//对地图中心点进行逆地理编码
            	reverseGeocode(latLonPoint);
            }
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
	       } );
		}else if(isFirstLocation){
			// The toast appears only while no good fix has been accepted; a null location gives
			// the plain message, otherwise the AMap error code and text are added.
			UIHepler.showToast(this, aMapLocation != null
					? "定位失败,"+aMapLocation.getErrorCode()+": "+aMapLocation.getErrorInfo()
					: "定位失败");
		}
	}
	

	/**
	 * The map calls this after setLocationSource(this) and setMyLocationEnabled(true) in
	 * setupMyLocationStyle; the listener it gives is what onLocationChanged needs before it
	 * accepts a fix.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		this.locationChangedListener = onLocationChangedListener;
		initLocation();
	}

	/**
	 * Clears the listener, so onLocationChanged rejects fixes until activate runs again.
	 */
	@Override
	public void deactivate() {
		//停止定位后，本地定位服务并不会被销毁，因此还需要销毁定位客户端
		locationChangedListener = null;
        if (locationClient != null) {
        	locationClient.stopLocation();
        	locationClient.onDestroy();
        }
        locationClient = null;
	}
	
	/**
	 * Repeats deactivate's cleanup in case the map never called it; both guard against a null
	 * client.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onDestroy();
		}
		//停止定位后，本地定位服务并不会被销毁，因此需要在界面的销毁事件中销毁定位功能
		
		locationChangedListener = null;
        if (locationClient != null) {
        	locationClient.stopLocation();
        	locationClient.onDestroy();
        }
        locationClient = null;
	}
	
	
	//回调监听是异步的 逆地理编码
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a non-null result is handled; rCode is not read.
		if (result != null) {
			String province = result.getRegeocodeAddress().getProvince();//省
			String district = result.getRegeocodeAddress().getDistrict();//区
			Log.i(province+" "+district);
			
			loadingDialog.dismiss();
			progress_bar.setVisibility(View.GONE);
			//先给周边poi设置省和区，再在页面进行展示
			List<PoiItem>  poiItemList = result.getRegeocodeAddress().getPois();
			// The province goes into the city name and the district into direction, which
			// selectPoi then copies into the returned address.
			for(int i=0;i<poiItemList.size();i++){
				poiItemList.get(i).setCityName(province);
				poiItemList.get(i).setDirection(district);
			}
			
			// The adapter is created on the first result and then given new items, so the list
			// keeps one adapter.
			if(locationAdapter==null){
				locationAdapter = new PoiSearchResultAdapter(poiItemList, this, true);
				listview.setAdapter(locationAdapter);
			}else{
				locationAdapter.setItems(poiItemList);
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * Runs on each finished keyword search; a null result leaves the progress layout shown.
	 */
	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		 if (poiResult != null) {
			 ViewUtils.setGone(searchPopup.getProgressLayout());
			 List<PoiItem> poiItems = poiResult.getPois();
			 for (PoiItem p : poiItems) {
				 // Puts the area name into direction, the field that selectPoi returns as the
				 // district.
				 p.setDirection(p.getAdName());
				 p.setCityName(p.getCityName());
			 } 
			 
			 searchAdapter = new PoiSearchResultAdapter(poiItems, this, true);
			 searchPopup.getResultList().setAdapter(searchAdapter);
			 searchPopup.updateTitle(true);
			 // The title shows only when the search returned at least one place.
			 if (poiItems.size() != 0) {
				 ViewUtils.setVisible(searchPopup.getTitleView());         
			 } else {
				 ViewUtils.setGone(searchPopup.getTitleView());
			 }
		 }
		
	}
	
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {		
	}

	/*
	 * @function 用于接收城市列表页返回的数据
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 // Other request codes and cancelled results are ignored.
	 if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.CITY_LIST) {
		 //重新加载城市地址
		 CitysBean city = (CitysBean) data.getSerializableExtra("city");
		 city_tv.setText(city.city_name);
		 currentCity = city.city_name;
		 // The city's coordinates arrive as strings, and a value that is not a number makes
		 // parseDouble throw NumberFormatException.
		 LatLng point = new LatLng(Double.parseDouble(city.latitude),Double.parseDouble(city.longitude));
		 aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
					point, cameraZoom, cameraTilt, cameraBearing)));
	 }
	}
	

}
