/*
 * Runs a ride-booking form. The user picks a passenger, a time slot, pick-up and drop-off
 * addresses and a vehicle type, then submits an order. Vehicle types load first into a horizontal
 * grid. Choosing a type after the form is valid requests fare estimates, which replace the grid's
 * data in place, and the chosen estimate drives the displayed cost. Unless the user has already
 * picked or cleared a coupon, the best coupon is also fetched for that estimate. Changing the time
 * or either address clears the estimate (priceList) and the selection, so a fresh estimate is
 * needed before ordering. A successful order moves on to a waiting or payment screen, depending on
 * the server's prepaid flag.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import dialog.CityPickerDialog;

import app.util.PreferenceHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.AMapAddAdresssActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.beans.DateOrderBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderchuxing.adapter.VehicelAdapter;
import com.quabevia.jiazheng.orderchuxing.beans.VehicelPriceBean;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the chosen time slot through CityPickerDialog's callbacks and a one-shot position fix
 * through the map location listener, which pre-fills the pick-up address.
 */
public class CxHomeActivity extends BaseActivity implements CityPickerDialog.CityPickerListener, AMapLocationListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.contact_name)
    TextView contactName;
    @Bind(R.id.contact_mobile)
    TextView contactMobile;
    @Bind(R.id.help_other)
    TextView help_other;
    @Bind(R.id.time_image)
    ImageView timeImage;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.time_layout)
    RelativeLayout timeLayout;
    @Bind(R.id.up_address_image)
    ImageView upAddressImage;
    @Bind(R.id.up_address)
    TextView upAddress;
    @Bind(R.id.up_address_endimage)
    ImageView upAddressEndimage;
    @Bind(R.id.up_address_layout)
    RelativeLayout upAddressLayout;
    @Bind(R.id.down_address_image)
    ImageView downAddressImage;
    @Bind(R.id.down_address)
    TextView downAddress;
    @Bind(R.id.down_address_layout)
    RelativeLayout downAddressLayout;
    @Bind(R.id.vehicle_type)
    GridView vehicleType;
    @Bind(R.id.coupon_image)
    ImageView couponImage;
    @Bind(R.id.coupon_des)
    TextView couponDes;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @Bind(R.id.expect_cost)
    TextView expectCost;
    @Bind(R.id.exprect_title)
    TextView exprect_title;
    @Bind(R.id.next_btn)
    Button nextBtn;

    /**********************
     * 加载框
     ***********************/
    @Bind(R.id.estimate_money)
    ProgressBar estimate_money_bar;
    @Bind(R.id.contact_layout)
    RelativeLayout contact_layout;
    // 取消优惠卷
    @Bind(R.id.miu_coupon_cancel_endimage_cancel)
    ImageView coupon_cancel;
    @Bind(R.id.miu_coupon_end_image)
    ImageView coupon_end;

    @Bind(R.id.agin_get_fee)
    TextView agin_get_fee;

    @Bind(R.id.car_profile_fail)
    TextView car_profile_fail;

    /**
     * Request code for OtherCallActivity, the passenger picker. onActivityResult reads rideName
     * and rideMobile from its result under this code.
     */
    private final int CONTACT_REQUEST_CODE = 100;


    /**
     * Shown only while an order is being created, and dismissed in both the success and failure
     * callbacks of submitOrder.
     */
    private ProgressDialog progressDialog;

    /**
     * Preference keys for the last passenger. They are written only after an order succeeds and
     * read in initViews to pre-fill the passenger.
     */
    public static String RIDE_NAME_KEY = "rideName";
    public static String RIDE_MOBILE_KEY = "rideMobile";

    @Override
    public void setupContentView() {
        setContentView(R.layout.activity_cx_home);
    }

    @Override
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下单...");
        // 初始化声明AMapLocationClient类对象
        // 启动单次定位
        startLocation();
    }


    private VehicelAdapter adapter;
    private UserAddressBean startAddress;
    private UserAddressBean endAddress;
    /**
     * Fare estimates from the last successful estimate call. A null value means no valid estimate;
     * address, time and estimate requests all reset it to null.
     */
    private List<VehicelPriceBean> priceList;
    /**
     * The list the grid adapter holds. It first comes from the vehicle-type call, then its
     * contents are replaced by the estimates so the same adapter shows prices.
     */
    private List<VehicelPriceBean> vehiclePrices;
    private String couponId;
    /**
     * Whole-number discount subtracted from the selected price. It is 0 when no coupon applies.
     */
    private int couponFee;
    private String title;

    @Override
    public void initViews() {
        if (!StringUtils.StringIsEmpty(title))
            topTitle.setText(title);
        String rideName = PreferenceHelper.getInstance(this).getString(RIDE_NAME_KEY, "");
        String ridePhone = PreferenceHelper.getInstance(this).getString(RIDE_MOBILE_KEY, "");
        if (StringUtils.StringIsEmpty(rideName)) {
            help_other.setHint("");
            contactName.setHint("请选择乘车人");
            contact_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is read exactly as spelled, "loign". When it is false the login
                    // screen opens without a result code, so nothing returns here.
                    if (!PreferenceHelper.getInstance(CxHomeActivity.this).getBoolean("loign", false)) {
                        Intent intent = new Intent();
                        intent.setClass(CxHomeActivity.this, LoginSmsActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(CxHomeActivity.this, OtherCallActivity.class);
                        startActivityForResult(intent, CONTACT_REQUEST_CODE);
                    }
                }
            });
        } else {
            contactName.setText(rideName);
            contactMobile.setText(ridePhone);
        }
        loadVehicleTypes();
    }

    @Override
    public void initListeners() {
        agin_get_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEstimate();
            }
        });
        vehicleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same checks as requestEstimate except the time check. That one runs
                // only when an estimate is actually requested.
                String mobile = StringUtils.getString(contactMobile.getText().toString());
                if (StringUtils.StringIsEmpty(mobile)) {
                    UIHepler.showToast(CxHomeActivity.this, "请选择乘车人");
                    return;
                }
                if (mobile.length() != 11) {
                    UIHepler.showToast(CxHomeActivity.this, "联系电话有误");
                    return;
                }
                if (startAddress == null) {
                    UIHepler.showToast(CxHomeActivity.this, "请选择上车地址");
                    return;
                }
                if (endAddress == null) {
                    UIHepler.showToast(CxHomeActivity.this, "请选择下车地址");
                    return;
                }
                // The selection is stored before the request, so the estimate callback's
                // updateExpectCost finds it. With estimates already cached, the cost is recomputed
                // locally with no network call.
                if (!requesting) {
                    adapter.setSelectedPosition(position);
                    if (priceList == null)
                        requestEstimate();
                    else updateExpectCost();
                }
            }
        });
        coupon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the coupon also sets couponEdited, so updateExpectCost will not look
                // the best coupon up again and the full price is shown.
                couponId = "";
                couponFee = 0;
                coupon.setText("");
                couponDes.setText("");
                ViewUtils.setVisible(coupon_end);
                ViewUtils.setGone(coupon_cancel);
                couponEdited = true;
                updateExpectCost();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        help_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(CxHomeActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(CxHomeActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CxHomeActivity.this, OtherCallActivity.class);
                    startActivityForResult(intent, CONTACT_REQUEST_CODE);
                }
            }
        });
        upAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requesting) {
                    Intent intent = new Intent();
                    intent.putExtra("service_type", ServiceTypes.RIDE_ADDRESS);
                    intent.putExtra("openGpsFlag", true);
                    intent.setClass(CxHomeActivity.this, AMapAddAdresssActivity.class);
                    startActivityForResult(intent, RequestCodes.PICK_START_ADDRESS);
                }
            }
        });
        downAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requesting) {
                    Intent intent = new Intent();
                    intent.putExtra("service_type", ServiceTypes.RIDE_ADDRESS);
                    intent.setClass(CxHomeActivity.this, AMapAddAdresssActivity.class);
                    startActivityForResult(intent, RequestCodes.PICK_END_ADDRESS);
                }
            }
        });
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon list needs a price, so it opens only after an estimate exists and a
                // type is chosen. The undiscounted price is sent as order_money, and the reply is
                // handled in onActivityResult under 600 with result 601.
                if (priceList == null || adapter.getSelectedPosition() == -1) {
                    UIHepler.showToast(CxHomeActivity.this, "请选择车型");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(CxHomeActivity.this, MyCouponActivity.class);
                intent.putExtra("service_type", ServiceTypes.RIDE);
                intent.putExtra("coupon_type", ServiceTypes.RIDE_COUPON_TYPE);
                intent.putExtra("reserve", true);
                intent.putExtra("order_money", "" + priceList.get(adapter.getSelectedPosition()).price);
                startActivityForResult(intent, 600);
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTimeSlots();
            }
        });
        car_profile_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the vehicle-type load that failed and left this text visible.
                loadVehicleTypes();
            }
        });
    }

    /**
     * Two decimals with no grouping, so 25 becomes "25.00" and 12.5 becomes "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Set by the loop in updateExpectCost to the entry matching the selection. requestCoupon's
     * callback later reads it to recompute the discounted cost.
     */
    private VehicelPriceBean selectedPrice;

    /**
     * Shows one of three states. Without estimates it offers the retry text (state 0). With
     * estimates but no selection it hides the cost area (state -1). Otherwise it shows the
     * selected price minus the coupon, never below 1.
     */
    private void updateExpectCost() {
        if (priceList != null) {
            if (adapter.getSelectedPosition() != -1) {
                // Scans for the first entry whose code equals the selected entry's code. For
                // example, with the selection at 2 and codes A, B, C, the loop stops at index 2
                // and leaves selectedPrice on that entry.
                for (int i = 0; i < priceList.size(); i++) {
                    selectedPrice = priceList.get(i);
                    if (priceList.get(adapter.getSelectedPosition()).code.equals(selectedPrice.code)) {
                        setPriceViewState(1);
                        // Asks for the best coupon for this price, which resets couponId and
                        // couponFee before the request goes out. The cost computed just below
                        // therefore uses no discount until that reply arrives.
                        if (!couponEdited)
                            requestCoupon(selectedPrice.price);
                        // With a price of 30 and a coupon of 5, the display reads "25.00". With a
                        // price of 12.5 and a coupon of 15 the result is -2.5, which is raised to
                        // 1 and shown as "1.00".
                        float needToPay = selectedPrice.price - couponFee;
                        if (needToPay < 1)
                            needToPay = 1;
                        expectCost.setText(String.valueOf(priceFormat.format(needToPay)));
                        return;
                    }
                }
            } else {
                setPriceViewState(-1);
            }
        } else {
            setPriceViewState(0);
        }
    }

    /**
     * Becomes true once the user picks or cancels a coupon and is never reset here. From then on,
     * changing vehicle type keeps the user's coupon choice instead of fetching the best one.
     */
    private boolean couponEdited = false;


    /**
     * Posts an empty parameter set. Success with code "0000" fills vehiclePrices and rebuilds the
     * grid. Any other code, a JSON error or an HTTP failure hides the grid and shows the retry
     * text. hideRefreshing runs on every path.
     */
    private void loadVehicleTypes() {
        initProgressDialog2();
        RestClient.post(this, ApiUrls.vehicleTypesUrl(), ApiUrls.encodeParams(new RequestParams().toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("0000")) {
                        String data = json.getString("data");
                        vehiclePrices = JacksonHelper.getObjects(data, new TypeReference<List<VehicelPriceBean>>() {
                        });
                        setupVehicleGrid();
                        ViewUtils.setGone(car_profile_fail);
                        ViewUtils.setVisible(vehicleType);
                    } else {
                        String message = json.getString("msg");
                        UIHepler.showToast(CxHomeActivity.this, message);
                        ViewUtils.setVisible(car_profile_fail);
                        ViewUtils.setGone(vehicleType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.setVisible(car_profile_fail);
                    ViewUtils.setGone(vehicleType);
                }
                hideRefreshing();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CxHomeActivity.this, error, "获取车型失败");
                hideRefreshing();
                ViewUtils.setVisible(car_profile_fail);
                ViewUtils.setGone(vehicleType);
            }
        });
    }

    /**
     * Fetches bookable days and their time slots and opens the picker with them. An empty or null
     * list opens nothing. Only a non-"0000" code or a parse error resets the price area to its
     * retry state.
     */
    private void loadTimeSlots() {
        initProgressDialog2();
        RestClient.post(this, ApiUrls.reserveTimesUrl(), ApiUrls.encodeParams(new RequestParams().toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("0000")) {
                        String data = json.getString("data");
                        List<DateOrderBean> list = JacksonHelper.getObjects(data, new TypeReference<List<DateOrderBean>>() {
                        });
                        if (list != null && list.size() != 0) {
                            // A LinkedHashMap keeps the days in server order for the picker. It
                            // extends HashMap, which is why the cast to HashMap below succeeds.
                            Map<String, List<String>> models = new LinkedHashMap<>();
                            for (int i = 0; i < list.size(); i++) {
                                DateOrderBean dataBean = list.get(i);
                                models.put(dataBean.day, java.util.Arrays.asList(dataBean.timeList));
                            }
                            CityPickerDialog cityPickerDialog = new CityPickerDialog(CxHomeActivity.this, (HashMap<String, List<String>>) models, CxHomeActivity.this);
                            cityPickerDialog.setTitle("预约时间");
                            cityPickerDialog.show();
                        }
                    } else {
                        String message = json.getString("msg");
                        UIHepler.showToast(CxHomeActivity.this, message);
                        setPriceViewState(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setPriceViewState(0);
                }
                hideRefreshing();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CxHomeActivity.this, error, "获取时间失败");
                hideRefreshing();
            }
        });
    }

    /**
     * True from the moment an estimate request is sent until its callback finishes. It blocks grid
     * taps and address changes during that time.
     */
    private boolean requesting;

    private void requestEstimate() {
        // Cleared before validation, so even a rejected attempt leaves no stale estimate for
        // ordering or coupons.
        priceList = null;
        String mobile = StringUtils.getString(contactMobile.getText().toString());
        if (StringUtils.StringIsEmpty(mobile)) {
            UIHepler.showToast(this, "联系电话不能为空");
            return;
        }
        if (mobile.length() != 11) {
            UIHepler.showToast(this, "联系电话有误");
            return;
        }
        if (startAddress == null) {
            UIHepler.showToast(this, "请选择上车地址");
            return;
        }
        if (endAddress == null) {
            UIHepler.showToast(this, "请选择下车地址");
            return;
        }
        String timeString = time.getText().toString();
        if (StringUtils.StringIsEmpty(timeString)) {
            UIHepler.showToast(this, "请选择乘车时间");
            return;
        }
        // Set only after every check passes, so an early return never leaves the screen locked.
        requesting = true;
        String url = ApiUrls.estimateFeeUrl();
        RequestParams params = new RequestParams();
        params.put("cityName", startAddress.city_string);
        params.put("nmwCustomerPhone", mobile);
        params.put("startLocAddr", startAddress.community);
        params.put("startLocLat", startAddress.lat);
        params.put("startLocLon", startAddress.lon);
        params.put("destLocAddr", endAddress.community);
        params.put("destLocLat", endAddress.lat);
        params.put("destLocLon", endAddress.lon);
        params.put("versionCode", 487);
        // orderType is sent only for the immediate-departure choice "马上出发". Other times omit it.
        if ("马上出发".equals(timeString))
            params.put("orderType", "1");
        // Hides the cost text and shows the spinner while the request runs.
        setPriceViewState(2);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("0000")) {
                        String data = json.getString("data");
                        priceList = JacksonHelper.getObjects(data, new TypeReference<List<VehicelPriceBean>>() {
                        });
                        // Replaces the adapter's data in place with the estimates, so the grid now
                        // shows prices for the same adapter.
                        vehiclePrices.clear();
                        vehiclePrices.addAll(priceList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-"0000" reply drops the selection. The updateExpectCost below then
                        // sees a null priceList and shows the retry state.
                        adapter.setSelectedPosition(-1);
                        String message = json.getString("msg");
                        UIHepler.showToast(CxHomeActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on success, error code and parse failure alike, so the price area always
                // leaves the spinner state before requests are allowed again.
                updateExpectCost();
                requesting = false;
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                adapter.setSelectedPosition(-1);
                updateExpectCost();
                UIHepler.showHttpToast(CxHomeActivity.this, error, "获取预估费用失败");
                setPriceViewState(0);
                requesting = false;
            }
        });
    }

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Checks passenger name, mobile (exactly 11 characters), time, both addresses and a selected
     * estimate, in that order, then posts the order. The first failing check shows its toast and
     * stops.
     */
    private void submitOrder() {
        String contactPersonName = contactName.getText().toString();
        if (StringUtils.StringIsEmpty(contactPersonName)) {
            UIHepler.showToast(this, "请输入联系人姓名");
            return;
        }
        String contactPersonMobile = StringUtils.getString(contactMobile.getText().toString());
        if (StringUtils.StringIsEmpty(contactPersonMobile)) {
            UIHepler.showToast(this, "联系电话不能为空");
            return;
        }
        if (contactPersonMobile.length() != 11) {
            UIHepler.showToast(this, "联系电话有误");
            return;
        }
        String timeString = time.getText().toString();
        if (StringUtils.StringIsEmpty(timeString)) {
            UIHepler.showToast(this, "请选择乘车时间");
            return;
        }
        if (startAddress == null) {
            UIHepler.showToast(this, "请选择上车地址");
            return;
        }
        if (endAddress == null) {
            UIHepler.showToast(this, "请选择下车地址");
            return;
        }
        if (priceList == null || adapter.getSelectedPosition() == -1) {
            UIHepler.showToast(this, "请选择车型");
            return;
        }
        if (adapter.getSelectedPosition() == -1) {
            UIHepler.showToast(this, "请先获取预估费用");
            return;
        }
        progressDialog.show();

        final String contactPersonMobile2 = contactPersonMobile;
        final String contactPersonName2 = contactPersonName;
        // The undiscounted estimate is sent as estimateOrderFee. The coupon travels separately as
        // couponId, which is empty when none is applied.
        String expectFee = "" + priceList.get(adapter.getSelectedPosition()).price;

        String url = ApiUrls.createOrderUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("cityName", startAddress.city_string);
        // code and dynamicMd5 come from the selected estimate entry, so the order refers to
        // exactly that quote.
        params.put("code", priceList.get(adapter.getSelectedPosition()).code);
        params.put("dynamicMd5", priceList.get(adapter.getSelectedPosition()).dynamicMd5);
        // The customer phone is the saved account mobile. The passenger's own number goes in
        // actualUserPhone.
        params.put("nmwCustomerPhone", PreferenceHelper.getInstance(this).getString("mobile", ""));
        params.put("startLocAddr", startAddress.community);
        params.put("startLocLat", startAddress.lat);
        params.put("startLocLon", startAddress.lon);
        params.put("destLocAddr", endAddress.community);
        params.put("destLocLat", endAddress.lat);
        params.put("destLocLon", endAddress.lon);
        if ("马上出发".equals(timeString))
            params.put("orderType", "1");
        // The seconds field is appended to the shown time, so a slot shown as "day 10:30" is sent
        // as "day 10:30:00".
        params.put("orderTime", timeString + ":00");
        params.put("actualUserName", contactPersonName2);
        params.put("actualUserPhone", contactPersonMobile2);
        params.put("estimateOrderFee", expectFee);
        params.put("versionCode", 487);
        params.put("couponId", couponId);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("0000")) {
                        // The passenger is remembered only after the server accepts the order. The
                        // next visit then pre-fills these values in initViews.
                        PreferenceHelper.getInstance(CxHomeActivity.this).putString(RIDE_NAME_KEY, contactPersonName2);
                        PreferenceHelper.getInstance(CxHomeActivity.this).putString(RIDE_MOBILE_KEY, contactPersonMobile2);
                        JSONObject data = new JSONObject(json.getString("data"));
                        boolean payInAdvance = data.getBoolean("hasPrePaid"); // 预付款
                        String orderSn = data.getString("orderSn");
                        // When hasPrePaid is true, the flow goes to CallVehicelActivity. When it
                        // is false, the flow goes to the payment screen in vehicle mode with
                        // place_order set.
                        if (payInAdvance) {
                            Intent intent = new Intent();
                            intent.setClass(CxHomeActivity.this, CallVehicelActivity.class);
                            intent.putExtra("orderSn", orderSn);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("place_order", true);
                            intent.putExtra("linquPayType", LinQuPayActivity.TYPE_VEHICLE);
                            intent.setClass(CxHomeActivity.this, LinQuPayActivity.class);
                            startActivity(intent);
                        }
                        // Closes this screen, then switches tab 1 on IndexActivity if AppManager
                        // still tracks an instance of it.
                        finish();
                        IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                        if (indexActivity != null)
                            indexActivity.selectTab(1);
                    } else {
                        String message = json.getString("msg");
                        UIHepler.showToast(CxHomeActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after both success and error replies. Parse exceptions are caught
                // above, so this line is still reached.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CxHomeActivity.this, error, content);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void readIntentExtras() {
        // Read before initViews uses it. A null or empty title leaves the layout's own title in
        // place.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after the base onCreate returns. Code that reads the bound fields needs
        // binding to have happened first.
        ButterKnife.bind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONTACT_REQUEST_CODE && resultCode == RESULT_OK) {
            contactName.setText(data.getStringExtra("rideName"));
            contactMobile.setText(data.getStringExtra("rideMobile"));
            help_other.setHint("替他人叫车");
            // Once a passenger is chosen, the contact row stops opening the picker. The help_other
            // text, now hinted for ordering for someone else, opens it instead.
            contact_layout.setOnClickListener(null);
        } else if (requestCode == RequestCodes.PICK_START_ADDRESS && resultCode == 302) {
            startAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            upAddress.setText(startAddress.community);
            // A new pick-up point voids the estimate and the selection, so a fresh estimate is
            // needed before the user can order. The adapter check covers the case where vehicle
            // types have not loaded yet.
            priceList = null;
            if (adapter != null)
                adapter.setSelectedPosition(-1);
            setPriceViewState(-1);
        } else if (requestCode == RequestCodes.PICK_END_ADDRESS && resultCode == 302) {
            endAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            downAddress.setText(endAddress.community);
            priceList = null;
            if (adapter != null)
                adapter.setSelectedPosition(-1);
            setPriceViewState(-1);
        } else if (requestCode == 600 && resultCode == 601) {
            couponId = data.getStringExtra("coupon_id");
            // discountprice must be a whole-number string for Integer.parseInt. couponEdited is
            // then set, so later type changes keep this coupon.
            couponFee = Integer.parseInt(data.getStringExtra("discountprice"));
            coupon.setText("￥" + couponFee);
            couponDes.setText("使用优惠劵");
            ViewUtils.setInVisible(coupon_end);
            ViewUtils.setVisible(coupon_cancel);
            couponEdited = true;
            updateExpectCost();
        }
    }

    /**
     * Hides the spinner, cost, cost title and retry text, then shows some of them by flag. 0 shows
     * the retry text with an empty cost, 1 shows the cost with its title, and 2 shows the spinner.
     * Any other value, such as -1, leaves all four hidden.
     */
    private void setPriceViewState(int flag) {
        ViewUtils.setGone(estimate_money_bar);
        ViewUtils.setGone(expectCost);
        ViewUtils.setGone(exprect_title);
        ViewUtils.setGone(agin_get_fee);
        if (flag == 0) {
            expectCost.setText("");
            ViewUtils.setVisible(agin_get_fee);
        } else if (1 == flag) {
            ViewUtils.setVisible(expectCost);
            ViewUtils.setVisible(exprect_title);
        } else if (2 == flag) {
            ViewUtils.setVisible(estimate_money_bar);
            expectCost.setText("");
        }
    }

    @Override
    public void onDaySelected(String day, int currentDay) {

    }

    @Override
    public void onTimeSelected(String day, String timeSlot) {
        priceList = null;
        if (adapter != null && adapter.getSelectedPosition() != -1)
            adapter.setSelectedPosition(-1);
        setPriceViewState(-1);
        // Joins the day and slot with a space. For example, "day" and "10:30" give "day 10:30",
        // the form submitOrder later extends with ":00".
        String timeString = StringUtils.getString(day + " " + StringUtils.getString(timeSlot));
        time.setText(timeString);
    }

    @Override
    public void onAreaSelected(String day, String timeSlot, String minutes) {

    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        locationOption.setOnceLocation(true);
        // Applied after the mode and the one-shot flag are set, so both settings take effect for
        // this start.
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in startLocation. The null check covers an activity
        // destroyed before location was ever started.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 is used. It replaces startAddress with the place name, city
        // and coordinates, even if the user picked a pick-up address before it arrived.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // 通过调用高德获取位置
                startAddress = new UserAddressBean();
                startAddress.community = amapLocation.getPoiName();
                startAddress.city_string = amapLocation.getCity();
                startAddress.lat = String.valueOf(amapLocation.getLatitude());
                startAddress.lon = String.valueOf(amapLocation.getLongitude());
                upAddress.setText(startAddress.community);
            }
        }
    }

    /**
     * Lays the vehicle types out in a single row, each column a quarter of the screen width wide.
     * Every load creates a new adapter, so any previous selection is lost.
     */
    private void setupVehicleGrid() {
        try {
            // On a 1080-pixel screen each column is 270 pixels. With 6 types the grid is set to
            // 1620 pixels wide with 6 columns.
            int itemWidth = screenWidth / 4;
            int length = vehiclePrices.size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth
                    * length, LinearLayout.LayoutParams.MATCH_PARENT);
            vehicleType.setLayoutParams(params);// 设置GirdView布局参数,横向布局的关键
            vehicleType.setColumnWidth(itemWidth);// 设置列表项宽


            vehicleType.setStretchMode(GridView.NO_STRETCH);

            vehicleType.setNumColumns(length); // 设置列数量=列表集合数
            adapter = new VehicelAdapter(vehiclePrices, this);
            vehicleType.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Clears the current coupon, then asks for the best coupon for this price. On a "0000" reply
     * it stores the coupon and redraws the cost from selectedPrice. Any other reply, a parse error
     * or an HTTP failure leaves no coupon applied.
     */
    private void requestCoupon(float price) {
        couponId = "";
        couponFee = 0;
        coupon.setText("");
        couponDes.setText("");
        String url = ApiUrls.bestCouponUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("fee", price);// 本次订单预估费用
        params.put("serviceType", ServiceTypes.RIDE);// 服务类型
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("0000")) {
                        String data = json.getString("data");
                        JSONObject bean = new JSONObject(data);
                        couponId = bean.getString("couponId");
                        couponFee = bean.getInt("couponFee");
                        // With a selected price of 40 and a coupon of 8, the display reads
                        // "32.00". Results below 1 show as "1.00", matching updateExpectCost.
                        float prePrice = selectedPrice.price - couponFee;
                        expectCost.setText(String.valueOf(priceFormat.format(prePrice < 1 ? 1 : prePrice)));

                        coupon.setText("￥" + couponFee);
                        couponDes.setText("使用优惠劵");
                        ViewUtils.setInVisible(coupon_end);
                        ViewUtils.setVisible(coupon_cancel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

            }
        });
    }
}
