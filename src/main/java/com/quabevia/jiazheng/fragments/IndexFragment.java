/*
 * Drives the home tab: a one-row grid of service types, a clickable title, a support icon, and a
 * child map fragment placed in the opretion_center container. initData gets the child fragment
 * manager and then shows the map through chooseType(-1), so chooseType relies on initData having
 * run first. initProduct later swaps in the real product list and rebuilds the grid. Grid taps
 * send each product to a native screen, an in-app web page or a not-yet-open toast. An address
 * picked on the address screen comes back through onActivityResult and is pushed into the map
 * fragment, the title, the application's current address and preferences.
 */
package com.quabevia.jiazheng.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.JiaZhengApplication;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.adapter.ProductTypeAdpter;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.index.AdvertActivity;
import com.quabevia.jiazheng.index.beans.ProductBean;
import com.quabevia.jiazheng.index.fragments.MapFragment;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.ordersuiyi.SuiyiActivity;
import app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {
    private GridView type;
    private List<ProductBean> typeBeen;
    private ProductTypeAdpter adpter;
    private TextView title_tv;
    private ImageView location_icon;
    private ImageView call_kf;
    private ImageView down_image;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    /**
     * Created once by chooseType(-1) and afterwards only hidden or shown; onActivityResult writes
     * its location fields directly, so it must exist before an address result arrives.
     */
    public MapFragment mapFragment;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root of fragment_index are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_index, null);
    }

    @Override
    public void initView(View currentView) {
        type = (GridView) currentView.findViewById(R.id.type);
        title_tv = (TextView) currentView.findViewById(R.id.title_tv);
        location_icon = (ImageView) currentView.findViewById(R.id.location_icon);
        call_kf = (ImageView) currentView.findViewById(R.id.call_kf);
        down_image = (ImageView) currentView.findViewById(R.id.down_image);
    }

    @Override
    public void initData() {
        mFragmentManager = getChildFragmentManager();
        // Starts empty, so the first grid build has zero columns until initProduct supplies data.
        typeBeen = new ArrayList<ProductBean>();
        setChooseDateAdpter();
        chooseType(-1);
    }

    public void initProduct(List<ProductBean> bannerBeens) {
        // Keeps the caller's list reference rather than a copy; item clicks index into this same
        // list, so click positions line up with the adapter built next.
        typeBeen = bannerBeens;
        setChooseDateAdpter();
    }

    @Override
    public void initListener() {
        // The support icon opens AdvertActivity with no extras.
        call_kf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(fatherActivity, AdvertActivity.class);
                startActivity(intent);
            }
        });
        title_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login state comes from the boolean preference "loign", defaulting to false, so a
                // missing key counts as logged out and sends the user to the login screen.
                boolean loginFlag = PreferenceHelper.getInstance(fatherActivity).getBoolean("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    startAddress();
                }
            }
        });
        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean productBean = typeBeen.get(position);
                // Closed services only show a toast; open native ones go through chooseType with
                // their grid index; open non-native ones open WebViewActivity with service_name as
                // title and h5_url as the page.
                if (productBean.is_open) {
                    if (productBean.is_native) {
                        chooseType(position);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(fatherActivity, WebViewActivity.class);
                        intent.putExtra("title", productBean.service_name);
                        intent.putExtra("url", productBean.h5_url);
                        startActivity(intent);
                    }
                } else {
                    UIHepler.showToastInCenter(fatherActivity, "该服务还未开放,敬请期待");
                }
            }
        });
    }

    public void startAddress() {
        Intent intent_address = new Intent();
        intent_address.setClass(fatherActivity, OftenUseAddressActivity.class);
        intent_address.putExtra("reserve", true);
        // Request code 602 is the one onActivityResult checks for; the "reserve" flag is passed
        // along to the address screen.
        startActivityForResult(intent_address, 602);
    }

    /**
     * 选择预约类型
     */
    public void chooseType(int position) {
        // A fresh transaction is begun on every call, and the map is queued to be hidden first;
        // only the -1 branch commits it.
        transaction = mFragmentManager.beginTransaction();
        hideFragments();
        // -1 is the internal show-the-map value used by initData; grid positions 0 and 1 open the
        // two booking screens, and any other position shows an under-construction toast, e.g. a
        // native product at index 3 only gets the toast.
        if (position == -1) {
            if (mapFragment == null) {
                mapFragment = new MapFragment();
                transaction.add(R.id.opretion_center, mapFragment);
            } else {
                transaction.show(mapFragment);
            }
            // commitAllowingStateLoss does not throw if this fragment's state was already saved,
            // at the cost that the change may be lost when state is restored.
            transaction.commitAllowingStateLoss();
        } else if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(fatherActivity, GoodsActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(fatherActivity, SuiyiActivity.class);
            startActivity(intent);
        } else {
            UIHepler.showToast(fatherActivity, "建设中...");
        }
    }

    /**
     * 隐藏所有的界面
     */
    private void hideFragments() {
        // Null before the first chooseType(-1), in which case nothing is hidden.
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }

    }

    private void setChooseDateAdpter() {
        try {
            int dp = 80;
            // Each column is 80dp converted to pixels; e.g. if that is 160px and there are 5
            // products, the grid is set 800px wide with 5 columns, so every item sits in a single
            // row.
            int p = DisplayUtils.dp2px(fatherActivity, dp);
            int size = typeBeen.size();// 该gridview的项目总数
            int gridviewWidth = size * p;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            type.setLayoutParams(params);
            type.setColumnWidth(p);// 设置列表项宽
            // NO_STRETCH keeps every column exactly p wide instead of spreading the columns over
            // the available width.
            type.setStretchMode(GridView.NO_STRETCH);
            type.setNumColumns(size);// 设置列数量=列表集合数
            // A new adapter is built on each call, so the grid shows whatever list typeBeen refers
            // to now.
            adpter = new ProductTypeAdpter(fatherActivity, typeBeen);
            type.setAdapter(adpter);
        } catch (Exception e) {
            // Any exception, for example a null list passed to initProduct, is only printed, and
            // the grid keeps its previous settings.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after the base class has produced the view; the matching unbind is in
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the address pick started by startAddress (request 602) that returns result
        // code 302; any other result is ignored.
        if (requestCode == 602 && resultCode == 302) {
            UserAddressBean userAddressBean = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            // lat and lon arrive as strings and are parsed to doubles; a non-numeric value throws
            // NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(userAddressBean.lat), Double.parseDouble(userAddressBean.lon));
            // Target and current position both become the chosen point, and city and address are
            // filled in, before loadNearbyData runs.
            mapFragment.targetLatLng = latLng;
            mapFragment.currentLatLng = latLng;
            mapFragment.city = userAddressBean.city_string;
            mapFragment.address = userAddressBean.address;
            mapFragment.loadNearbyData();
            setPoiName(userAddressBean.community);
            // The choice is kept for the session in the application object and persisted as JSON
            // under "lastAddress", with its id under "lastAddressId".
            JiaZhengApplication.getInstance().currentAddress = userAddressBean;
            PreferenceHelper.getInstance(fatherActivity).putString("lastAddress", JacksonHelper.model2String(userAddressBean));
            PreferenceHelper.getInstance(fatherActivity).putString("lastAddressId", userAddressBean.id);
        }
    }

    public void setPoiName(String poiName) {
        // An empty community name falls back to the fixed default title and hides the location
        // icon; otherwise the name is shown with the icon visible.
        if (StringUtils.StringIsEmpty(poiName)) {
            title_tv.setText("牛家帮");
            ViewUtils.setGone(location_icon);
        } else {
            title_tv.setText(poiName);
            ViewUtils.setVisible(location_icon);
        }
    }

}
