/*
 * Lists the user's long-term orders in a pull-to-refresh list and reloads the whole list from the
 * server on every resume, on pull and on a retry tap. Each row shows pay and cancel buttons
 * according to the order's flags, and these open LongPayActivity or OrderCancelActivity. Tapping a
 * row offers deletion, warns that the order is unpaid, or opens LongOrderDetailActivity with the
 * order number and product name. Deletion uses shared selection state: the tap records the row,
 * the dialog calls deleteOrder, and on success removeItemWithAnimation collapses that row and
 * removes its entry.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.LongOrderBean;
import com.quabevia.jiazheng.pay.LongPayActivity;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class LongOrdersActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.list_view)
    MyCusListView listView;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;
    private List<LongOrderBean> orders = new ArrayList<>();
    private QuickAdapter<LongOrderBean> orderAdapter;
    /**
     * Set by the last item tap and read later by showDeleteDialog, deleteOrder and
     * removeItemWithAnimation, which act on whichever row was tapped most recently.
     */
    private View selectedItemView;
    private int selectedPosition;
    private LongOrderBean selectedOrder;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_long_orders);
    }

    @Override
    public void initView() {
        initLoadViews(loadFailLayout, loadFail, listView);
    }

    @Override
    public void initData() {

        orderAdapter = new QuickAdapter<LongOrderBean>(this, R.layout.item_long_order, orders) {
            @Override
            protected void convert(BaseAdapterHelper helper, LongOrderBean item) {
                bindItem(helper,item);
            }

         protected void bindItem(BaseAdapterHelper helper, final LongOrderBean bean) {
                Log.d("LongOrdersActivity-convert", "postion=" + helper.getPosition());
                helper.setText(R.id.pro_name, bean.productName);
                // Builds the count and price line, for example times 4 and payMoney 200 give
                // "4次/200元".
                helper.setText(R.id.pro_des, bean.times+"次/"+bean.payMoney+"元");
                helper.setText(R.id.pro_status, bean.statusName);
                helper.setText(R.id.contact_name, bean.userName + " " + bean.mobile);
                // Community and house number are joined with no separator between them.
                helper.setText(R.id.contact_address, bean.addressCommunity+ bean.addressHouseNumber);
                helper.setVisible(R.id.cancel_order, bean.canCancel);
                helper.setVisible(R.id.line_pay, bean.canPay);
                // The button strip is shown when at least one of its two buttons is visible, so an
                // order that can neither be paid nor cancelled shows no strip.
                helper.setVisible(R.id.button_layout, bean.canPay || bean.canCancel);
                // Click listeners are attached only when the matching button is made visible for
                // this order.
                if (bean.canPay) {
                    helper.setOnClickListener(R.id.line_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startPay(bean.orderSn);
                        }
                    });
                }
                if (bean.canCancel) {
                    helper.setOnClickListener(R.id.cancel_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(LongOrdersActivity.this, OrderCancelActivity.class);
                            // The cancel screen gets the service type, the order number and
                            // OrderCancelActivity.finishType as its type.
                            intent.putExtra("service_type", bean.service_type);
                            intent.putExtra("order_sn", bean.orderSn);
                            intent.putExtra("type", OrderCancelActivity.finishType);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        listView.setAdapter(orderAdapter);
        // The request itself is not made here; onResume, which Android calls after onCreate,
        // triggers the first loadOrders.
        startLoading();
    }

    /**
     * boolrefresh true means a silent reload (pull-to-refresh or resume) with no loading state
     * shown first; false shows the loading state first. Both show the content state on success.
     */
    private void loadOrders(final boolean boolrefresh) {
        // Without a network connection it sets load state 0 and ends both the pull-refresh and the
        // loading indicator, then returns before any request is made.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            setLoadState(0);
            listView.onRefreshComplete();
            finishLoading();
            return;
        }
        if (!boolrefresh) {
            setLoadState(1);
            startLoading();
        }
        String url = ApiUrls.longOrderListUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
        // Asks for page 1 with a page size of 10000, so one request is meant to return the whole
        // order list.
        params.put("pageNo", 1);
        params.put("pageSize", 10000);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only code "0000" counts as success; any other code, or a parse error caught
                    // below, leads to load state 2.
                    if (json.getString("code").equals("0000")) {
                        TypeReference<List<LongOrderBean>> typeReference = new TypeReference<List<LongOrderBean>>() {
                        };
                        List<LongOrderBean> result = JacksonHelper.getObjects(json.getString("data"),
                                typeReference);
                        // The old orders are cleared before the result is checked, so an empty or
                        // null data array ends with no orders and state 4, while a non-empty one
                        // refills the list and sets state 3.
                        orders.clear();
                        if (null == result || result.size() == 0) {
                            setLoadState(4);
                        } else {
                            orders.addAll(result);
                            orderAdapter.notifyDataSetChanged();
                            setLoadState(3);
                        }
                    } else {
                        setLoadState(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoadState(2);
                }
                // The refresh header and loading indicator are ended on every path through
                // onSuccess, including the exception path.
                listView.onRefreshComplete();
                finishLoading();
            }

            @Override
            public void onFailure(int arg0, Throwable error, String s) {
                // On an HTTP failure it shows the error toast and ends the same two indicators
                // that onSuccess ends.
                setLoadState(2);
                UIHepler.showHttpToast(LongOrdersActivity.this, error, "加载失败");
                finishLoading();
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void initListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnRefreshListener(new MyCusListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads silently, without first switching to the loading state.
                loadOrders(true);
            }
        });
        loadFail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadOrders(false);// 加载
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;
                selectedItemView = view;
                // List positions are one ahead of the orders list, so tapping position 1 selects
                // orders[0]; removeItemWithAnimation uses the same offset.
                selectedOrder = orders.get(i - 1);
                // Checked in order: a deletable order opens the delete dialog, an unpaid one only
                // shows a toast, and any other order opens the detail screen.
                if (selectedOrder.canDelete) {
                    showDeleteDialog();
                } else if (selectedOrder.canPay) {
                    UIHepler.showToastInCenter(LongOrdersActivity.this, "该订单还未支付");
                } else {
                    Intent intent = new Intent();
                    // These extras are the keys LongOrderDetailActivity.initIntentData reads.
                    intent.putExtra("orderSn", selectedOrder.orderSn);
                    intent.putExtra("proName", selectedOrder.productName);
                    intent.setClass(LongOrdersActivity.this, LongOrderDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void startPay(String orderSn) {
        Intent intent = new Intent();
        intent.setClass(this, LongPayActivity.class);
        intent.putExtra("orderSn", orderSn);
        startActivity(intent);
    }

    @Override
    public void initIntentData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the pay, cancel or
        // detail screens.
        loadOrders(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 弹出提示窗
     */
    private void showDeleteDialog() {
        // The positive button starts deleteOrder for selectedOrder, and the negative button has no
        // listener of its own.
        new AlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle("温馨提示!")
                .setMsg("此订单已取消,是否删除")
                .setCancelable(true)
                .setPositiveButton("删除", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                }, R.color.index_title_color)
                .setNegativeButton("取消", null, R.color.fiber_black).show();
    }

    private void deleteOrder() {
        // The progress dialog cannot be cancelled, so the user waits until the server replies or
        // the request fails.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在删除...");
        dialog.setCancelable(false);
        dialog.show();
        String url = ApiUrls.deleteLongOrderUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
        // Deletes the order recorded by the last row tap, not one passed in as an argument.
        params.put("orderSn", selectedOrder.orderSn);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                try {
                    // The dialog is dismissed before the body is parsed, so it closes even when
                    // parsing throws.
                    dialog.dismiss();
                    JSONObject json = new JSONObject(arg1);
                    String code = json.getString("code");
                    if (code.equals("0000")) {
                        UIHepler.showToast(LongOrdersActivity.this, json.getString("msg"));
                        // The server's msg is shown on both outcomes, but only code "0000" removes
                        // the row.
                        removeItemWithAnimation();
                    } else {
                        UIHepler.showToast(LongOrdersActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                dialog.dismiss();
                UIHepler.showHttpToast(LongOrdersActivity.this, arg1, "删除失败");
            }

        });
    }

    private void removeItemWithAnimation(){
        // Keeps the row's layout height from before the animation so it can be put back when the
        // collapse ends.
        final int originalHeight = selectedItemView.getLayoutParams().height;
        Animation.AnimationListener animationListener = new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The order is removed only after the collapse finishes, using the same position
                // offset of one as the item click.
                orders.remove(selectedPosition-1);
                // The collapsed row view can be reused for another order, so its height is
                // restored; without this a reused row would stay at height 0.
                selectedItemView.getLayoutParams().height = originalHeight;
                selectedItemView.requestLayout();
                orderAdapter.notifyDataSetChanged();
                // When the last order is gone it reloads silently, so the server's empty response
                // can set the empty state.
                if (orders.size() == 0) {
                    //如果没有订单了重新请求数据,显示没有订单提示
                    loadOrders(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        // Starts from the row's measured height, which the animation shrinks to 0.
        final int height = selectedItemView.getMeasuredHeight();
        Animation animation = new Animation(){
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height falls linearly with interpolatedTime; for example, a height of 200 at
                // time 0.25 gives 200 - 50 = 150, and time 1 gives 0.
                int tempHeight = height-(int)(height*interpolatedTime);
                selectedItemView.getLayoutParams().height = tempHeight;
                selectedItemView.requestLayout();
                Log.d("interpolatedTime="+interpolatedTime+"  height="+tempHeight);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setAnimationListener(animationListener);
        // The collapse runs for 300 milliseconds, and the order is removed only after it ends.
        animation.setDuration(300);
        selectedItemView.startAnimation(animation);
    }
}
