/*
 * Shows one ride order's details and lets the user evaluate it or confirm completion, paying any
 * amount still owed. The order arrives either as a whole CxOrderDetailBean in the intent or as
 * just an order number; initData binds the bean or fetches it with loadOrderDetail.
 * bindOrderDetail fills the views from orderDetail and finishes with showStatusSteps, which builds
 * the progress grid. The evaluate and confirm buttons call requestEvaluate and confirmOrder. Each
 * flow ends by calling loadOrderDetail again: after an evaluation result, after payment, or on a
 * new intent. The shared state is orderDetail, orderSn and payDialog.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.RequestCodes;
import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.beans.GoEvaluateBean;
import com.quabevia.jiazheng.orderchuxing.beans.CxOrderDetailBean;
import com.quabevia.jiazheng.orderpaotui.adapter.LinquOrderStatusAdpter;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.pay.PayDialog;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出行订单详情：可评价、确认完成并补付差额
 */

public class CompleteActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.status_gridView)
    GridView status_gridView;
    @Bind(R.id.cancel_layout)
    LinearLayout cancelLayout;
    @Bind(R.id.type_name)
    TextView typeName;
    @Bind(R.id.start_location)
    TextView startLocation;
    @Bind(R.id.end_location)
    TextView endLocation;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @Bind(R.id.minus_money)
    TextView minusMoney;
    @Bind(R.id.minus_money_layout)
    RelativeLayout minusMoneyLayout;
    @Bind(R.id.estimate_money)
    TextView estimateMoney;
    @Bind(R.id.estimate_money_layout)
    RelativeLayout estimateMoneyLayout;
    @Bind(R.id.actual_money)
    TextView actualMoney;
    @Bind(R.id.actual_money_layout)
    RelativeLayout actualMoneyLayout;
    @Bind(R.id.service_party)
    TextView serviceParty;
    @Bind(R.id.date_time)
    TextView dateTime;
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.vehicel_name)
    TextView vehicel_name;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.pay_type_layout)
    LinearLayout payTypeLayout;
    @Bind(R.id.evaluate_service)
    TextView evaluateService;
    @Bind(R.id.evaluate_layout)
    LinearLayout evaluateLayout;
    @Bind(R.id.date_time_layout)
    LinearLayout date_time_layout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ok_complete)
    Button okComplete;
    @Bind(R.id.evaluate)
    Button evaluate;
    @Bind(R.id.botton_layout)
    RelativeLayout bottonLayout;
    @Bind(R.id.order_status_title)
    TextView order_status_title;
    @Bind(R.id.carPlateId)
    TextView carPlateId;
    @Bind(R.id.employee_no)
    TextView employee_no;
    @Bind(R.id.carModel)
    TextView carModel;
    @Bind(R.id.driver_info_layout)
    RelativeLayout driver_info_layout;
    @Bind(R.id.rating_bar)
    RatingBar rating_bar;
    @Bind(R.id.call_phone_image)
    ImageView call_phone_image;
    @Bind(R.id.diffenrence_layout)
    RelativeLayout diffenrence_layout;
    @Bind(R.id.diffenrence)
    TextView diffenrence;
    @Bind(R.id.diffenrence_title)
    TextView diffenrence_title;
    @Bind(R.id.already_pay)
    TextView already_pay;


    /**
     * Read from the intent, then overwritten by bindOrderDetail with the bean's own orderSn. Every
     * request sends whatever value it holds at that moment.
     */
    private String orderSn;
    /**
     * Comes from the intent extra or from the last successful loadOrderDetail. The click listeners
     * dereference it, so it must be set before they fire.
     */
    private CxOrderDetailBean orderDetail;
    /**
     * Kept as a field so onNewIntent and the pay callback can dismiss the dialog that confirmOrder
     * created.
     */
    private PayDialog payDialog;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_complete);
    }

    @Override
    public void initViews() {


    }

    /**
     * Binds at once when the intent carried a full bean; otherwise it fetches by orderSn. Either
     * way the views are filled only through bindOrderDetail.
     */
    @Override
    public void initData() {
        if (null == orderDetail)
            loadOrderDetail();
        else
            bindOrderDetail();


    }

    /**
     * Copies every displayed value from orderDetail into the views and toggles optional rows on
     * empty or zero values. The method must run on the main thread with views bound. It is also
     * re-run after each reload, so each branch sets both the visible and the gone case.
     */
    private void bindOrderDetail() {
        orderSn = orderDetail.orderSn;
        startLocation.setText(orderDetail.startLocAddr);
        endLocation.setText(orderDetail.destLocAddr);
        if (!StringUtils.StringIsEmpty(orderDetail.orderTime)) {
            ViewUtils.setVisible(date_time_layout);
            dateTime.setText(orderDetail.orderTime);
        } else {
            ViewUtils.setGone(date_time_layout);
        }
        // Shows the phone, a space, then the name in one text view.
        vehicel_name.setText(orderDetail.actualUserPhone + " " + orderDetail.actualUserName);
        orderId.setText(orderDetail.orderId);
        typeName.setText(orderDetail.typeName);
        coupon.setText("￥" + orderDetail.couponPrice);
        already_pay.setText("￥" + orderDetail.realEstimateOrderFee);
        estimateMoney.setText("￥" + orderDetail.estimateOrderFee);
        // A discount of exactly 0 hides the row; any other value, negative included, is shown.
        if (0 == orderDetail.discountFee) {
            ViewUtils.setGone(minusMoneyLayout);
        } else {
            ViewUtils.setVisible(minusMoneyLayout);
            minusMoney.setText("￥" + orderDetail.discountFee);
        }
        actualMoney.setText("￥" + orderDetail.finalCarFee);
        serviceParty.setText(orderDetail.orderProviderName);

        // The sign of refundFee picks the row. Positive means money is returned, negative means
        // more is owed, and zero hides the row.
        if (orderDetail.refundFee > 0) {
            ViewUtils.setVisible(diffenrence_layout);
            diffenrence.setText("￥" + orderDetail.refundFee);
            diffenrence_title.setText("退回余额:");
        } else if (orderDetail.refundFee < 0) {
            ViewUtils.setVisible(diffenrence_layout);
            diffenrence_title.setText("还需支付:");

            diffenrence_title.setTextColor(getResources().getColor(R.color.e_shop_cart_color));

            // The sign is stripped from the text, so -12 becomes "￥-12" and then "￥12". Any other
            // "-" in the text would also be removed.
            String text = ("￥" + orderDetail.refundFee).replace("-", "");
            diffenrence.setText(text);
        } else {
            ViewUtils.setGone(diffenrence_layout);
        }

        if (StringUtils.StringIsEmpty(orderDetail.payChannelName)) {
            ViewUtils.setGone(payTypeLayout);
        } else {
            ViewUtils.setVisible(payTypeLayout);
            payType.setText(orderDetail.payChannelName);
        }

        if (StringUtils.StringIsEmpty(orderDetail.evaluateService)) {
            ViewUtils.setGone(evaluateLayout);
        } else {
            ViewUtils.setVisible(evaluateLayout);
            evaluateService.setText(orderDetail.evaluateService);
        }
        if (!orderDetail.canEvaluate) {
            ViewUtils.setGone(evaluate);
        } else {
            ViewUtils.setVisible(evaluate);
        }
        if (!orderDetail.canConfirm) {
            ViewUtils.setGone(okComplete);
        } else {
            ViewUtils.setVisible(okComplete);
        }
        // The bottom bar is hidden only when both buttons are hidden, so an empty bar is never
        // shown.
        if (!orderDetail.canEvaluate && !orderDetail.canConfirm) {
            ViewUtils.setGone(bottonLayout);
        } else {
            ViewUtils.setVisible(bottonLayout);
        }

        order_status_title.setText(orderDetail.statusName);


        // Driver details appear only when a driver phone exists, because the call button dials
        // that phone.
        if (!StringUtils.StringIsEmpty(orderDetail.driverPhone)) {
            carPlateId.setText(orderDetail.carPlateId);
            employee_no.setText(orderDetail.driverName);
            carModel.setText(orderDetail.carModel);
            // An empty star value gives 0; otherwise "4.5" gives 4.5f. A non-numeric value makes
            // Float.parseFloat throw. Inside loadOrderDetail's callback the catch-all absorbs it,
            // but the remaining views are then left unset.
            rating_bar.setRating(StringUtils.StringIsEmpty(orderDetail.driverStar) ? 0f : Float.parseFloat(orderDetail.driverStar));
            ViewUtils.setVisible(driver_info_layout);
        } else {
            ViewUtils.setGone(driver_info_layout);
        }
        // Runs last on purpose: for statuses 10 and 3 it hides driver_info_layout again, which
        // overrides the visibility set just above.
        showStatusSteps(orderDetail.status);
    }

    /**
     * Builds four fixed steps, with flag marking the highlighted ones, and picks highlighted
     * images by status code. The adapter is rebuilt on every call.
     */
    private void showStatusSteps(int currentStatus) {
        // For status 10 or 3, the cancel panel replaces both the step grid and the driver block.
        if (10 == currentStatus || 3 == currentStatus) {
            ViewUtils.setVisible(cancelLayout);
            ViewUtils.setGone(status_gridView);
            ViewUtils.setGone(driver_info_layout);

        } else {
            ViewUtils.setGone(cancelLayout);
            ViewUtils.setVisible(status_gridView);
            List<LinquOrderStatusBean> datas = new ArrayList<>();
            LinquOrderStatusBean bean1 = new LinquOrderStatusBean();
            bean1.name = "订单已提交";
            bean1.image = R.drawable.linqu_withdraw02;
            // The first step is flagged for every status that reaches this branch.
            bean1.flag = true;
            datas.add(bean1);
            LinquOrderStatusBean bean2 = new LinquOrderStatusBean();
            bean2.name = "司机已接单";
            bean2.image = R.drawable.linqu_simple01;
            datas.add(bean2);
            LinquOrderStatusBean bean3 = new LinquOrderStatusBean();
            bean3.name = "服务中";
            bean3.image = R.drawable.within_services;
            datas.add(bean3);
            LinquOrderStatusBean bean4 = new LinquOrderStatusBean();
            bean4.name = "订单已完成";
            bean4.image = R.drawable.linqu_complete01;
            datas.add(bean4);

            // Statuses 0–2 add nothing. Any code not listed in these branches, for example 11,
            // also leaves only the first step lit.
            if (0 == currentStatus || 1 == currentStatus || 2 == currentStatus) {
                // 仅“订单已提交”一步高亮
            } else if (4 == currentStatus) {
                bean2.image = R.drawable.linqu_simple02;
                bean2.flag = true;
            } else if (5 == currentStatus || 6 == currentStatus || 7 == currentStatus || 8 == currentStatus) {
                bean2.image = R.drawable.linqu_simple02;
                bean2.flag = true;
                bean3.image = R.drawable.within_services02;
                bean3.flag = true;
            } else if (9 == currentStatus) {
                bean2.image = R.drawable.linqu_simple02;
                bean2.flag = true;
                bean3.image = R.drawable.within_services02;
                bean3.flag = true;
                bean4.image = R.drawable.linqu_complete02;
                bean4.flag = true;
            }
            // The adapter receives the list after the flags are set, so later changes to the beans
            // are not part of this setup.
            LinquOrderStatusAdpter orderTypeAdpter = new LinquOrderStatusAdpter(datas, this);
            status_gridView.setAdapter(orderTypeAdpter);

        }
    }

    /**
     * Each listener reads orderDetail only at click time, so it sees the most recently loaded
     * order.
     */
    @Override
    public void initListeners() {
        call_phone_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the driver name as the dialog title and the driver phone as the number to
                // call. The button is only reachable when driver_info_layout is visible.
                UIHepler.showCallAlertPhone((Activity) context, orderDetail.driverName, "拨打电话",
                        orderDetail.driverPhone, R.color.index_title_color,
                        R.color.fiber_black);
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEvaluate();

            }
        });
        okComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative refundFee means an amount is owed, so the user must confirm in a
                // dialog before the request. Otherwise confirmOrder runs directly.
                if (orderDetail.refundFee < 0) {
                    new AlertDialog(context).builder()
                            .setCancelable(false)
                            .setTitle("温馨提示!")
                            .setMsg("您的订单还需支付" + ("￥" + orderDetail.refundFee).replace("-", "") + "元，请及时支付。")
                            .setCancelable(true)
                            .setPositiveButton("确认支付", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The negative button has no listener, so cancelling only
                                    // closes the dialog and sends nothing.
                                    confirmOrder();
                                }
                            }, R.color.index_title_color).setNegativeButton("取消", null, R.color.fiber_black)
                            .show();
                } else {
                    confirmOrder();

                }
            }
        });
    }



    @Override
    public void readIntentData() {
        // Either extra may be absent. A missing bean leaves orderDetail null, which makes initData
        // fetch by orderSn.
        orderDetail = (CxOrderDetailBean) getIntent().getSerializableExtra("cxOrderDetailBean");
        orderSn = getIntent().getStringExtra("orderSn");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the layout exists. Every view field is null until this
        // call.
        ButterKnife.bind(this);
    }

    /**
     * Asks the server for evaluation info for this order and opens EvaluateActivity with it. The
     * result comes back through onActivityResult.
     */
    private void requestEvaluate() {
        showLoadingDialog();
        String url = ApiUrls.getGoEvaluateUrl();
        RequestParams params = new RequestParams();
        // Session values come from preferences, with an empty string when missing. This endpoint
        // takes the key order_sn, not orderSn.
        params.put("uuid",  PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("service_type", orderDetail.service_type);
        params.put("order_sn", orderSn);


        // The parameters go through params.toString() and ApiUrls.encodeParams, so the server
        // receives the encoded form, not the raw fields.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only a "0000" code leads to parsing data. Any other code shows the server's
                    // msg instead.
                    if ("0000".equals(jsonObject.getString("code"))) {
                        GoEvaluateBean evaluateBean = JacksonHelper.getObject(jsonObject.getString("data"), new TypeReference<GoEvaluateBean>() {
                        });
                        // A null parse result is treated as a failure, so EvaluateActivity never
                        // opens without evaluation info.
                        if (null != evaluateBean) {
                            Intent intent = new Intent();
                            intent.putExtra("evaluateInfo", evaluateBean.evaluateInfo);
                            intent.putExtra("evaluate_type", "1");
                            intent.setClass(CompleteActivity.this, EvaluateActivity.class);
                            startActivityForResult(intent, RequestCodes.REQUEST_EVALUATE);
                        } else {
                            UIHepler.showToast(CompleteActivity.this, "评价失败");
                        }
                    } else {
                        UIHepler.showToast(CompleteActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(CompleteActivity.this, "评价失败");
                }
                // Placed after the try/catch so the loading dialog closes on every success-path
                // outcome, exceptions included.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CompleteActivity.this, error, "评价失败");
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Sends the confirm request. Depending on the server's needPay flag, it opens PayDialog or
     * reloads the order straight away.
     */
    private void confirmOrder() {
        showLoadingDialog();
        String url = ApiUrls.getConfirmOrderUrl();
        RequestParams params = new RequestParams();

        params.put("uuid",  PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        // Unlike the evaluate request, this endpoint takes the key orderSn.
        params.put("orderSn", orderSn);

        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if ("0000".equals(jsonObject.getString("code"))) {

                        UIHepler.showToast(CompleteActivity.this, jsonObject.getString("msg"));

                        String data = jsonObject.getString("data");

                        JSONObject jsonObjectData = new JSONObject(data);
                        // getBoolean throws JSONException when needPay is missing, which lands in
                        // the catch below with a generic toast.
                        if (jsonObjectData.getBoolean("needPay")) {
                            // The raw data string is passed on whole, so PayDialog reads whatever
                            // payment fields the server returned.
                            payDialog = new PayDialog(CompleteActivity.this, data, ApiUrls.getPayUrl());
                            payDialog.setPayCallback(new PayDialog.PayListener() {
                                @Override
                                public void onPaySuccess() {
                                    // Reloads before dismissing, so the refreshed detail reflects
                                    // the completed payment.
                                    loadOrderDetail();
                                    payDialog.dismiss();

                                }
                            });
                            payDialog.show();
                        } else {
                            loadOrderDetail();
                        }


                    } else {
                        UIHepler.showToast(CompleteActivity.this, jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    UIHepler.showToast(CompleteActivity.this, "出现异常");
                }
                // The loading dialog closes here even while PayDialog stays open, because payment
                // runs in its own dialog.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CompleteActivity.this, error, "加载失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A new intent closes any open pay dialog and reloads the order. Its extras are not read, so
     * the reload uses the current orderSn.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        loadOrderDetail();

    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Fetches the detail for orderSn, replaces orderDetail with the parsed bean and rebinds
        // the views. The loading dialog is shown first and closed on every path.
        showLoadingDialog();
        // Falls back to "-1" when no uuid is stored, while utype falls back to an empty string.
        String uuid =  PreferenceHelper.getInstance(this).getString("uuid", "-1");
        RequestParams params = new RequestParams();

        params.put("uuid", uuid);
        params.put("orderSn", orderSn);
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        RequestParams params1 = ApiUrls.encodeParams(params.toString());
        RestClient.post(this, ApiUrls.cxOrderDetailUrl(), params1, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getString("code").equals("0000")) {
                        //解析订单详情
                        String order = jsonObject.getString("data");
                        // orderDetail is replaced before bindOrderDetail runs, so the listeners
                        // see the fresh bean afterwards.
                        orderDetail = JacksonHelper.getObject(order, new TypeReference<CxOrderDetailBean>() {
                        });
                        bindOrderDetail();
                    } else {
                        UIHepler.showToast(CompleteActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Parse or binding errors are only printed; no toast appears, and the old
                    // views stay as they were.
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                dismissLoadingDialog();
                UIHepler.showToast(CompleteActivity.this, "获取订单详情失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the evaluation screen returns RESULT_OK, so the evaluate row and
        // buttons reflect the new state. Other results leave the screen unchanged.
        if (requestCode == RequestCodes.REQUEST_EVALUATE  && resultCode == RESULT_OK) {
            //返回刷新
            loadOrderDetail();
        }

    }



}
