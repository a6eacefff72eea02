/*
 * Shows one delivery order's details and lets the user act on it. The order number comes in
 * through the intent. Each onResume posts it with the user's stored utype and uuid, and a reply
 * with code "0000" is parsed into orderDetail, which fills the text fields, the four-step status
 * grid and the visibility of the action buttons. showLoadState switches between the scroll content
 * and the error panel, and the retry icon and text rerun the load. The pay, tip, cancel and
 * evaluate buttons either open other screens with the order number or, for evaluate, first request
 * evaluation info.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import config.ServiceTypes;

import app.util.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.SystemtUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.order.beans.GoEvaluateBean;
import com.quabevia.jiazheng.order.beans.LinqOrderDetailBean;
import com.quabevia.jiazheng.orderpaotui.adapter.LinquOrderStatusAdpter;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 订单详情页面
 */

public class LqOrderDetailActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; they stay null until then, and the listeners set up
     * below assume they are bound.
     */
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.employee_name)
    TextView employeeName;
    @Bind(R.id.comfirm_code)
    TextView comfirmCode;
    @Bind(R.id.destance_time)
    TextView destanceTime;
    @Bind(R.id.cancel_layout)
    LinearLayout cancel_layout;
    @Bind(R.id.linqu_image)
    ImageView linquImage;
    @Bind(R.id.linqu_name)
    TextView linquName;
    @Bind(R.id.goog_des)
    TextView googDes;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @Bind(R.id.delivery_money)
    TextView deliveryMoney;
    @Bind(R.id.delivery_money_layout)
    RelativeLayout deliveryMoneyLayout;
    @Bind(R.id.goods)
    TextView goods;
    @Bind(R.id.goods_layout)
    RelativeLayout goodsLayout;
    @Bind(R.id.order_money)
    TextView orderMoney;
    @Bind(R.id.coupon_money)
    TextView couponMoney;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.line_pay)
    Button linePay;
    @Bind(R.id.add_tip)
    Button addTip;
    @Bind(R.id.cancel_order)
    Button cancel_order;
    @Bind(R.id.business)
    TextView business;
    @Bind(R.id.order_id)
    TextView order_id;
    @Bind(R.id.send_address)
    TextView sendAddress;
    @Bind(R.id.receviver_address)
    TextView receviverAddress;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.tipFee_money)
    TextView tipFee_money;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.receviver_mobile)
    TextView receviver_mobile;
    @Bind(R.id.delivery_msg_layout)
    LinearLayout delivery_msg_layout;
    @Bind(R.id.botton_layout)
    RelativeLayout botton_layout;
    @Bind(R.id.send_address_layout)
    LinearLayout send_address_layout;
    @Bind(R.id.pay_type_layout)
    LinearLayout pay_type_layout;
    @Bind(R.id.remark_layout)
    LinearLayout remark_layout;
    @Bind(R.id.tip_money_layout)
    RelativeLayout tip_money_layout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tele_mobile)
    ImageView tele_mobile;
    @Bind(R.id.lq_order_status)
    GridView lq_order_status;
    @Bind(R.id.niu_icon)
    ImageView niuIcon;
    @Bind(R.id.fail_tv)
    TextView failTv;
    @Bind(R.id.no_datas)
    LinearLayout noDatas;
    @Bind(R.id.date_time)
    TextView date_time;
    @Bind(R.id.evaluate_service)
    TextView evaluate_service;
    @Bind(R.id.evaluate_layout)
    LinearLayout evaluate_layout;
    @Bind(R.id.go_evaluate)
    Button goEvaluate;



    /**
     * Order number read from the intent extra "orderSn"; it is sent with every detail request and
     * passed to the cancel screen.
     */
    private String orderSn;
    /**
     * Holds the last parsed reply and stays null until a load succeeds. The copy, call, pay, tip
     * and evaluate handlers all read it.
     */
    private LinqOrderDetailBean orderDetail;//订单详情bean

    /**
     * Left empty; the views are filled from the network reply in loadOrderDetail.
     */
    @Override
    public void initViews() {

    }
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_linqu_order_detail);
    }

    @Override
    public void initListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Copies the sender code from the loaded order to the clipboard, then shows a toast
        // confirming the copy.
        comfirmCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemtUtils.clipboardCopyString(LqOrderDetailActivity.this, orderDetail.senderCode);
                UIHepler.showToast(LqOrderDetailActivity.this, "复制成功");
            }
        });

        // Opens a call prompt with the delivery person's name and mobile number from the loaded
        // order.
        tele_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHepler.showCallAlertPhone((Activity) context, orderDetail.deliveryManName, "拨打小邻哥电话", orderDetail.deliveryManMobile, R.color.index_title_color, R.color.fiber_black);
            }
        });

        // Returns early when no order has loaded yet; otherwise it copies lqOrderId, which is not
        // the same field as the id shown in order_id.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) {
                    return;
                }
                SystemtUtils.clipboardCopyString(LqOrderDetailActivity.this, orderDetail.lqOrderId);
                UIHepler.showToast(LqOrderDetailActivity.this, "复制成功");
            }
        });

        // Opens the pay screen in delivery mode with the loaded order's orderSn.
        linePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去支付页面
                Intent intent = new Intent();
                intent.setClass(LqOrderDetailActivity.this, LinQuPayActivity.class);
                intent.putExtra("linquPayType", LinQuPayActivity.TYPE_DELIVERY);
                intent.putExtra("orderSn", orderDetail.orderSn);
                startActivity(intent);
            }
        });

        // Opens the tip screen with the loaded order's orderSn. onResume reloads the detail when
        // the user comes back, so a new tip shows up.
        addTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加小费
                Intent intent = new Intent();
                intent.putExtra("orderSn", orderDetail.orderSn);
                intent.setClass(LqOrderDetailActivity.this, AddTipsActivity.class);
                startActivity(intent);
            }
        });
        // Retry: without a network it only shows the no-network panel again; otherwise it shows
        // the loading indicator and requests the detail again.
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试

                if (!NetWorkUtils.isNetworkAvalible(LqOrderDetailActivity.this)) {
                    showLoadState(0);
                } else {
                    showLoading();
                    loadOrderDetail();
                }
            }
        });
        // Same retry logic as the message text, so tapping the icon does the same thing.
        niuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试

                if (!NetWorkUtils.isNetworkAvalible(LqOrderDetailActivity.this)) {
                    showLoadState(0);
                } else {
                    showLoading();
                    loadOrderDetail();
                }
            }
        });

        goEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去评价
                requestEvaluate();
            }
        });

        // Passes the orderSn field taken from the intent, not orderDetail.orderSn, so this button
        // works even before a reply has arrived.
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单
                Intent intent = new Intent();
                intent.setClass(LqOrderDetailActivity.this, OrderCancelActivity.class);
                intent.putExtra("service_type", ServiceTypes.LINQU_ORDER);
                intent.putExtra("order_sn", orderSn);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getIntentData() {

        orderSn = getIntent().getStringExtra("orderSn");
    }

    @Override
    public void initData() {
        // Shows the loading indicator. When there is no network it switches to the error panel and
        // hides the indicator; otherwise it leaves the indicator on and hides everything while
        // onResume starts the request.
        showLoading();
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            showLoadState(0);
            hideLoading();
        } else {
            // State 2 has no case in showLoadState, so it only runs the hide-all steps there.
            showLoadState(2);
        }
    }

    /**
     * Posts the encoded parameters and fills the screen from the reply. Every path ends in
     * showLoadState: 3 on code "0000", 1 on another code, on a parse exception or on a network
     * failure.
     */
    private void loadOrderDetail() {

        String url = ApiUrls.getLqOrderDetailUrl();

        RequestParams params = new RequestParams();
        //请求数据
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("orderSn", orderSn);

        // The parameter string is passed through ApiUrls.encodeParams and posted in that form, not
        // as a raw RequestParams.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    // "0000" marks success; any other code shows the server's "msg" as a toast
                    // over the failure panel.
                    if (json.getString("code").equals("0000")) {

                        String data = json.getString("data");
                        // The "data" value is parsed as its own JSON string into the bean and
                        // replaces any earlier orderDetail.
                        orderDetail = JacksonHelper.getObject(data, new TypeReference<LinqOrderDetailBean>() {
                        });
                        if (orderDetail != null) {
                            // Builds the status grid first; for a cancelled order this also hides
                            // delivery_msg_layout, which the deliveryManName check below can show
                            // again.
                            showOrderStatus(orderDetail.status);

                            googDes.setText(orderDetail.productName);
                            date_time.setText(orderDetail.deliverTime);
                            coupon.setText("￥" + orderDetail.couponPrice);
                            tipFee_money.setText("￥" + orderDetail.tipFee);
                            receviverAddress.setText(orderDetail.receiverAddress);
                            deliveryMoney.setText("￥" + orderDetail.deliverFee);
                            sendAddress.setText(orderDetail.senderAddress);
                            // Joins the phone and the name, so receiverPhone "13800000000" with
                            // receiverName "Li" shows as "13800000000(Li)".
                            receviver_mobile.setText(orderDetail.receiverPhone + "(" + orderDetail.receiverName + ")");

                            // The send-address block is hidden when senderAddress is empty, so no
                            // blank row appears.
                            if (!StringUtils.StringIsEmpty(orderDetail.senderAddress)) {
                                sendAddress.setText(orderDetail.senderAddress);
                                ViewUtils.setVisible(send_address_layout);
                            } else {
                                ViewUtils.setGone(send_address_layout);
                            }

                            // The delivery section, with the code and the courier name, shows only
                            // once a courier name is present.
                            if (StringUtils.StringIsEmpty(orderDetail.deliveryManName)) {
                                ViewUtils.setGone(delivery_msg_layout);
                            } else {
                                ViewUtils.setVisible(delivery_msg_layout);
                                comfirmCode.setText(orderDetail.senderCode);
                                employeeName.setText(orderDetail.deliveryManName);
                            }

                            if (StringUtils.StringIsEmpty(orderDetail.evaluate_service)) {
                                ViewUtils.setGone(evaluate_layout);
                            } else {
                                evaluate_service.setText(orderDetail.evaluate_service);
                                ViewUtils.setVisible(evaluate_layout);
                            }

                            linquName.setText(orderDetail.typeName);
                            // Loads the type image into linquImage and shows the placeholder
                            // drawable until the image arrives.
                            Glide.with(context).load(orderDetail.typeImg).placeholder(R.drawable.icon_load_bg).into(linquImage);
                            goods.setText("￥" + orderDetail.productFee);
                            orderMoney.setText("￥" + orderDetail.totalFee);
                            couponMoney.setText("￥" + orderDetail.couponFee);
                            totalMoney.setText("￥" + orderDetail.realTotalFee);
                            order_id.setText(orderDetail.id);
                            business.setText(orderDetail.deliveryPartner);
                            if (!StringUtils.StringIsEmpty(orderDetail.payChannelName)) {
                                payType.setText(orderDetail.payChannelName);
                                ViewUtils.setVisible(pay_type_layout);
                            } else {
                                ViewUtils.setGone(pay_type_layout);
                            }

                            remark.setText(orderDetail.comment);


                            // Each action button follows its own flag from the reply: true shows
                            // it and false removes it from the layout.
                            if (!orderDetail.canEvalue) {
                                ViewUtils.setGone(goEvaluate);
                            } else {
                                ViewUtils.setVisible(goEvaluate);
                            }

                            if (!orderDetail.canGiveTip) {
                                ViewUtils.setGone(addTip);
                            } else {
                                ViewUtils.setVisible(addTip);
                            }

                            if (!orderDetail.canPay) {
                                ViewUtils.setGone(linePay);
                            } else {
                                ViewUtils.setVisible(linePay);
                            }

                            if (!orderDetail.canCancel) {
                                ViewUtils.setGone(cancel_order);
                            } else {
                                ViewUtils.setVisible(cancel_order);
                            }
                            // The bottom bar is hidden only when all four flags are false. For
                            // example, canGiveTip true with the other three false keeps the bar
                            // and shows only the tip button.
                            if (!orderDetail.canPay && !orderDetail.canGiveTip && !orderDetail.canEvalue&&!orderDetail.canCancel) {
                                ViewUtils.setGone(botton_layout);
                            } else {
                                ViewUtils.setVisible(botton_layout);
                            }
                        }


                        // Reached on code "0000" even when the parser returned null, so the
                        // content view appears with whatever the views held before.
                        showLoadState(3);

                    } else {
                        String msg = json.getString("msg");
                        showLoadState(1);
                        UIHepler.showToast(LqOrderDetailActivity.this, msg);
                    }


                } catch (Exception e) {
                    // Catches JSON errors, missing keys and errors thrown while filling the views,
                    // and shows the failure panel.
                    showLoadState(1);
                    e.printStackTrace();
                }
                // Runs after both the success branch and the catch, so the loading indicator is
                // always cleared when a reply arrives.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // A network or HTTP failure shows the failure panel and a toast built from the
                // error, with a fallback text.
                showLoadState(1);
                hideLoading();
                UIHepler.showHttpToast(LqOrderDetailActivity.this, error, "获取订单详情失败");

            }

        });

    }

    /**
     * 根据订单的状态定位页面
     */
    private void showOrderStatus(String status) {

        // "-1" shows the cancel panel and hides the courier section and the step grid, so none of
        // the progress steps are built.
        if ("-1".equals(status)) {
            ViewUtils.setVisible(cancel_layout);
            ViewUtils.setGone(delivery_msg_layout);
            ViewUtils.setGone(lq_order_status);
        } else {
            // Four steps in a fixed order (submitted, accepted, delivering, completed). Only the
            // first starts flagged and with its second image; the others keep their first image
            // until a later status changes them.
            List<LinquOrderStatusBean> orderStatus = new ArrayList<>();

            LinquOrderStatusBean status1 = new LinquOrderStatusBean();
            status1.name = "订单已提交";
            status1.image = R.drawable.linqu_withdraw02;
            status1.flag = true;
            orderStatus.add(status1);

            LinquOrderStatusBean status1_1 = new LinquOrderStatusBean();
            status1_1.name = "订单已接单";
            status1_1.image = R.drawable.linqu_simple01;
            orderStatus.add(status1_1);

            LinquOrderStatusBean status1_2 = new LinquOrderStatusBean();
            status1_2.name = "正在配送";
            status1_2.image = R.drawable.linqu_distribution01;
            orderStatus.add(status1_2);

            LinquOrderStatusBean status1_3 = new LinquOrderStatusBean();
            status1_3.name = "订单已完成";
            status1_3.image = R.drawable.linqu_complete01;
            orderStatus.add(status1_3);

            // "101" and "102" leave the starting state. Any other unmatched status, "3" for
            // example, also falls through and shows the same single flagged step.
            if ("101".equals(status) || "102".equals(status)) {
                // 只标记第一步


            } else if ("4".equals(status)) {
                status1_1.image = R.drawable.linqu_simple02;
                status1_1.flag = true;

            } else if ("5".equals(status)) {
                status1_1.image = R.drawable.linqu_simple02;
                status1_1.flag = true;

                status1_2.image = R.drawable.linqu_distribution02;
                status1_2.flag = true;
            } else if ("2".equals(status)) {
                status1_1.image = R.drawable.linqu_simple02;
                status1_1.flag = true;

                status1_2.image = R.drawable.linqu_distribution02;
                status1_2.flag = true;

                status1_3.image = R.drawable.linqu_complete02;
                status1_3.flag = true;
            }
            // A new adapter is built on each load, so the grid always shows the latest status and
            // nothing is kept from the previous one.
            LinquOrderStatusAdpter adpter = new LinquOrderStatusAdpter(orderStatus, this);
            lq_order_status.setAdapter(adpter);
        }

    }

    /**
     * Reloads the detail every time the screen returns to the foreground, including after the pay,
     * tip, cancel or evaluate screens close, so changes made there appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            showLoadState(0);
        } else {
            loadOrderDetail();
        }
    }

    // 0: 无网络, 1: 加载失败, 3: 显示数据, 其他: 全部隐藏
    protected void showLoadState(int state) {

        // First hides all four panels, then shows those the state needs. Any state other than 0, 1
        // or 3 leaves them all hidden. Exceptions are only printed.
        try {
            ViewUtils.setGone(noDatas);
            ViewUtils.setGone(niuIcon);
            ViewUtils.setGone(failTv);
            ViewUtils.setGone(scrollView);
            switch (state) {
                case 0:
                    // States 0 and 1 show the same three views and differ only in the message
                    // text.
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(failTv);
                    ViewUtils.setVisible(niuIcon);
                    failTv.setText("无网络,请检查网络连接");

                    break;
                case 1:
                    ViewUtils.setVisible(niuIcon);
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(failTv);
                    failTv.setText("加载失败,请重试");
                    break;

                case 3://显示数据视图

                    ViewUtils.setVisible(scrollView);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Asks the server for evaluation info about the loaded order and opens the evaluation screen
     * with it. It needs orderDetail to be set, since service_type and orderSn are read from it.
     */
    private void requestEvaluate() {
        showLoading();

        String url = ApiUrls.getGoEvaluateUrl();

        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        // Sends service_type from the detail reply, not a fixed constant, so the server can tell
        // which kind of order is being evaluated.
        params.put("service_type", orderDetail.service_type);//服务类型
        params.put("order_sn", orderDetail.orderSn);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    if ("0000".equals(code)) {//请求成功
                        // A "0000" reply is parsed from its "data" string; a null result shows the
                        // "评价失败" toast instead of opening the screen.
                        GoEvaluateBean data =JacksonHelper.getObject(jsonObject.getString("data"), new TypeReference<GoEvaluateBean>() {});
                        if(data!=null){
                            //进入评价页面
                            Intent intent = new Intent();
                            intent.putExtra("evaluateInfo",data.evaluateInfo);
                            // Passes the evaluation info together with the fixed evaluate_type "1"
                            // to EvaluateActivity.
                            intent.putExtra("evaluate_type", "1");
                            intent.setClass(LqOrderDetailActivity.this,EvaluateActivity.class);
                            startActivity(intent);

                        }else{
                            UIHepler.showToast(LqOrderDetailActivity.this,"评价失败");

                        }

                    } else {
                        // On a non-"0000" code the server's "msg" is shown as the toast.
                        UIHepler.showToast(LqOrderDetailActivity.this,jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(LqOrderDetailActivity.this,"评价失败");
                }
                // hideLoading runs after the success, error and exception paths, which clears the
                // showLoading call at the top.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(LqOrderDetailActivity.this, error, "评价失败");
                hideLoading();
            }
        });

    }

}
