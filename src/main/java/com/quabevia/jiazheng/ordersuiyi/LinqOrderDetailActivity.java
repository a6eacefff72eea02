/*
 * Shows the details of one order. initIntent takes the order id from the starting intent, initView
 * sets up the embedded map, and initData posts a detail request. The response callback fills the
 * text fields, hides rows whose values are empty or zero, and places a marker at the receiver's
 * coordinates. The loaded LinqOrderDetailBean is the state that the response callback shares with
 * the click handlers, which copy codes, offer a call, or open the payment and tip screens.
 * initListener registers a listener on aMap, so it needs initView to have run first. The activity
 * passes its lifecycle calls on to the MapView, and a map touch listener keeps the enclosing
 * ScrollView from taking drags meant for the map.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.SystemtUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import config.ApiUrls;
import com.quabevia.jiazheng.order.beans.LinqOrderDetailBean;
import com.quabevia.jiazheng.orderpaotui.AddTipsActivity;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import app.util.PreferenceHelper;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：领取订单详情
 */
public class LinqOrderDetailActivity extends BaseActivity {


    /**
     * Controller taken from the MapView in initView and null before that. The touch listener in
     * initListener and the marker code in the response callback both go through it.
     */
    private AMap aMap;
    @Bind(R.id.back_textview)
    TextView backTextview;

