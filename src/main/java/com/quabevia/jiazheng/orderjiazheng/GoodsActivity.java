/*
 * Shows the product catalogue for the current city as swipeable tabs, one per product group.
 * loadGoods posts the city name and user type to the goods list API, and the reply goes to
 * parseGoods, which builds one fragment per group and hands them to the pager and tab strip, or
 * reveals the switch-city row when the city has no goods. Picking another city through
 * CityListActivity stores it in the 'current_city' preference, which getCityName reads, and then
 * reloads. showLoadState is called with 0 when offline, 1 before the request, 2 on any failure and
 * 3 once the tabs are built.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import app.util.PreferenceHelper;

import com.amap.api.maps.model.LatLng;
import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.JiaZhengApplication;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.CityListActivity;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderjiazheng.fragments.SelfSupportFragment;
import com.quabevia.jiazheng.orderjiazheng.fragments.ZhuanxiangFragment;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弃用
 */
@Deprecated
public class GoodsActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;
    /** 表格内容布局 */
    @Bind(R.id.content_view)
    LinearLayout contentView;
    @Bind(R.id.swich_city)
    TextView swichCity;
    @Bind(R.id.swich_city_layout)
    LinearLayout swichCityLayout;

    /**
     * Read from the 'item' extra with 0 as default and passed to setCurrentItem after the tabs are
     * built.
     */
    public int initialItem;// 初始化的标签
    public String subUrl;// 加载数据的url
    private List<GoodsBean> goodsList;// 商品数据

    /**
     * Rebuilt on every successful parse, one entry per product group in the same order as
     * goodsList and the tab titles.
     */
    private ArrayList<Fragment> fragments;
    private PagerSlidingTabStripAdapter tabsAdapter;
    private String pageTitle;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_goods);
    }

    @Override
    public void initData() {
        initLoadViews(loadFailLayout, loadFail, contentView);
    }

    @Override
    public void initView() {
        // 加载商品数据
        loadGoods();

    }

    @Override
    public void setListener() {
        // 返回
        back_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 加载
        loadFail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the failure text repeats the whole request.
                loadGoods();
            }

        });
        swichCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsActivity.this, CityListActivity.class);
                // The pick comes back in onActivityResult under the same SELECT_CITY request code.
                startActivityForResult(intent, RequestCodes.SELECT_CITY);
            }
        });

    }

    private void loadGoods() {
        // Offline, no request is sent and the screen goes straight to load state 0; the
        // switch-city row keeps whatever visibility it had.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            showLoadState(0);
            return;
        }
        showLoading();
        // 请求前先隐藏切换城市布局
        ViewUtils.setGone(swichCityLayout);
        showLoadState(1);
        String url = ApiUrls.getGoodsListUrl();
        RequestParams params = new RequestParams();
        params.put("city_name", getCityName());
        // User type comes from the 'utype' preference, '2' when it has never been stored.
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
        RestClient.post(this, url, params, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(content);
                // parseGoods runs before hideLoading, so the loading indicator stays up while the
                // fragments are created.
                parseGoods(content);
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String content) {
                // 请求失败
                showLoadState(2);
                UIHepler.showHttpToast(GoodsActivity.this, e, "商品列表加载失败");
                hideLoading();
            }
        });
    }

    /** 解析商品数据 */
    public void parseGoods(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Only code '0000' counts as success; any other code shows the server's 'msg' text
            // with load state 2, and a missing key or malformed JSON lands in the catch below.
            if ("0000".equals(json.getString("code"))) {
                goodsList = JacksonHelper.getObjects(json.getString("data"), new TypeReference<List<GoodsBean>>() {
                });
                // A null or empty group list leaves the tabs and pager untouched and only reveals
                // the switch-city row.
                if (goodsList == null || goodsList.size() == 0) {
                    // 此处没有数据
                    ViewUtils.setVisible(swichCityLayout);
                } else {
                    // With exactly one group the strip is hidden, since a single page needs no
                    // tab; the pager still shows that page.
                    if (goodsList.size() == 1) {
                        // 说明只有一个
                        ViewUtils.setGone(tabs);
                    } else {
                        ViewUtils.setVisible(tabs);
                    }
                    fragments = new ArrayList<Fragment>();
                    String[] tabstr = new String[goodsList.size()];

                    for (int i = 0; i < goodsList.size(); i++) {
                        GoodsBean good = goodsList.get(i);
                        // Example: for groups [A, B] where only B's pclass1 equals ZHUANXIANG,
                        // fragments become [SelfSupportFragment, ZhuanxiangFragment] and tabstr
                        // becomes [A's pclass1Name, B's pclass1Name].
                        if (ServiceTypes.ZHUANXIANG.equals(good.pclass1)) {
                            // 专享
                            ZhuanxiangFragment zhuanxiangFragment = new ZhuanxiangFragment();
                            zhuanxiangFragment.setCategory(good.pclass1);// 设置二级tag
                            zhuanxiangFragment.setProducts(good.productDtoList);
                            fragments.add(zhuanxiangFragment);
                        } else {
                            SelfSupportFragment fragment = new SelfSupportFragment();
                            fragment.setCategory(good.pclass1);// 设置二级tag
                            fragment.setProducts(good.productDtoList);
                            fragments.add(fragment);
                        }

                        tabstr[i] = good.pclass1Name;
                    }
                    tabsAdapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), fragments, tabstr);
                    // Keeps every page alive: with three groups the limit is 3, so swiping never
                    // destroys and recreates a fragment.
                    pager.setOffscreenPageLimit(fragments.size());
                    pager.setAdapter(tabsAdapter);
                    // 设置ViewPager
                    tabs.setViewPager(pager);
                    // 设置字体大小
                    tabs.setTextSize(DisplayUtils.sp2px(15, displayMetrics.scaledDensity));
                    // Runs after setAdapter, since the pager needs its pages before it can select
                    // one.
                    pager.setCurrentItem(initialItem);
                    showLoadState(3);
                }

            } else {
                showLoadState(2);
                UIHepler.showToast(GoodsActivity.this, json.getString("msg"));
            }
        } catch (JSONException e) {
            showLoadState(2);
            e.printStackTrace();
            UIHepler.showToast(GoodsActivity.this, "获取数据失败");
        }
    }

    @Override
    public void getIntentData() {
        // 商品tag
        initialItem = getIntent().getIntExtra("item", 0);
        pageTitle = getIntent().getStringExtra("title");
        subUrl = getIntent().getStringExtra("subUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the city list is handled; a cancel leaves the current city
        // and goods as they are.
        if (RequestCodes.SELECT_CITY == requestCode && Activity.RESULT_OK == resultCode) {
            CitysBean city = (CitysBean) data.getSerializableExtra("city");
            try {
                // The application's current city is only replaced while an IndexActivity is held
                // by AppManager.
                IndexActivity act = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                if (act != null) {
                    // Double.parseDouble throws on a null or non-numeric coordinate; the catch
                    // below then skips both the application update and the preference write, yet
                    // loadGoods still runs with the previously stored city.
                    LatLng latLng = new LatLng(Double.parseDouble(city.latitude), Double.parseDouble(city.longitude));
                    ((JiaZhengApplication) getApplication()).currentCity = city;
                }
                // Written in the same JSON form that getCityName parses back into a CitysBean.
                PreferenceHelper.getInstance(this).putString("current_city", JacksonHelper.model2String(city));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Goods reload for the city the "current_city" preference now holds.
            loadGoods();
        }
    }

    /**
     * 获取当前的城市名
     */
    private String getCityName() {
        // Reads the chosen city back from the 'current_city' preference and returns only its
        // city_name, which loadGoods sends as the city_name parameter.
        String currCityJson = PreferenceHelper.getInstance(this).getString("current_city", "");
        return ((CitysBean) JacksonHelper.getObject(currCityJson, new TypeReference<CitysBean>() {
        })).city_name;

    }

}
