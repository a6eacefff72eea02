/*
 * Loads the services of one long-term order in one state from the server and shows them as a list,
 * one row per service, with a cancel button on the rows the server marks cancellable. loadServices
 * is the single loader, and lazyLoad, the failure text's click and a return to the screen all call
 * it. It posts orderSn and orderStatus, so both setters must be called before the page first
 * loads. The loaded rows go into one list that the adapter draws. The base class's status modes
 * (loading, empty, failed, no network) switch the visible view.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.orderjiazheng.LongOrderDetailActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.LongOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 长期订单详情: one page of LongOrderDetailActivity, the services of the long-term order in one
 * state (long_order_status: 1 待服务, 2 已完成, 3 已取消). A service that can still be cancelled has
 * a cancel button. The list is loaded when the page is shown and again when the screen comes back.
 */
public class LongOrderDetailFragment extends BaseFragment {

    /**
     * Bound to the views of fragment_long_order_detail; they are null once onDestroyView has
     * unbound them.
     */
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Sent as "orderSn" with each request; it is set from outside through setOrderSn.
     */
    private String orderSn;
    /**
     * Sent as "orderStatus"; it picks which state's services the server returns.
     */
    private String orderStatus;
    /**
     * This is the list handed to the adapter. A load clears and refills it in place and never
     * reassigns it, and then tells the adapter it changed.
     */
    private List<LongOrderDetailBean> services = new ArrayList<LongOrderDetailBean>();
    private QuickAdapter<LongOrderDetailBean> adapter;
    /**
     * Set only in onPause, so the first onResume after creation does not load; that first load
     * comes from lazyLoad.
     */
    private boolean reloadOnResume;

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_long_order_detail, null);
    }

    @Override
    public void initView(View view) {
        setStatusViews(loadFail, progressBar);
    }

    @Override
    public void initData() {
        // The empty state shows this text when a load returns zero services.
        emptyMessage = "暂无订单";
        adapter = new QuickAdapter<LongOrderDetailBean>(activity, R.layout.item_long_order_detail, services) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LongOrderDetailBean bean) {
                helper.setText(R.id.date_time, bean.dateTime);
                // The button shows only when the service's canCancel is true.
                helper.setVisible(R.id.cancel_order, bean.canCancel);
                // The listener is set again on every bind because rows are reused, so a click
                // always uses the bean now shown in that row.
                helper.setOnClickListener(R.id.cancel_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(activity, OrderCancelActivity.class);
                        intent.putExtra("service_type", bean.serviceType);
                        intent.putExtra("order_sn", bean.orderSn);
                        intent.putExtra("type", OrderCancelActivity.finishType);
                        // Opening the cancel screen pauses this fragment, which sets
                        // reloadOnResume. The list is then loaded again on return.
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        loadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure text retries the same request.
                loadServices();
            }
        });
    }

    /** Loads the list each time this page is shown, so a change made on another page shows here. */
    @Override
    public void lazyLoad() {
        loadServices();
    }

    @Override
    public void onPause() {
        super.onPause();
        reloadOnResume = true;
    }

    /** Coming back to the screen (from cancelling a service) loads the list again. */
    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            loadServices();
        }
    }

    private void loadServices() {
        // Without a network no request is sent, and the no-network state is shown instead.
        if (!NetWorkUtils.isNetworkAvalible(activity)) {
            showStatus(modeNoNetwork);
            return;
        }
        showStatus(modeLoading);
        RequestParams params = new RequestParams();
        // The uuid and utype stored in preferences go with each request, with defaults of "" and
        // "2" when none are stored.
        params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", "2"));
        params.put("orderSn", orderSn);
        params.put("orderStatus", orderStatus);
        // The whole parameter string is passed through ApiUrls.encodeParams before it is posted,
        // not sent as plain form fields.
        RestClient.post(activity, ApiUrls.longOrderDetailUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The view may be gone when the answer comes.
                if (listView == null) return;
                try {
                    JSONObject json = new JSONObject(content);
                    // Only the code "0000" is handled as success. Any other code shows the
                    // server's msg as a toast and the failed state.
                    if ("0000".equals(json.getString("code"))) {
                        // "data" is read as a string and parsed a second time as its own JSON
                        // object.
                        JSONObject data = new JSONObject(json.getString("data"));
                        // cancelDes is passed to the host only when the key exists and is not
                        // null. The cast needs the host to be a LongOrderDetailActivity, and if it
                        // is not, the catch below shows the failed state.
                        if (!data.isNull("cancelDes")) {
                            ((LongOrderDetailActivity) activity).setCancelDes(data.getString("cancelDes"));
                        }
                        List<LongOrderDetailBean> result = JacksonHelper.getObjects(data.getString("list"),
                                new TypeReference<List<LongOrderDetailBean>>() {
                                });
                        // The list is parsed before it is cleared. If parsing throws, the rows
                        // from the last load stay on screen.
                        services.clear();
                        // A null parse result leaves the list empty, which then shows the empty
                        // state.
                        if (result != null) {
                            services.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                        // For example, 0 services gives the empty state with "暂无订单", and 3
                        // services gives the loaded list.
                        showStatus(services.size() == 0 ? modeEmpty : modeSuccess);
                    } else {
                        UIHepler.showToast(activity, json.getString("msg"));
                        showStatus(modeLoadFailed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showStatus(modeLoadFailed);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // After the view is destroyed, a failure is dropped without a toast.
                if (listView == null) return;
                UIHepler.showHttpToast(activity, error, "加载失败");
                showStatus(modeLoadFailed);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, which is what the null checks on listView in loadServices
        // rely on.
        ButterKnife.unbind(this);
    }
}
