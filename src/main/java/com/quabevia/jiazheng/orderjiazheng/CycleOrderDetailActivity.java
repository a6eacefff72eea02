/*
 * Shows one cycle service order and offers actions on it. On each resume, loadOrderDetail posts
 * the order number and status from the launching intent, plus the uuid and utype stored in
 * preferences, to the cycle order detail endpoint. A "0000" reply is parsed into orderDetail,
 * which fills the text views and decides which rows and buttons are visible. updateStatusView
 * switches the screen between the no-network, failed, loading and loaded states. The click
 * listeners read orderDetail to start the pay, cancel, call and evaluate flows, so they depend on
 * a detail having loaded first.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.PreferenceHelper;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.order.beans.GoEvaluateBean;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleOrderDetailBean;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周期查询 详情界面（废弃）
 */
@Deprecated
public class CycleOrderDetailActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.order_status_title)
    TextView orderStatusTitle;
    @Bind(R.id.cancel_layout)
    LinearLayout cancelLayout;
    @Bind(R.id.type_name)
    TextView typeName;
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.order_money)
    TextView orderMoney;
    @Bind(R.id.date_time)
    TextView dateTime;
    @Bind(R.id.cancel_lately)
    TextView cancelLately;
    @Bind(R.id.date_time_lately)
    TextView dateTimeLately;
    @Bind(R.id.service_money_lately)
    TextView serviceMoneyLately;
    @Bind(R.id.employee_no)
    TextView employeeNo;
    @Bind(R.id.call_employee)
    TextView callEmployee;
    @Bind(R.id.product_layout)
    LinearLayout productLayout;
    @Bind(R.id.service_party)
    TextView serviceParty;
    @Bind(R.id.fetch_address)
    TextView fetchAddress;
    @Bind(R.id.fetch_address_layout)
    LinearLayout fetchAddressLayout;
    @Bind(R.id.contact_name)
    TextView contactName;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.pay_type_layout)
    LinearLayout payTypeLayout;
    @Bind(R.id.evaluate)
    Button evaluate;
    @Bind(R.id.line_pay)
    Button linePay;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.niu_icon)
    ImageView niuIcon;
    @Bind(R.id.fail_tv)
    TextView failTv;
    @Bind(R.id.no_datas)
    LinearLayout noDatas;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.service_count)
    TextView serviceCount;
    @Bind(R.id.service_count_layout)
    LinearLayout serviceCountLayout;
    @Bind(R.id.complete_count)
    TextView completeCount;
    @Bind(R.id.complete_count_layout)
    LinearLayout completeCountLayout;
    @Bind(R.id.cancel_count)
    TextView cancelCount;
    @Bind(R.id.cancel_count_layout)
    LinearLayout cancelCountLayout;
    @Bind(R.id.child_order_id)
    TextView childOrderId;
    @Bind(R.id.cancel_order)
    Button cancelOrder;

    /**
     * Holds the last successfully parsed detail and is replaced on each successful load. It is
     * null until the first successful response, and it is read by the listeners and by
     * requestEvaluate.
     */
    private CycleOrderDetailBean orderDetail;

    /**
     * Both values come from the intent in initIntentData and are sent unchanged with every detail
     * request.
     */
    private String orderSn;
    private String orderStatus;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_cycle_order_detail);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CycleOrderDetailActivity.this.finish();
            }
        });

        // onResume reloads the detail, so returning from the payment screen refreshes the status
        // and the buttons.
        linePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CycleOrderDetailActivity.this, OrderPayChooseActivity.class);
                intent.putExtra("order_group_sn",orderDetail.order_group_sn);
                intent.putExtra("source", WXPayEntryActivity.SOURCE_ORDER_DETAIL);
                startActivity(intent);
            }
        });

        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEvaluate();
            }
        });

        // failTv is visible only in the no-network and failed states, so tapping it acts as a
        // retry.
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderDetail();
            }
        });

        // Cancels only the latest occurrence of the service. Unlike cancelOrder, it adds the
        // cancel_service extra and sends orderDetail.order_sn under the order_group_sn key.
        cancelLately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, OrderCancelActivity.class);
                intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE);
                intent.putExtra("cancel_service", ServiceTypes.CANCEL_SERVICE);
                intent.putExtra("order_group_sn", orderDetail.order_sn);
                startActivity(intent);
            }
        });

        // The dialog shows empNo and dials empMobile. Each successful load shows this view only
        // when empMobile is non-empty.
        callEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHepler.showCallAlertPhone(CycleOrderDetailActivity.this, orderDetail.empNo, "拨打电话", orderDetail.empMobile, R.color.app_title, R.color.fiber_black);
            }
        });

        // Cancels the whole cycle order by its group number and sends no cancel_service extra.
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, OrderCancelActivity.class);
                intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE);
                intent.putExtra("order_group_sn", orderDetail.order_group_sn);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initIntentData() {
        // A missing extra leaves the field null.
        orderSn = getIntent().getStringExtra("orderSn");
        orderStatus = getIntent().getStringExtra("order_status");
    }

    private void loadOrderDetail(){
        // With no network, no request is made and the no-network state is shown instead.
        if (!NetWorkUtils.isNetworkAvalible(CycleOrderDetailActivity.this)) {
            updateStatusView(0);
            return;
        }
        // Hides the content and the bottom bar while the request is in flight.
        updateStatusView(2);
        showLoadingDialog();
        loadingDialog.setMessage("努力加载中...");
        String url = ApiUrls.cycleOrderDetailUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(CycleOrderDetailActivity.this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(CycleOrderDetailActivity.this).getString("utype", ""));
        params.put("order_sn",orderSn);
        params.put("order_status",orderStatus);
        // The parameter string is passed through ApiUrls.encodeParams before posting, so the body is not
        // plain form fields; the same encoding is used for the evaluate request.
        RestClient.post(CycleOrderDetailActivity.this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    // getString throws JSONException when code or data is missing; that exception
                    // lands in the catch and shows the failed state.
                    if (object.getString("code").equals("0000")) {
                        String info = object.getString("data");
                        orderDetail = JacksonHelper.getObject(info, new TypeReference<CycleOrderDetailBean>() {
                        });
                        orderStatusTitle.setText(orderDetail.orderStatusTitle);

                        typeName.setText(orderDetail.serviceName);
                        orderId.setText(orderDetail.orderGroupId);
                        // A value of 120.00, for example, shows as ￥120.00.
                        orderMoney.setText("￥"+orderDetail.orderTotalMoney);
                        dateTime.setText(orderDetail.serviceTime);
                        serviceCount.setText(orderDetail.orderCount);
                        completeCount.setText(orderDetail.finishOrder);
                        // The count is turned into a string first, because TextView.setText with
                        // an int argument treats the number as a string resource id. A count of 2
                        // shows the row with "2"; 0 or less hides the row.
                        if(orderDetail.cancelOrder>0){
                            cancelCount.setText(""+orderDetail.cancelOrder);
                            ViewUtils.setVisible(cancelCountLayout);
                        }else{
                            ViewUtils.setGone(cancelCountLayout);
                        }

                        // showEmp controls the block for the latest single service: its time,
                        // amount, employee number and child order id, plus the cancel-this button,
                        // which is gated by cancelThisButton.
                        if(orderDetail.showEmp){
                            ViewUtils.setVisible(productLayout);
                            dateTimeLately.setText(orderDetail.lastServiceTime);
                            serviceMoneyLately.setText("￥"+orderDetail.orderMoney);
                            employeeNo.setText(orderDetail.empNo);
                            childOrderId.setText(orderDetail.orderId);
                            ViewUtils.setVisible(cancelLately,orderDetail.cancelThisButton);
                        }else{
                            ViewUtils.setGone(productLayout);
                        }


                        if(!StringUtils.StringIsEmpty(orderDetail.empMobile)){
                            ViewUtils.setVisible(callEmployee);
                        }else{
                            ViewUtils.setGone(callEmployee);
                        }
                        serviceParty.setText(orderDetail.serviceProvider);
                        fetchAddress.setText(orderDetail.destAddress);
                        // Shows the mobile number followed by the name in parentheses; mobile M
                        // and name N give M(N).
                        contactName.setText(orderDetail.userMobile + "(" + orderDetail.userName + ")");
                        ViewUtils.isEmpotyHide(payTypeLayout,payType,orderDetail.payType);



                        ViewUtils.setVisible(linePay,orderDetail.goPayButton);
                        ViewUtils.setVisible(evaluate,orderDetail.evaluateButton);
                        ViewUtils.setVisible(cancelOrder,orderDetail.cancelALLButton);

                        // The order matters. updateStatusView(3) makes the bottom bar visible, and
                        // the check below then hides it again when all three button flags are
                        // false. If only evaluateButton is true, the bar stays with one button
                        // showing.
                        updateStatusView(3);
                        if(!orderDetail.cancelALLButton && !orderDetail.goPayButton && !orderDetail.evaluateButton){
                            ViewUtils.setGone(bottomLayout);
                        }else{
                            ViewUtils.setVisible(bottomLayout);
                        }

                    } else {
                        updateStatusView(1);
                        UIHepler.showToast(context, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateStatusView(1);
                }
                // Sits outside the try, so the dialog closes on the success path, the error-code
                // path and after a JSONException.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CycleOrderDetailActivity.this, error, "获取订单详情失败");
                updateStatusView(1);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        // Loading here refreshes the detail every time the activity returns to the foreground,
        // including after the pay, cancel and evaluate screens.
        super.onResume();
        loadOrderDetail();
    }

    /**
     * Requests evaluation data for orderDetail.order_sn and opens EvaluateActivity with it. It
     * needs a loaded orderDetail.
     */
    private void requestEvaluate() {
        showLoadingDialog();

        String url = ApiUrls.getGoEvaluateUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(CycleOrderDetailActivity.this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(CycleOrderDetailActivity.this).getString("utype", ""));
        params.put("service_type", ServiceTypes.SERVICE_TYPE);
        params.put("order_sn", orderDetail.order_sn);
        RestClient.post(CycleOrderDetailActivity.this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    if ("0000".equals(object.getString("code"))) {
                        GoEvaluateBean evaluateInfo = JacksonHelper.getObject(object.getString("data"), new TypeReference<GoEvaluateBean>() {
                        });
                        // A null parse result shows the failure toast instead of opening the
                        // screen.
                        if (evaluateInfo != null) {
                            Intent intent = new Intent();
                            intent.putExtra("evaluateInfo", evaluateInfo.evaluateInfo);
                            intent.putExtra("evaluate_type", "1");
                            intent.setClass(CycleOrderDetailActivity.this, EvaluateActivity.class);
                            // When EvaluateActivity returns, onResume reloads the detail, so the
                            // evaluate flag is refreshed.
                            startActivityForResult(intent, RequestCodes.EVALUATE_REQUEST);
                        } else {
                            UIHepler.showToast(CycleOrderDetailActivity.this, "评价失败");
                        }
                    } else {
                        UIHepler.showToast(CycleOrderDetailActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(CycleOrderDetailActivity.this, "评价失败");
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CycleOrderDetailActivity.this, error, "评价失败");
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields from the activity's content view. Those fields
        // are null before this line, and the layout must already be set when it runs.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * status: 0 无网络, 1 加载失败, 2 加载中, 3 加载成功
     */
    private void updateStatusView(int status) {
        // Hides all five managed views first, then shows only the ones the chosen state needs.
        // Status 2, and any value not listed, leaves all five hidden; exceptions are caught and
        // printed.
        try {
            ViewUtils.setGone(noDatas);
            ViewUtils.setGone(niuIcon);
            ViewUtils.setGone(failTv);
            ViewUtils.setGone(scrollView);
            ViewUtils.setGone(bottomLayout);

            switch (status) {
                case 2:
                    break;
                // Shows the content and the bottom bar; loadOrderDetail may hide the bar again
                // right after this.
                case 3:
                    ViewUtils.setVisible(bottomLayout);
                    ViewUtils.setVisible(scrollView);
                    break;
                case 0:
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(failTv);
                    ViewUtils.setVisible(niuIcon);
                    failTv.setText("无网络,请检查网络连接");
                    break;
                // Shows the same three views as the no-network state; the two states differ only
                // in the text of failTv.
                case 1:
                    ViewUtils.setVisible(niuIcon);
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(failTv);
                    failTv.setText("加载失败,请重试");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