    @Bind(R.id.employee_name)
    TextView employeeName;
    @Bind(R.id.comfirm_code)
    TextView comfirmCode;
    @Bind(R.id.destance_time)
    TextView destanceTime;
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.order_status_des)
    TextView orderStatusDes;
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
    @Bind(R.id.go_evaluate)
    Button goEvaluate;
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


    /**
     * Taken from the "order_id" intent extra, and null when the extra is absent.
     */
    private String orderId;
    private LatLng latLng = new LatLng(31.169281, 121.406967);
    /**
     * Assigned from the data of a response whose code is "0000" and null until then, which is why
     * each click handler except back checks it first.
     */
    private LinqOrderDetailBean linqOrderDetailBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_linqu_order_detail);
    }

    @Override
    public void initView() {
        // The MapView needs its own onCreate before getMap returns a usable controller. The
        // inherited bundle is handed to it unchanged.
        map.onCreate(bundle);
        aMap = map.getMap();
        // Turns off the built-in location button and zoom controls, so the map shows only the
        // receiver marker.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomPosition(15);
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Sends the order id together with the stored user type and uuid, then renders the reply. A
     * progress dialog opens first and is closed in both callbacks. The scroll view is set visible
     * only in onSuccess, so after a network failure the user sees just a toast.
     */
    private void getData() {
        showRunnProgressDialog();
        String url = ApiUrls.getLqOrderDetailUrl();
        RequestParams params = new RequestParams();
        // Preferences that were never saved are sent as empty strings instead of being left out.
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("orderId", orderId);
        // The whole parameter set is flattened with RequestParams.toString() and passed through
        // ApiUrls.encodeParams before posting.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject object = new JSONObject(content);
                    // "0000" marks success. Any other code shows the server's msg as a toast and
                    // leaves the views unfilled. A reply without "code" throws JSONException,
                    // which the catch below handles.
                    if (object.getString("code").equals("0000")) {
                        String data = object.getString("data");
                        linqOrderDetailBean = JacksonHelper
                                .getObject(data, new TypeReference<LinqOrderDetailBean>() {
                                });

                        // When the parsed bean is null, every view keeps its layout default and
                        // the action buttons stay visible.
                        if (linqOrderDetailBean!=null){
                            googDes.setText(linqOrderDetailBean.productName);
                            // Optional rows are hidden rather than cleared. A couponPrice of 0 or
                            // less hides the coupon row, and a positive one shows it after "-￥".
                            // tipFee follows the same rule with "+￥".
                            if (linqOrderDetailBean.couponPrice<=0){
                                ViewUtils.setGone(couponLayout);
                            }else{
                                coupon.setText("-￥"+linqOrderDetailBean.couponPrice);

                            }
                            if (linqOrderDetailBean.tipFee<=0){
                                ViewUtils.setGone(tip_money_layout);
                            }else{
                                tipFee_money.setText("+￥"+linqOrderDetailBean.tipFee);

                            }
                            receviverAddress.setText(linqOrderDetailBean.receiverAddress);
                            orderStatus.setText(linqOrderDetailBean.statusName);
                            title.setText("订单号:"+linqOrderDetailBean.lqOrderId);
                            deliveryMoney.setText("+￥" + linqOrderDetailBean.deliverFee);
                            sendAddress.setText(linqOrderDetailBean.senderAddress);
                            receviver_mobile.setText(linqOrderDetailBean.receiverPhone);

                            // senderCode is shown here and is copied to the clipboard when this
                            // view is tapped.
                            comfirmCode.setText(linqOrderDetailBean.senderCode);

                            // An empty sender address hides its row, and an empty delivery man
                            // name hides the whole courier block.
                            if (StringUtils.StringIsEmpty(linqOrderDetailBean.senderAddress)) {
                                ViewUtils.setGone(send_address_layout);
                            } else {
                                sendAddress.setText(linqOrderDetailBean.senderAddress);
                            }

                            if (StringUtils.StringIsEmpty(linqOrderDetailBean.deliveryManName)){
                                ViewUtils.setGone(delivery_msg_layout);
                            }else{
                                employeeName.setText(linqOrderDetailBean.deliveryManName);
                            }

                            linquName.setText(linqOrderDetailBean.typeName);
                            // Glide shows icon_load_bg while the type image loads.
                            Glide.with(context).load(linqOrderDetailBean.typeImg).placeholder(R.drawable.icon_load_bg)
                                    .into(linquImage);

                            // Both coordinates must be non-empty, or the map is hidden. Otherwise
                            // the strings are parsed as doubles into a local LatLng, and a single
                            // marker is placed there.
                            if (StringUtils.StringIsEmpty(linqOrderDetailBean.receiverLatitude)||
                                    StringUtils.StringIsEmpty(linqOrderDetailBean.receiverLongitude)){
                                ViewUtils.setGone(map);
                            }else{
                                LatLng latLng = new LatLng( Double.parseDouble(linqOrderDetailBean.receiverLatitude),Double.parseDouble(linqOrderDetailBean.receiverLongitude));
                                ArrayList<MarkerOptions> markers = new ArrayList<>();
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.setFlat(true);
                                // The anchor of 0.5, 0.5 centres the tb_zb icon on the receiver's
                                // point.
                                markerOptions.anchor(0.5f, 0.5f);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.tb_zb));
                                markerOptions.position(latLng);
                                markers.add(markerOptions);
                                // Passing true asks AMap to move the camera to the added marker.
                                aMap.addMarkers(markers, true);
                            }


                            // Only a productFee of exactly 0 hides the goods row. Any other value,
                            // negative ones included, is shown as plain text without a currency
                            // sign.
                            if (linqOrderDetailBean.productFee==0){
                                ViewUtils.setGone(goodsLayout);
                            }else{
                                goods.setText(""+linqOrderDetailBean.productFee);

                            }
                            // These totals are set on every successful load. couponMoney shows
                            // "-￥" plus couponPrice even when the coupon row above was hidden.
                            orderMoney.setText(linqOrderDetailBean.totalFee);
                            couponMoney.setText("-￥"+linqOrderDetailBean.couponPrice);
                            totalMoney.setText(linqOrderDetailBean.realTotalFee);
                            order_id.setText(linqOrderDetailBean.id);
                            business.setText(linqOrderDetailBean.deliveryPartner);

                            if (StringUtils.StringIsEmpty(linqOrderDetailBean.payChannelName)) {
                                ViewUtils.setGone(pay_type_layout);
                            } else {
                                payType.setText(linqOrderDetailBean.payChannelName);
                            }

                            if (StringUtils.StringIsEmpty(linqOrderDetailBean.comment)) {
                                ViewUtils.setGone(remark_layout);
                            } else {
                                remark.setText(linqOrderDetailBean.comment);
                            }
                            if (StringUtils.StringIsEmpty(linqOrderDetailBean.tips)) {
                                ViewUtils.setGone(orderStatusDes);
                            } else {
                                orderStatusDes.setText(linqOrderDetailBean.tips);
                            }
                            // Each action button is hidden when its flag is false, and the bottom
                            // bar is hidden as well when all three flags are false. For example,
                            // canPay true with the other two false leaves only the pay button on a
                            // visible bar, while all three false hides the bar.
                            if (!linqOrderDetailBean.canEvalue){
                                ViewUtils.setGone(goEvaluate);
                            }
                            if (!linqOrderDetailBean.canGiveTip){
                                ViewUtils.setGone(addTip);
                            }
                            if (!linqOrderDetailBean.canPay){
                                ViewUtils.setGone(linePay);
                            }
                            if (!linqOrderDetailBean.canPay&&!linqOrderDetailBean.canGiveTip&&!linqOrderDetailBean.canEvalue){
                                ViewUtils.setGone(botton_layout);
                            }


                        }


                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(LinqOrderDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after either branch and after a caught JSONException, so the content
                // appears and the dialog closes even when parsing stops part way, leaving some
                // views filled and others at their defaults.
                ViewUtils.setVisible(scrollView);
                closeRunnProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                closeRunnProgressDialog();
                UIHepler.showHttpToast(LinqOrderDetailActivity.this, error, "获取订单详情失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must receive the activity's resume, pause and destroy calls to run and
        // release its map rendering.
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * These handlers read linqOrderDetailBean. They do nothing until the order detail has loaded.
     */
    @Override
    public void initListener() {
        // Back needs no loaded data, so unlike the other handlers it has no null check.
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        comfirmCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linqOrderDetailBean == null) return;
                SystemtUtils.clipboardCopyString(LinqOrderDetailActivity.this, linqOrderDetailBean.senderCode);
                UIHepler.showToast(LinqOrderDetailActivity.this, "复制成功");
            }
        });
        tele_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linqOrderDetailBean == null) return;
                // Offers a call to the courier, using the name and mobile number from the loaded
                // order.
                UIHepler.showCallAlertPhone((Activity) context, linqOrderDetailBean.deliveryManName, linqOrderDetailBean.deliveryManMobile, R.color.index_title_color, R.color.fiber_black);
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linqOrderDetailBean == null) return;
                // The title shows the order number with a prefix, but tapping it copies only
                // lqOrderId.
                SystemtUtils.clipboardCopyString(LinqOrderDetailActivity.this, linqOrderDetailBean.lqOrderId);
                UIHepler.showToast(LinqOrderDetailActivity.this, "复制成功");
            }
        });
        linePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linqOrderDetailBean == null) return;
                Intent intent = new Intent();
                intent.setClass(LinqOrderDetailActivity.this, LinQuPayActivity.class);
                // The payment and tip screens receive the loaded order number under "orderSn",
                // the payment screen in its delivery mode.
                intent.putExtra("linquPayType", LinQuPayActivity.TYPE_DELIVERY);
                intent.putExtra("orderSn",linqOrderDetailBean.orderSn);
                startActivity(intent);

            }
        });

        addTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linqOrderDetailBean == null) return;
                // AddTipsActivity receives only orderSn, with no type extra.
                Intent intent = new Intent();
                intent.putExtra("orderSn",linqOrderDetailBean.orderSn);
                intent.setClass(LinqOrderDetailActivity.this, AddTipsActivity.class);
                startActivity(intent);

            }
        });
        goEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // While a finger is down or moving on the map, the ScrollView is told not to intercept, so
        // the drag pans the map instead of scrolling the page. Lifting the finger lets the
        // ScrollView intercept touches again.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        //请求不要拦截触摸事件
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        //请求要拦截事件
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        });
    }

    @Override
    public void initIntent() {
        //意图
        orderId = getIntent().getStringExtra("order_id");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @Bind stay null until this call fills them through the ViewBinder, so any
        // code that touches them must run after it.
        ButterKnife.bind(this);

    }
}
