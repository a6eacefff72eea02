/*
 * Shows one status tab of the user's orders as an expandable list of order groups and their child
 * orders. Each load sends uuid, order_status, an optional service_type from the host IndexActivity
 * and utype, encoded by ApiUrls and posted through RestClient. The reply either replaces the
 * shared orders list and refreshes the adapter, or switches showState to its failure or empty
 * panel. Loads run on every onResume, on the two retry texts and on pull-to-refresh. A group tap
 * routes by service type to a detail screen; travel orders first fetch their detail so
 * navigateByStatus can pick a screen from its status.
 */
package com.quabevia.jiazheng.order.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import config.ServiceTypes;

import app.util.Logger;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.order.adapter.OrderListExpandAdapter;
import com.quabevia.jiazheng.order.beans.OrderListBeanV3;
import com.quabevia.jiazheng.order.beans.OrderListChildBean;
import com.quabevia.jiazheng.orderchuxing.CallVehicelActivity;
import com.quabevia.jiazheng.orderchuxing.CompleteActivity;
import com.quabevia.jiazheng.orderchuxing.YetOrderActivity;
import com.quabevia.jiazheng.orderchuxing.beans.CxOrderDetailBean;
import com.quabevia.jiazheng.orderjiazheng.HomeOrderDetailActivity;
import com.quabevia.jiazheng.orderpaotui.LqOrderDetailActivity;
import com.quabevia.jiazheng.orderxiyi.WashDetailActivity;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import com.quabevia.jiazheng.view.ExPandCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class OrderChildFragment extends BaseFragment{
    /**
     * These six fields are filled by the generated ViewBinder when ButterKnife.bind runs in
     * onCreateView, and set back to null in onDestroyView.
     */
    @Bind(R.id.order_list)
    ExPandCusListView mOrderList;
    @Bind(R.id.no_datas_tv)
    TextView mNoDatasTv;
    @Bind(R.id.no_datas)
    LinearLayout mNoDatas;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.no_datas_icon)
    ImageView mNoDatasIcon;
    @Bind(R.id.load_fail)
    TextView load_fail;

    /**
     * Passed to the adapter at construction. A successful non-empty load replaces this reference
     * with the parsed list and hands it to the adapter through setData. The click handlers always
     * index this field. On an empty or null result, the adapter keeps its previous list, but the
     * list view is hidden.
     */
    private List<OrderListBeanV3> orders = new ArrayList<>();
    /**
     * Holds the encoded parameters of the latest loadOrderList call and is overwritten on each
     * load. fetchCxOrderDetail builds its own local parameters instead.
     */
    private RequestParams requestParams = new RequestParams();
    /**
     * Tag passed to Logger.error when a load or a detail fetch fails.
     */
    private final String logTag = "OrderFragment";
    private OrderListExpandAdapter orderAdapter;
    /**
     * Assigned in initView by casting the host activity, so this fragment can only be hosted by
     * IndexActivity; any other host makes the cast throw.
     */
    private IndexActivity indexActivity;

    public OrderChildFragment(){
        super();
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to its root.
        return inflater.inflate(R.layout.fragment_child_order, null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first. The bind must come after it, because each bound id
        // is looked up inside the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView(View parent) {
        indexActivity = (IndexActivity) activity;
        // The adapter also receives the fragment itself and starts from the same orders list
        // instance.
        orderAdapter = new OrderListExpandAdapter(activity, orders,this);
        mOrderList.setAdapter(orderAdapter);
    }

    @Override
    public void initData() {
        // Logs the status this tab queries. It is null if setOrderStatus was not called before
        // this point.
        Log.d("====="+orderStatus);
        // Only the loading panel is shown here and no request is started. The data comes from the
        // loadOrderList call in onResume.
        showState(0);
    }

    @Override
    public void initListener() {
        // Returning true consumes the tap, so tapping a group opens its detail instead of
        // expanding or collapsing the group.
        mOrderList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // groupPosition indexes the orders field directly, so it must match the list the
                // adapter is currently showing.
                OrderListBeanV3 orderListBean = orders.get(groupPosition);
                String orderSn = orderListBean.order_sn;
                String serviceType = orderListBean.service_type;
                openOrderDetail(orderSn, serviceType);
                return true;
            }
        });
        mOrderList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, int childPosition, long id) {
                // Every child row opens the housekeeping detail screen whatever the group's
                // service type is, keyed by the child's own order_sn.
                Intent intent1 = new Intent(activity, HomeOrderDetailActivity.class);
                OrderListBeanV3 bean = orders.get(groupPosition);
                List<OrderListChildBean> allChildList = bean.periodOrderList;
                // childPosition indexes the group's periodOrderList, the same list that supplies
                // the child rows.
                OrderListChildBean childBean = allChildList.get(childPosition);
                String childOrderSn = childBean.order_sn;
                intent1.putExtra("orderSn", childOrderSn);
                startActivity(intent1);
                return true;
            }
        });

        // The failure text doubles as a retry button: it shows the spinner panel first and then
        // reloads.
        load_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showState(0);
                loadOrderList();
            }
        });

        // The empty-state text retries the same way as the failure text.
        mNoDatasTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showState(0);
                loadOrderList();
            }
        });

        // Pull-to-refresh reloads without switching to the loading panel. refreshComplete is
        // called only on the non-empty success path of loadOrderList.
        mOrderList.setOnRefreshListener(new ExPandCusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderList();
            }
        });
    }

    /**
     * Picks the detail screen by comparing each constant against serviceType. A null or unknown
     * type falls through all four branches and opens nothing.
     */
    public void openOrderDetail(String orderSn, String serviceType) {
        if (ServiceTypes.HOUSEKEEPING.equals(serviceType)) {
            Intent intent = new Intent(activity, HomeOrderDetailActivity.class);
            intent.putExtra("orderSn", orderSn);
            activity.startActivity(intent);

        } else if (ServiceTypes.ERRAND.equals(serviceType)) {
            Intent intent = new Intent(activity, LqOrderDetailActivity.class);
            intent.putExtra("orderSn", orderSn);
            activity.startActivity(intent);
        } else if (ServiceTypes.TRAVEL.equals(serviceType)) {
            // Travel screens depend on the order's status, so the detail is fetched before any
            // navigation happens.
            fetchCxOrderDetail(orderSn);
        }else if(ServiceTypes.LAUNDRY.equals(serviceType)){
            Intent intent = new Intent(activity, WashDetailActivity.class);
            intent.putExtra("orderSn", orderSn);
            activity.startActivity(intent);
        }
    }
    /**
     * 获取乘行的订单详情
     *
     * @param orderSn
     */
    private void fetchCxOrderDetail(String orderSn) {
        // The loading indicator stays up until one of the callbacks below calls hideLoading.
        showLoading();
        // "-1" is sent as the uuid when none is stored, and an empty string is sent as utype when
        // none is stored.
        String uuid = PreferenceHelper.getInstance(activity).getString("uuid", "-1");
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("orderSn", orderSn);
        params.put("utype", PreferenceHelper.getInstance(activity)
                .getString("utype",""));
        // The parameter set is serialized with toString and encoded by ApiUrls into the params
        // that are actually posted.
        RequestParams requestParams = ApiUrls.encodeParams(params.toString());
        RestClient.post(activity, ApiUrls.cxOrderDetailUrl(), requestParams,
                new BaseAsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jo = new JSONObject(content);
                            // Only code "0000" counts as success. Any other code shows the
                            // server's msg text as a toast and does not navigate.
                            if (jo.getString("code").equals("0000")) {
                                CxOrderDetailBean mCxOrderDetailBean = null;
                                // A parse error or a missing "data" or "code" field throws into
                                // the catch below, which only prints the trace.
                                mCxOrderDetailBean = (CxOrderDetailBean) JacksonHelper.getObject(jo.getString("data"), new TypeReference<CxOrderDetailBean>() {
                                });
                                navigateByStatus(activity, mCxOrderDetailBean);
                            } else {
                                UIHepler.showToast(activity, jo.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This sits after the try/catch, so the loading indicator is dismissed on
                        // success, on a server error code and on a parse exception alike.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable arg0,
                                          String arg1) {
                        // On an HTTP or network failure, the error is logged, the indicator is
                        // hidden and a fixed failure toast is shown.
                        Logger.error(logTag, "throwable=" + arg0);
                        hideLoading();
                        UIHepler.showToast(activity, "获取订单详情失败");
                    }
                });
    }

    // 根据订单状态，跳转到相应的页面
    public static void navigateByStatus(Context context, CxOrderDetailBean bean) {
        // Status routing: 0 opens payment, 1 or 2 opens the vehicle-calling screen, 4 to 6 open
        // YetOrderActivity, and every other value goes to CompleteActivity. For example, status 5
        // fails the first two tests and matches the third. Because the method is static, any
        // caller holding a Context can reuse it.
        if (bean.status == 0) { // 待支付
            Intent intent = new Intent(context, LinQuPayActivity.class);
            intent.putExtra("orderSn", bean.orderSn);
            // This flag tells the payment screen that it is paying for a vehicle order.
            intent.putExtra("linquPayType", LinQuPayActivity.TYPE_VEHICLE);
            context.startActivity(intent);
        } else if (1 == bean.status || 2 == bean.status) { // 呼叫车辆
            // Status 1 and 2 pass only orderSn, not the bean.
            Intent intent = new Intent();
            intent.putExtra("orderSn", bean.orderSn);
            intent.setClass(context, CallVehicelActivity.class);
            context.startActivity(intent);
        } else if (4 == bean.status || 5 == bean.status || 6 == bean.status) {
            // Statuses 4 to 6 pass the whole bean as an extra instead of the order number.
            Intent intent = new Intent();
            intent.setClass(context, YetOrderActivity.class);
            intent.putExtra("cxOrderDetailBean", bean);
            context.startActivity(intent);
        } else {
            // 订单已完成
            Intent intent = new Intent();
            // Reached by every status not matched above, including 3, negative values and values
            // above 6.
            intent.putExtra("cxOrderDetailBean", bean);
            intent.setClass(context, CompleteActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * Sent as order_status on each load. It must be set before the first onResume to query the
     * intended tab.
     */
    private String orderStatus;

    /**
     * 设置要查询的订单状态
     *
     * @param orderStatus
     */
    public void setOrderStatus(String orderStatus){
        // Only stores the value. Nothing reloads until the next loadOrderList call.
        this.orderStatus = orderStatus;
    }

    /**
     * 获取订单列表
     */
    public void loadOrderList() {
        // Same fallbacks as the travel detail request: "-1" for uuid and an empty string for
        // utype.
        String uuid = PreferenceHelper.getInstance(activity).getString("uuid", "-1");
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("order_status", orderStatus);
        // service_type is added only while the host IndexActivity holds a serviceFilter; otherwise
        // the parameter is left out.
        IndexActivity act = (IndexActivity) activity;
        if (act.serviceFilter != null) {
            params.put("service_type", act.serviceFilter.serviceType);
        }
        params.put("utype", PreferenceHelper.getInstance(activity)
                .getString("utype",""));
        // Replaces the field's previous parameters with the encoded form of this request.
        requestParams = ApiUrls.encodeParams(params.toString());
        // When offline, no request is made. The failure panel appears and its text is replaced
        // with a no-network message. Later failures do not reset that text, so whatever load_fail
        // last showed stays.
        if (NetWorkUtils.isNetworkAvalible(activity)) {
            RestClient.post(activity, ApiUrls.orderListUrl(), requestParams,
                    new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                JSONObject jo = new JSONObject(content);
                                // Any code other than "0000" falls to the failure panel without
                                // showing the server message.
                                if (jo.getString("code").equals("0000")) {
                                    String dataS = jo.getString("data");
                                    // Overwrites the shared field. A null or empty result is
                                    // caught by the check below and leads to the empty panel.
                                    orders = JacksonHelper
                                            .getObjects(dataS,
                                                    new TypeReference<List<OrderListBeanV3>>() {
                                                    });
                                    if (orders != null && orders.size() != 0) {
                                        // The new list is pushed to the adapter before notifying
                                        // it, then the pull-to-refresh header is closed and only
                                        // the list is shown.
                                        orderAdapter.setData(orders);
                                        orderAdapter.notifyDataSetChanged();
                                        mOrderList.refreshComplete();
                                        showState(3);
                                    } else {
                                        // With no orders, the empty panel is shown and its text
                                        // acts as a retry button.
                                        showState(2);
                                    }
                                } else {
                                    showState(1);
                                }
                            } catch (Exception e) {
                                // A parse or view-update error falls back to the failure panel.
                                // The inner catch only prints the trace.
                                Logger.error(logTag, "JSONException e" + e);
                                try {
                                    showState(1);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable arg0,
                                              String arg1) {
                            Logger.error(logTag, "throwable=" + arg0);
                            // An HTTP or network failure shows the failure panel with whatever
                            // text load_fail currently holds.
                            showState(1);
                        }
                    });
        } else {
            showState(1);
            load_fail.setText("无网络,请检查网络连接");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning from a detail or payment screen
        // refreshes the list.
        loadOrderList();
    }

    /**
     * @param state 0 加载中, 1 加载失败, 2 无数据, 3 显示列表
     */
    private void showState(int state) {
        // Each state first hides all six views and then reveals its own set. So no state leaves
        // views from the previous state visible, and a value outside 0 to 3 leaves every view
        // hidden. The catch swallows any error from these calls.
        try {
            ViewUtils.setGone(mNoDatas);
            ViewUtils.setGone(mNoDatasTv);
            ViewUtils.setGone(mOrderList);
            ViewUtils.setGone(mProgressBar);
            ViewUtils.setGone(mNoDatasIcon);
            ViewUtils.setGone(load_fail);
            switch (state) {
                case 0:
                    ViewUtils.setVisible(mNoDatas);
                    ViewUtils.setVisible(mProgressBar);
                    break;
                case 1:
                    ViewUtils.setVisible(mNoDatas);
                    ViewUtils.setVisible(load_fail);
                    ViewUtils.setVisible(mNoDatasIcon);
                    break;
                case 2:
                    ViewUtils.setVisible(mNoDatas);
                    ViewUtils.setVisible(mNoDatasIcon);
                    ViewUtils.setVisible(mNoDatasTv);
                    break;
                case 3:
                    // Only the list is visible in state 3. The panel that holds the icon, texts
                    // and spinner stays hidden.
                    ViewUtils.setVisible(mOrderList);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated unbind, after the base class has
        // handled view destruction.
        ButterKnife.unbind(this);
    }
}
