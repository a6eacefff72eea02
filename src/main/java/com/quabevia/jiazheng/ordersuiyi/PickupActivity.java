/*
 * Lets the user pick an address by keyword and returns the chosen one to the caller. initData
 * starts AMap location updates, and the first fix with usable coordinates stores the city. Each
 * edit of the input text then starts an asynchronous POI search scoped to that city field.
 * onPoiSearched fills the list through PoiSearchResultAdapter, and tapping a row sends it back as
 * a UserAddressBean under result code 302. The adpter field, created by the first search result,
 * is read by the item click handler.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.adapter.PoiSearchResultAdapter;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;

import java.util.List;

public class PickupActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.address_content)
    EditText addressContent;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.find_content_other)
    ListView findContentOther;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * doSearchQuery always resets this to 0, so only the first page of results is ever requested.
     */
    private int currentPage = 0;

    private PoiSearchResultAdapter adpter;

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_pickup);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initLocation();

    }

    @Override
    public void initListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findContentOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current items, which are the results of the most
                // recently delivered search.
                PoiItem item = (PoiItem) adpter.getItems().get(position);

                UserAddressBean userAddressBean = new UserAddressBean();
                userAddressBean.community = item.getTitle();
                userAddressBean.address = item.getSnippet();
                // Coordinates travel as strings built by concatenation; for example, a latitude of
                // 31.2304 becomes "31.2304".
                userAddressBean.lat = "" + item.getLatLonPoint().getLatitude();
                userAddressBean.lon = "" + item.getLatLonPoint().getLongitude();
                Intent intent = new Intent();
                intent.putExtra("userAddressBean", userAddressBean);
                // The caller's onActivityResult receives code 302, with the bean under the key
                // userAddressBean.
                setResult(302, intent);
                finish();
            }
        });

        addressContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String searchStr = s.toString();
                // Empty text only hides the list and leaves the old results in the adapter. Any
                // non-empty text, even a single space, shows the list and searches again.
                if (!"".equals(searchStr)) {
                    ViewUtils.setVisible(findContentOther);
                    doSearchQuery(searchStr);
                } else {
                    ViewUtils.setInVisible(findContentOther);
                }
            }

        });


    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keyWord) {
        // Every edit builds a fresh Query and PoiSearch, and their results arrive asynchronously
        // in this activity's onPoiSearched.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示查询关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through PickupActivity$$ViewBinder; they stay null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The listener may still be registered if no fix with usable coordinates ever arrived, so
        // updates are removed before the activity goes away.
        if (mAMapLocationManager != null && mLocationListener != null) {
            mAMapLocationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    private LocationManagerProxy mAMapLocationManager;
    private AMapLocationListener mLocationListener;
    private String city;

    public void initLocation() {
        // Requests fixes from the "lbs" provider with a 2000 ms interval and a 10 m distance
        // threshold. The listener is kept in a field so onDestroy can remove it.
        mAMapLocationManager = LocationManagerProxy.getInstance(this);
        mAMapLocationManager.requestLocationData(
            "lbs", 2000, 10, mLocationListener = new AMapLocationListener() {

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }

                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // The int casts truncate toward zero, so a fix is accepted only when both
                        // coordinates are at least 1 in absolute value. For example, 31.23 and
                        // 121.47 pass, while a latitude of 0.5 is skipped. Once a fix is accepted,
                        // updates stop, so city is written once.
                        if ((int) amapLocation.getLatitude() != 0 && (int) amapLocation.getLongitude() != 0) {
                            mAMapLocationManager.removeUpdates(this);
                            city = amapLocation.getCity();
                        }
                    }
                }

                @Override
                public void onLocationChanged(Location location) {

                }

            });
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A null result is ignored, and the list keeps showing the previous results.
        if (poiResult != null) {
            List<PoiItem> poiItems = poiResult.getPois();
            for (PoiItem item : poiItems) {
                // Copies each item's adName into its direction field before the adapter sees the
                // list.
                item.setDirection(item.getAdName());
                item.setCityName(item.getCityName());

            }

            // The first result creates the adapter and attaches it to the list; later results only
            // replace its items.
            if (adpter == null) {
                adpter = new PoiSearchResultAdapter(poiItems, PickupActivity.this, true);
                findContentOther.setAdapter(adpter);
            } else {
                adpter.setItems(poiItems);

            }

        }

    }

}
