/*
 * Drives the app's home screen. It loads a home-data payload from the server, caches it in
 * preferences, and fills a banner carousel, three grids, an order-count strip and an in-progress
 * order panel from it. At startup, initData reads the saved city and shows any cached payload at
 * once while refreshing in the background, or else loads with a spinner; it also fetches advert
 * banners and starts a one-shot location fix that offers a city switch if the located city
 * differs. Every home request goes through requestHomeData, which stores the parsed payload in
 * indexData and calls refreshViews, the one method that maps indexData onto views. Taps route by
 * service type to native screens or a web view.
 */
package com.quabevia.jiazheng.index.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import config.RequestCodes;

import config.ServiceTypes;

import app.util.PreferenceHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StatusBarUtil;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.JiaZhengApplication;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.CityListActivity;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.index.AdvertActivity;
import com.quabevia.jiazheng.index.adapter.BannerV2Adapter;
import com.quabevia.jiazheng.index.beans.BannerBean;
import com.quabevia.jiazheng.index.beans.BannerBeanV2;
import com.quabevia.jiazheng.index.beans.FastInfoBean;
import com.quabevia.jiazheng.index.beans.IndexDataBean;
import com.quabevia.jiazheng.index.beans.OrderCountBean;
import com.quabevia.jiazheng.index.beans.ProductBean;
import com.quabevia.jiazheng.index.beans.ServiceStatusBean;
import com.quabevia.jiazheng.order.fragments.OrderChildFragment;
import com.quabevia.jiazheng.orderchuxing.CxHomeActivity;
import com.quabevia.jiazheng.orderchuxing.beans.CxOrderDetailBean;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderjiazheng.HomeOrderDetailActivity;
import com.quabevia.jiazheng.orderpaotui.LqHomeActivity;
import com.quabevia.jiazheng.orderpaotui.LqOrderDetailActivity;
import com.quabevia.jiazheng.orderxiyi.WashDetailActivity;
import com.quabevia.jiazheng.orderxiyi.WashReserverActivity;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.PullableScrollView;
import com.quabevia.jiazheng.view.ViewFlow;
import com.quabevia.jiazheng.view.pullrefresh.PullToRefreshBase;
import com.quabevia.jiazheng.view.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * @Description: 首页
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener {
    /**
     * Each adapter is created on the first non-empty data and reused after that. Each wraps one of
     * the products, functions or fastInfos lists below, which are cleared and refilled in place so
     * that notifyDataSetChanged sees the new contents.
     */
    private QuickAdapter<ProductBean> productAdapter;
    private QuickAdapter<BannerBeanV2> functionAdapter;
    private QuickAdapter<FastInfoBean> fastInfoAdapter;

    /**
     * Replaced with a new instance on every banner update. While it is still null, it also marks
     * that the ViewFlow has not yet been initialised.
     */
    private BannerV2Adapter bannerAdapter;

    private JiaZhengApplication app;
    /**
     * The city used for requests and for the location comparison. It is set from preferences in
     * initData and from the picker result in onActivityResult.
     */
    private CitysBean currentCity;
    /**
     * The last successfully parsed home payload, from cache or network. It is null until one of
     * those succeeds; the weather icon and order panel click handlers read its fields.
     */
    private IndexDataBean indexData;
    /**
     * Filled by fetchAdvertBanners. It is null until that call succeeds, and showAdvertDialog
     * treats null the same as an empty list.
     */
    private List<BannerBean> advertBanners;

    /**
     * Preference key for the raw data JSON of the last successful home request; initData reads it
     * back at startup.
     */
    private final String cacheKey = "home_data";
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.calendar_image)
    ImageView calendarImage;
    @Bind(R.id.log_info_image)
    ImageView logInfoImage;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.index_view_flow)
    ViewFlow indexViewFlow;
    @Bind(R.id.index_viewflowindic)
    CircleFlowIndicator indexViewflowindic;
    @Bind(R.id.index_show_banner_fl)
    FrameLayout indexShowBannerFl;
    @Bind(R.id.evaluate_date)
    TextView evaluateDate;
    @Bind(R.id.evaluate_des_left)
    TextView evaluateDesLeft;
    @Bind(R.id.evaluate_des_middle)
    TextView evaluateDesMiddle;
    @Bind(R.id.evaluate_des_right)
    TextView evaluateDesRight;
    @Bind(R.id.see_evaluate)
    Button seeEvaluate;
    @Bind(R.id.evaluate_layout)
    RelativeLayout evaluateLayout;
    @Bind(R.id.product_type_grid)
    GridView productTypeGrid;
    @Bind(R.id.order_image)
    ImageView orderImage;
    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.order_type)
    TextView orderType;
    @Bind(R.id.order_estimate_title)
    TextView orderEstimateTitle;
    @Bind(R.id.order_estimate_day)
    TextView orderEstimateDay;
    @Bind(R.id.order_layout)
    LinearLayout orderLayout;
    @Bind(R.id.fast_into_grid)
    GridView fastIntoGrid;
    @Bind(R.id.common_function)
    ExpandGridView commonFunction;
    @Bind(R.id.banner_bottom_layout)
    LinearLayout bannerBottomLayout;
    @Bind(R.id.log_info)
    ImageView logInfo;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;
    @Bind(R.id.content_layout)
    PullToRefreshScrollView contentLayout;
    @Bind(R.id.load_fail)
    TextView loadFail;
    /**
     * Measured banner height, captured once by the global-layout listener. It stays 0 until the
     * banner frame has been laid out with a non-zero height.
     */
    private int bannerHeight = 0;

    /**
     * These lists are handed to the adapters by reference and are never reassigned, only cleared
     * and refilled.
     */
    private List<ProductBean> products = new ArrayList<>();
    private List<BannerBeanV2> functions = new ArrayList<>();
    private List<FastInfoBean> fastInfos = new ArrayList<>();

    /**
     * Created lazily in startLocation and released in onDestroy.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's params are not resolved against
        // container.
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        return rootView;
    }


    @Override
    public void initView(View rootView) {
        setStatusViews(loadFail, contentLayout);
        // Underlines the middle text, which holds the order count. setFlags replaces all existing
        // paint flags, so antialiasing must be switched back on afterwards.
        evaluateDesMiddle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        evaluateDesMiddle.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        // Pads the top bar by the status bar height, which pushes its content below the status bar
        // area.
        topLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
        // Reads the city JSON that onActivityResult writes. city_name is dereferenced below, so a
        // saved city must exist before this fragment starts.
        String cityStr = PreferenceHelper.getInstance(activity).getString("current_city", "");
        CitysBean city = (CitysBean) JacksonHelper.getObject(cityStr, new TypeReference<CitysBean>() {
        });
        app = (JiaZhengApplication) activity.getApplication();
        app.currentCity = city;
        currentCity = city;
        // Drops the 市 character for display only, e.g. 上海市 becomes 上海; requests still send the
        // full city_name.
        this.city.setText(city.city_name.replace("市", ""));
        // Runs alongside the home request and opens the advert screen by itself once banners
        // arrive.
        fetchAdvertBanners();
        String content = PreferenceHelper.getInstance(activity).getString(cacheKey, "");
        // With a cached payload, the screen renders immediately and refreshes without the overlay,
        // and the upgrade dialog is allowed. Without a cache, it shows the overlay and skips the
        // upgrade dialog.
        if (!StringUtils.StringIsEmpty(content)) {
            indexData = (IndexDataBean) JacksonHelper.getObject(content, new TypeReference<IndexDataBean>() {
            });
            refreshViews();
            requestHomeData(false, true);
        } else {
            requestHomeData(true, false);
        }
        // Location is requested after currentCity is set, because onLocationChanged compares the
        // fix against it.
        startLocation();
    }

    @Override
    public void initListener() {
        // Passes false so that no loading overlay is added on top of the pull gesture. The request
        // callbacks end the pull with onRefreshComplete.
        contentLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PullableScrollView> refreshView) {
                refreshData(false);
            }
        });
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新
                refreshData(true);
            }
        });
        // Opens indexData.weatherUrl in the web view; refreshViews hides this icon whenever that
        // URL is empty.
        calendarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("url", indexData.weatherUrl);
                startActivity(intent);
            }
        });
        // Reopens IndexActivity with extras index 1 and orderIndex 2; IndexActivity decides what
        // these select.
        seeEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, IndexActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("orderIndex", 2);
                startActivity(intent);
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开选择城市
                openCityList();
            }
        });
        // Passing true makes showAdvertDialog toast when no adverts are loaded, unlike the
        // automatic call after fetching.
        logInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvertDialog(true);
            }
        });
        // position indexes products, the adapter's own backing list. Open native products go to
        // handleProductClick, open web products go to the web view with their URLs and titles, and
        // closed ones only show a toast.
        productTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean product = products.get(position);
                if (product.is_open) {
                    if (product.is_native) {
                        handleProductClick(product);
                    } else {
                        //内嵌链接
                        Intent intent = new Intent();
                        intent.setClass(activity, WebViewActivity.class);
                        intent.putExtra("url", product.h5_url);
                        intent.putExtra("subUrl", product.subUrl);
                        intent.putExtra("title", product.service_name);
                        intent.putExtra("subTitle", product.subTitle);
                        startActivity(intent);
                    }
                } else {
                    UIHepler.showToastInCenter(activity, "该服务还未开放,敬请期待");
                }
            }
        });
        // position maps straight into fastInfos because that list is the adapter's backing data.
        fastIntoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("url", fastInfos.get(position).h5Url);
                startActivity(intent);
            }
        });
        // Same pattern as the fast-entry grid: position indexes functions, and the item's h5Url
        // opens in the web view.
        commonFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("url", functions.get(position).h5Url);
                startActivity(intent);
            }
        });

        // The panel is only visible when serviceStateMap is non-null, as refreshViews ensures, so
        // the order number and type come from the latest payload.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail(indexData.serviceStateMap.orderSn, indexData.serviceStateMap.serviceType);
            }
        });

        // Retries from the failure state with the loading overlay shown.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(true);
            }
        });

        // The banner has no height until it is laid out. The listener therefore waits for a layout
        // with a non-zero height, stores it and unregisters itself; layouts that report 0 leave it
        // registered.
        indexShowBannerFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = indexShowBannerFl.getHeight();
                if (bannerHeight != 0) {
                    indexShowBannerFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * Maps service_type to a native screen. GOODS also receives the city label's displayed text,
     * ERRAND also receives subTitle, and unmatched types only show a toast.
     */
    public void handleProductClick(ProductBean product) {
        if (ServiceTypes.GOODS.equals(product.service_type)) {
            String currentCity = StringUtils.getString(city.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("cityName", currentCity);
            intent.putExtra("title", product.service_name);
            intent.setClass(activity, GoodsActivity.class);
            intent.putExtra("subUrl", product.subUrl);
            startActivity(intent);
        } else if (ServiceTypes.ERRAND.equals(product.service_type)) {
            Intent intent = new Intent();
            intent.putExtra("title", product.service_name);
            intent.putExtra("subTitle", product.subTitle);
            intent.setClass(activity, LqHomeActivity.class);
            startActivity(intent);
        } else if (ServiceTypes.RIDE.equals(product.service_type)) {
            Intent intent = new Intent();
            intent.putExtra("title", product.service_name);
            intent.setClass(activity, CxHomeActivity.class);
            startActivity(intent);
        } else if (ServiceTypes.WASH.equals(product.service_type)) {
            Intent intent = new Intent();
            intent.putExtra("title", product.service_name);
            intent.setClass(activity, WashReserverActivity.class);
            startActivity(intent);
        } else {
            UIHepler.showToast(activity, "建设中...");
        }
    }

    /**
     * For null or empty data, hides the grid and leaves the old items in products. Otherwise,
     * copies data into products, builds the adapter on first use and only notifies it afterwards.
     */
    private void updateProductGrid(List<ProductBean> data) {
        if (data == null || data.size() == 0) {
            ViewUtils.setGone(productTypeGrid);
        } else {
            ViewUtils.setVisible(productTypeGrid);
            products.clear();
            products.addAll(data);
            if (productAdapter == null) {
                // Each cell shows service_name and loads img_url, with icon_load_bg as the
                // placeholder while loading.
                productAdapter = new QuickAdapter<ProductBean>(activity, R.layout.item_service_type, products) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, ProductBean item) {
                        convertProduct(helper, item);
                    }

                    protected void convertProduct(BaseAdapterHelper helper, ProductBean item) {
                        helper.setText(R.id.type_tv, item.service_name);
                        helper.setImageUrl(R.id.type_image, item.img_url, R.drawable.icon_load_bg);
                    }
                };
                productTypeGrid.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as the product grid: an empty list hides the grid, and cells only load imgUrl.
     */
    private void updateFastInfoGrid(List<FastInfoBean> fastInfo) {
        if (fastInfo == null || fastInfo.size() == 0) {
            ViewUtils.setGone(fastIntoGrid);
        } else {
            ViewUtils.setVisible(fastIntoGrid);
            fastInfos.clear();
            fastInfos.addAll(fastInfo);
            if (fastInfoAdapter == null) {
                fastInfoAdapter = new QuickAdapter<FastInfoBean>(activity, R.layout.item_fast_into, fastInfos) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, FastInfoBean item) {
                        convertFastInfo(helper, item);
                    }

                    protected void convertFastInfo(BaseAdapterHelper helper, FastInfoBean item) {
                        helper.setImageUrl(R.id.fast_into_image, item.imgUrl);
                    }
                };
                fastIntoGrid.setAdapter(fastInfoAdapter);
            } else {
                fastInfoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern for the fixed-area list, shown in an ExpandGridView whose cells only load
     * imgUrl.
     */
    private void updateFunctionGrid(List<BannerBeanV2> fixedArea) {
        if (fixedArea == null || fixedArea.size() == 0) {
            ViewUtils.setGone(commonFunction);
        } else {
            ViewUtils.setVisible(commonFunction);
            functions.clear();
            functions.addAll(fixedArea);
            if (functionAdapter == null) {
                functionAdapter = new QuickAdapter<BannerBeanV2>(activity, R.layout.item_common_function, functions) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, BannerBeanV2 item) {
                        convertFunction(helper, item);
                    }

                    protected void convertFunction(BaseAdapterHelper helper, BannerBeanV2 item) {
                        helper.setImageUrl(R.id.image, item.imgUrl);
                    }
                };
                commonFunction.setAdapter(functionAdapter);
            } else {
                functionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the banner frame when there are no items, and hides the indicator row when there is
     * exactly one. The ViewFlow's init, indicator link and 5000 ms auto-play interval are applied
     * only the first time, while bannerAdapter is still null. The side buffer and a fresh adapter
     * are applied on every call.
     */
    private void updateBanner(List<BannerBeanV2> list) {
        if (list == null || list.size() == 0) {
            ViewUtils.setGone(indexShowBannerFl);
        } else {
            ViewUtils.setVisible(indexShowBannerFl);
            if (list.size() == 1) {
                ViewUtils.setGone(bannerBottomLayout);
            } else {
                ViewUtils.setVisible(bannerBottomLayout);
            }
            //初始化开始
            if (bannerAdapter == null) {
                indexViewFlow.init();// 调用初始化的方法
                indexViewFlow.setFlowIndicator(indexViewflowindic);// 圆点指示器
                indexViewFlow.setTimeSpan(5000);// 设置播放时间间隔
            }
            indexViewFlow.setmSideBuffer(list.size());// 实际图片张数 ,
            bannerAdapter = new BannerV2Adapter(list, activity);
            indexViewFlow.setAdapter(bannerAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the view fields are null; the home request callbacks check contentLayout for
        // exactly this case.
        ButterKnife.unbind(this);
    }

    public void onVisible() {
    }

    /**
     * The chosen city returns through onActivityResult under RequestCodes.CITY_PICK.
     */
    public void openCityList() {
        Intent intent = new Intent();
        intent.setClass(activity, CityListActivity.class);
        startActivityForResult(intent, RequestCodes.CITY_PICK);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A picked city replaces currentCity, is saved as JSON for the next startup, updates the
        // label and triggers a refresh with the overlay. An ORDER_CHANGED result only clears
        // viewVisitLog and re-renders without a request, so indexData must already be loaded.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.CITY_PICK) {
            currentCity = (CitysBean) intent.getSerializableExtra("city");
            PreferenceHelper.getInstance(activity).putString("current_city", JacksonHelper.model2String(currentCity));
            city.setText(currentCity.city_name.replace("市", ""));
            refreshData(true);
        } else if (requestCode == RequestCodes.ORDER_CHANGED && resultCode == Activity.RESULT_OK) {
            indexData.viewVisitLog = false;
            refreshViews();
        }
    }

    /**
     * Public entry point for reloads; it never offers the upgrade dialog.
     */
    public void refreshData(boolean showLoading) {
        requestHomeData(showLoading, false);
    }

    /**
     * loading is true while a home request is in flight, which lets refreshIfStale skip starting
     * another one. upgradeShown limits the upgrade dialog to once per fragment instance.
     */
    private boolean loading = false;
    private boolean upgradeShown;

    /**
     * Posts the city and device parameters, encoded by ApiUrls.encodeParams, to the index
     * endpoint. On code 0000, it records the time, parses and caches the data string, re-renders
     * and optionally offers the upgrade. Any other code, or an exception while handling the
     * response, shows the failure state. On HTTP failure, a payload already on screen stays and
     * the failure state appears only if nothing was loaded. Every path clears loading and
     * completes the pull.
     */
    private void requestHomeData(boolean showLoading, boolean showUpgrade) {
        loading = true;
        if (showLoading) {
            showLoading();
        }
        String url = ApiUrls.indexDataUrl();
        RequestParams params = new RequestParams();
        // uuid defaults to an empty string and utype to 1 when they are not stored; versionCode is
        // sent as a fixed number.
        params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", "1"));
        params.put("cityName", currentCity.city_name);
        params.put("terminal", ApiUrls.TERMINAL);
        params.put("mobileWidth", metrics.widthPixels);
        params.put("mobileHeight", metrics.heightPixels);
        params.put("versionCode", 487);

        RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                // The view may have been unbound while the request ran. In that case only the flag
                // is reset, and no view is touched.
                if (contentLayout == null) {
                    loading = false;
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if ("0000".equals(json.getString("code"))) {
                        String data = json.getString("data");
                        // Recorded before parsing, so a data string that then fails to parse or
                        // render still resets the staleness timer.
                        lastRefreshTime = System.currentTimeMillis();
                        indexData = (IndexDataBean) JacksonHelper.getObject(data, new TypeReference<IndexDataBean>() {
                        });
                        // The raw data string is cached rather than the bean, so initData can
                        // parse it the same way on the next start.
                        PreferenceHelper.getInstance(activity).putString(cacheKey, data);
                        refreshViews();
                        if (showUpgrade) {
                            showUpgradeDialog();
                        }
                    } else {
                        String msg = json.getString("msg");
                        UIHepler.showToast(activity, msg);
                        // 加载失败状态
                        showStatus(2);
                        loadFail.setText(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(activity, "加载失败");
                    showStatus(2);
                }
                // Runs after both the success branch and the error branch, because the catch does
                // not return.
                hideLoading();
                loading = false;
                contentLayout.onRefreshComplete();

            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                if (contentLayout == null) {
                    loading = false;
                    return;
                }
                UIHepler.showHttpToast(activity, error, "加载失败");
                hideLoading();
                // If an earlier payload is still displayed, the user only sees the toast.
                if (indexData == null) {
                    showStatus(2);
                }
                loading = false;
                contentLayout.onRefreshComplete();
            }
        });
    }

    /**
     * The order-count strip ends up visible only when orderCountMap exists and its ifShow is true.
     * The order panel shows only when serviceStateMap exists. The method ends by switching to the
     * success state.
     */
    private void refreshViews() {
        if (indexData == null) {
            return;
        }
        if (StringUtils.StringIsEmpty(indexData.weatherUrl)) {
            ViewUtils.setGone(calendarImage);
        } else {
            ViewUtils.setVisible(calendarImage);
        }
        ((IndexActivity) activity).setVipDesUrl(indexData.vipDesUrl);
        if (indexData != null) {
            PreferenceHelper.getInstance(activity).putString("orderNoticeContent", indexData.orderNoticeContent);
            updateProductGrid(indexData.cityServiceList);
            updateBanner(indexData.bannerList);
            updateFunctionGrid(indexData.fixedAreaList);
            updateFastInfoGrid(indexData.hotAreaList);
            if (indexData.orderCountMap != null) {
                ViewUtils.setVisible(evaluateLayout);
                OrderCountBean orderCountMap = indexData.orderCountMap;
                evaluateDate.setText(orderCountMap.tips1);
                // The spaces pad the underlined count on both sides, so tips2, count and tips3
                // read like "tips2 12 tips3".
                evaluateDesLeft.setText(orderCountMap.tips2 + " ");
                evaluateDesMiddle.setText(orderCountMap.orderCnt);
                evaluateDesRight.setText(" " + orderCountMap.tips3);
                // seeEvaluate follows the viewEvaluate flag. evaluateLayout was made visible
                // above, and ifShow decides its final state.
                ViewUtils.setVisible(seeEvaluate, orderCountMap.viewEvaluate);
                if (orderCountMap.ifShow) {
                    ViewUtils.setVisible(evaluateLayout);
                } else {
                    ViewUtils.setGone(evaluateLayout);
                }
            } else {
                ViewUtils.setGone(evaluateLayout);
            }
            if (indexData.serviceStateMap != null) {
                ServiceStatusBean status = indexData.serviceStateMap;
                orderStatus.setText(status.state);
                orderType.setText(status.stype);
                orderEstimateTitle.setText(status.preCompletion);
                orderEstimateDay.setText(status.preTime);
                ViewUtils.setVisible(orderLayout);
            } else {
                ViewUtils.setGone(orderLayout);
            }
            // 加载成功状态
            showStatus(3);
        }
    }

    /**
     * Shows at most once per instance, and only when the payload carries currentVersion, which
     * supplies the tips and confirm label. Confirming opens downloadUrl with an ACTION_VIEW
     * intent.
     */
    private void showUpgradeDialog() {
        if (!upgradeShown && indexData.currentVersion != null) {
            upgradeShown = true;
            UIHepler.showAlertMsg(activity, "温馨提示", indexData.currentVersion.tips, indexData.currentVersion.toUpdate, R.color.niujia_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(indexData.currentVersion.downloadUrl);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
            }, "取消", R.color.fiber_black);
        }
    }

    /**
     * Requests the advert list with utype 2. On success, it stores the list and immediately calls
     * showAdvertDialog(false), which opens the advert screen when there is something to show and
     * stays silent otherwise.
     */
    private void fetchAdvertBanners() {
        String url = ApiUrls.advertUrl();
        RequestParams params = new RequestParams();
        params.put("utype", "2");
        RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if ("0000".equals(json.getString("code"))) {
                        String data = json.getString("data");
                        advertBanners = JacksonHelper.getObjects(data, new TypeReference<List<BannerBean>>() {
                        });
                        showAdvertDialog(false);
                    } else {
                        String msg = json.getString("msg");
                        UIHepler.showToast(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                UIHepler.showHttpToast(activity, error, "获取最新活动失败");
                hideLoading();
            }
        });
    }

    /**
     * Non-empty adverts reveal the log-info image and open AdvertActivity with the list and
     * closeFlag false. The ArrayList cast requires the list from JacksonHelper to be an ArrayList.
     */
    private void showAdvertDialog(boolean showToast) {
        if (advertBanners == null || advertBanners.size() == 0) {
            if (showToast) {
                UIHepler.showToast(activity, "暂无优惠活动，敬请期待！");
            }
        } else {
            ViewUtils.setVisible(logInfo);
            Intent intent = new Intent();
            intent.setClass(activity, AdvertActivity.class);
            intent.putExtra("banners", (ArrayList<BannerBean>) advertBanners);
            intent.putExtra("closeFlag", false);
            startActivity(intent);
        }
    }

    private long lastRefreshTime = 0;
    /**
     * 10 * 60 * 1000 ms = 600000 ms, i.e. ten minutes.
     */
    private long refreshInterval = 10 * 60 * 1000;

    //获取首页
    public void refreshIfStale() {
        // Example: with the last refresh at t = 0, a call at t = 600001 ms starts a silent
        // refresh, while a call at exactly 600000 ms does nothing because the test is strict.
        // While lastRefreshTime is 0, any call made outside a running request refreshes.
        if (!loading && (System.currentTimeMillis() - lastRefreshTime) > refreshInterval) {
            refreshData(false);
        }
    }

    /**
     * 按服务类型打开订单详情
     */
    public void openOrderDetail(String orderSn, String serviceType) {
        // Housekeeping, errand and wash orders open their detail screens directly with the order
        // number. Ride orders must be fetched first, and any other type does nothing.
        if (ServiceTypes.HOUSEKEEPING_ORDER.equals(serviceType)) {
            Intent intent = new Intent(activity, HomeOrderDetailActivity.class);
            intent.putExtra("orderSn", orderSn);
            activity.startActivity(intent);
        } else if (ServiceTypes.ERRAND_ORDER.equals(serviceType)) {
            Intent intent = new Intent(activity, LqOrderDetailActivity.class);
            intent.putExtra("orderSn", orderSn);
            activity.startActivity(intent);
        } else if (ServiceTypes.RIDE.equals(serviceType)) {
            openCxOrderDetail(orderSn);
        } else if (ServiceTypes.WASH.equals(serviceType)) {
            Intent intent = new Intent(activity, WashDetailActivity.class);
            intent.putExtra("orderSn", orderSn);
            activity.startActivity(intent);
        }
    }

    /**
     * Fetches the ride order and lets OrderChildFragment.navigateByStatus choose the screen. Here
     * uuid falls back to -1, unlike in the home request. The overlay is hidden after success,
     * after an error code and after failure.
     */
    private void openCxOrderDetail(String orderSn) {
        showLoading();
        String uuid = PreferenceHelper.getInstance(activity).getString("uuid", "-1");
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("orderSn", orderSn);
        params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
        RequestParams paramsString = ApiUrls.encodeParams(params.toString());

        RestClient.post(activity, ApiUrls.cxOrderDetailUrl(), paramsString, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if (json.getString("code").equals("0000")) {
                        CxOrderDetailBean result = (CxOrderDetailBean) JacksonHelper.getObject(json.getString("data"),
                                new TypeReference<CxOrderDetailBean>() {
                                });
                        OrderChildFragment.navigateByStatus(activity, result);
                    } else {
                        UIHepler.showToast(activity, json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                hideLoading();
                UIHepler.showToast(activity, "获取订单详情失败");
            }
        });
    }

    /**
     * Builds the client once, with high-accuracy mode and single-shot fixes, so each startLocation
     * call yields at most one fix to onLocationChanged; later calls reuse the client.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the client afterwards lets startLocation build a new one if it is called again.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only a successful fix (error code 0) whose city differs from currentCity.city_name by
        // exact string match prompts a switch; the client is then released.
        if (loc != null && loc.getErrorCode() == 0) {
            if (!currentCity.city_name.equals(loc.getCity())) {
                showCityChangeDialog(loc.getCity());
                locationClient.onDestroy();
            }
        }
    }

    /**
     * Confirming opens the city picker rather than switching directly, so the change still goes
     * through onActivityResult. Cancelling only dismisses the dialog.
     */
    private void showCityChangeDialog(String realCity) {
        new AlertDialog(activity).builder()
                .setCancelable(false)
                .setTitle("温馨提示!")
                .setMsg("当前定位为" + realCity + ",是否切换为")
                .setCancelable(true)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCityList();
                    }
                }, R.color.index_title_color)
                .setNegativeButton("取消", null, R.color.fiber_black)
                .show();
    }

}
