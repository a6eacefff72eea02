/*
 * Runs the screen for ordering a queue-up errand: the user picks an address, a time slot and a
 * duration, may apply a coupon, and then submits. The address and the coupon come back through
 * onActivityResult. The time arrives through the picker callback after loadDeliverTimes fetches
 * the slots from the server. The seek bar sets the duration in half-hour steps, and a layout
 * callback turns that into deliverFee and calls updateMoney to show the full and the payable
 * price. submitOrder checks description, address and time, posts the encoded order, and on success
 * opens the payment screen and finishes this one.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

import dialog.CityPickerDialog;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderpaotui.beans.DeliverBean;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * Implements CityPickerListener so the time dialog built in loadDeliverTimes reports back here; of
 * its three callbacks only onTimeSelected does any work.
 */
public class LineUpActivity extends BaseActivity implements CityPickerDialog.CityPickerListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.remarks_content)
    EditText remarksContent;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;
    @Bind(R.id.date_time)
    TextView date_time;
    @Bind(R.id.date_time_layout)
    RelativeLayout dateTimeLayout;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.s_money)
    TextView s_money;
    @Bind(R.id.seek_bar_tv)
    TextView seek_bar_tv;
    @Bind(R.id.money_layout)
    RelativeLayout moneyLayout;
    @Bind(R.id.seek_bar)
    SeekBar ma_seekBar;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.fram_layout)
    FrameLayout fram_layout;
    @Bind(R.id.seek_bar_value)
    TextView seek_bar_value;
    @Bind(R.id.add_remarks)
    EditText add_remarks;
    @Bind(R.id.coupon_layout)
    RelativeLayout coupon_layout;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.conpon_des)
    TextView conpon_des;
    @Bind(R.id.coupon_cancel_endimage_cancel)
    ImageView coupon_cancel_endimage_cancel;
    @Bind(R.id.coupon_end_image)
    ImageView coupon_end_image;
    @Bind(R.id.sub_title)
    TextView sub_title;


    /**
     * Set only from the address screen's result. Null means no address has been chosen yet, and
     * both submitOrder and the coupon click refuse to go on in that case.
     */
    private UserAddressBean userAddress;
    /**
     * Holds the picked date and time joined by one space, as built in onTimeSelected; submitOrder
     * later splits this value on spaces.
     */
    private String deliverDateTime;
    private String nmwType;
    private ProgressDialog progressDialog;
    /**
     * Undiscounted price, recomputed from the seek bar on each layout pass. The coupon discount is
     * never subtracted from it, only from the payable amount shown on screen.
     */
    private int deliverFee;
    /**
     * Price of one half-hour step; the base fee is three of these.
     */
    private int unitFee = 15;
    private String subTitle;
    /**
     * Id of the applied coupon; it is reset to an empty string when the user cancels the coupon.
     */
    private String couponId;
    /**
     * Coupon amount, in the same units as deliverFee. A value of 0 means no coupon is applied, and
     * updateMoney switches the coupon row on that test.
     */
    private int discountPrice;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_line_up);
    }

    @Override
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }

    @Override
    public void initViews() {
        ViewUtils.isEmpotyHide(sub_title, sub_title, subTitle);
        // Starts at step 1, the lowest the progress listener allows. The layout callback turns
        // this into 2 hours and a fee of 15*3+1*15 = 60.
        ma_seekBar.setProgress(1);
    }


    @Override
    public void bindListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the stored login flag the user is sent to SMS login instead. Because
                // that is a plain startActivity, nothing comes back to this screen from it.
                if (!PreferenceHelper.getInstance(LineUpActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(LineUpActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("reserve", true);
                    intent.putExtra("checkAddress", false);
                    intent.setClass(LineUpActivity.this, OftenUseAddressActivity.class);
                    // The chosen address returns in onActivityResult with result code 302, under
                    // the extra "userAddressBean".
                    startActivityForResult(intent, RequestCodes.ADDRESS_REQUEST_CODE);
                }
            }
        });
        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDeliverTimes();
            }
        });
        // This listener is never removed, so it runs on every layout pass of the tree. The hours
        // label, deliverFee and the price texts are derived here, not in the progress listener.
        ma_seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = ma_seekBar.getThumb().getBounds();
                // Pads the frame by the thumb's left edge so that its content starts where the
                // thumb is drawn.
                fram_layout.setPadding(rect.left, 0, 0, 0);
                // 每格0.5小时，从1.5小时起；费用为3倍单价加每格单价
                String n = "" + (1 + 0.5 + (ma_seekBar.getProgress()) * 0.5);
                // Example: progress 1 gives 1+0.5+0.5 = 2.0, shown as "2"; progress 2 gives "2.5";
                // the top step 9 gives "6". This text is later sent as the hours parameter.
                seek_bar_value.setText(n.replace(".0", ""));
                // Progress 1 gives 45+15 = 60, and progress 9 gives 45+135 = 180.
                deliverFee = unitFee * 3 + ma_seekBar.getProgress() * unitFee;
                updateMoney();
            }
        });
        ma_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Rect rect = ma_seekBar.getThumb().getBounds();
                fram_layout.setPadding(rect.left, 0, 0, 0);
                // Clamps the slider to steps 1 through 9. Calling setProgress inside this callback
                // fires it again with the corrected value.
                if (progress < 1) {
                    ma_seekBar.setProgress(1);
                }
                if (progress > 9) ma_seekBar.setProgress(9);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
            }
        });

        coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(LineUpActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(LineUpActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    // The coupon list needs the address and the time chosen first, checked in that
                    // order. It receives the current undiscounted fee as a string, for example
                    // "60".
                    if (userAddress == null) {
                        UIHepler.showToast(LineUpActivity.this, "请选择排队地址");
                    } else if (StringUtils.StringIsEmpty(deliverDateTime)) {
                        UIHepler.showToast(LineUpActivity.this, "请选择排队时间");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LineUpActivity.this, MyCouponActivity.class);
                        intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE);
                        intent.putExtra("coupon_type", ServiceTypes.COUPON_TYPE);
                        intent.putExtra("order_money", deliverFee + "");
                        intent.putExtra("reserve", true);
                        // Request code 600 pairs with result code 601 in onActivityResult, which
                        // reads the chosen coupon.
                        startActivityForResult(intent, 600);
                    }
                }
            }
        });

        coupon_cancel_endimage_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置券
                couponId = "";
                // With discountPrice back at 0, updateMoney shows the full fee and swaps the
                // cancel icon for coupon_end_image.
                discountPrice = 0;
                updateMoney();
            }
        });
    }

    /**
     * Shows the payable amount as deliverFee minus discountPrice, but never below 1. For example,
     * fee 60 with discount 70 gives -10 and shows ￥1, while fee 60 with discount 10 shows ￥50. The
     * money view always shows the undiscounted fee.
     */
    private void updateMoney() {
        int e = deliverFee - discountPrice;
        s_money.setText("￥" + (e < 1 ? 1 : e) + "");
        money.setText("￥" + deliverFee);

        // A nonzero discount shows its amount and the cancel icon; zero clears both coupon texts
        // and shows coupon_end_image instead.
        if (discountPrice != 0) {
            coupon.setText("￥" + discountPrice);
            conpon_des.setText("使用优惠劵");
            ViewUtils.setGone(coupon_end_image);
            ViewUtils.setVisible(coupon_cancel_endimage_cancel);
        } else {
            ViewUtils.setVisible(coupon_end_image);
            ViewUtils.setGone(coupon_cancel_endimage_cancel);
            coupon.setText("");
            conpon_des.setText("");
        }
    }

    @Override
    public void readIntentExtras() {
        // Either extra may be absent, in which case getStringExtra leaves the field null.
        nmwType = getIntent().getStringExtra("type");
        subTitle = getIntent().getStringExtra("subTitle");
    }

    @Override
    public void onDaySelected(String weekDays, int dayOfWeek) {

    }

    /**
     * Overwrites any earlier choice, and the label shows the same joined string that submitOrder
     * later splits.
     */
    @Override
    public void onTimeSelected(String date, String time) {
        deliverDateTime = date + " " + time;
        date_time.setText(deliverDateTime);
    }

    @Override
    public void onAreaSelected(String province, String city, String area) {

    }

    //加载配送时间
    private void loadDeliverTimes() {
        // hideRefreshing runs in both the success and the failure path, including when the reply
        // cannot be parsed.
        showLoadingView();
        loadingView.setLoadingText("加载时间...");
        String url = ApiUrls.getDeliverTimesUrl();
        RequestParams params = new RequestParams();
        params.put("nmwType", nmwType);
        // uuid and utype fall back to empty strings when they are not stored, so the request is
        // sent even without a login.
        params.put("uuid", PreferenceHelper.getInstance(LineUpActivity.this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(LineUpActivity.this).getString("utype", ""));
        // The server gets the encoded form of the parameter string, not the raw parameters.
        RequestParams sign = ApiUrls.encodeParams(params.toString());
        RestClient.post(this, url, sign, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    // Only code "0000" counts as success; any other code shows the server's msg
                    // text as a toast.
                    if (code.equals("0000")) {
                        String jsonData = json.getString("data");
                        List<DeliverBean> deliverBeans = JacksonHelper.getObjects(jsonData, new TypeReference<List<DeliverBean>>() {
                        });
                        // A null or empty slot list shows no dialog and no message.
                        if (deliverBeans != null && deliverBeans.size() != 0) {
                            // LinkedHashMap keeps the dates in server order for the picker. If a
                            // date repeats, its later time list replaces the earlier one, but the
                            // date keeps its first position.
                            HashMap<String, List<String>> times = new LinkedHashMap<>();
                            for (int i = 0; i < deliverBeans.size(); i++) {
                                DeliverBean bean = deliverBeans.get(i);
                                times.put(bean.deliverDate, java.util.Arrays.asList(bean.deliverTimeList));
                            }
                            CityPickerDialog pickerDialog = new CityPickerDialog(LineUpActivity.this, times, LineUpActivity.this);
                            pickerDialog.setTitle("配送时间");
                            pickerDialog.show();

                        }
                    } else {
                        String msg = json.getString("msg");
                        UIHepler.showToast(LineUpActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideRefreshing();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(LineUpActivity.this, error, "获取配送时间失败");
                hideRefreshing();
            }
        });
    }

    //提交订单
    public void submitOrder() {
        // The checks run in order: description, then address, then time. The first one that is
        // missing shows its toast, and nothing is sent.
        String desc = remarksContent.getText().toString().trim();
        if (StringUtils.StringIsEmpty(desc)) {
            UIHepler.showToast(LineUpActivity.this, "请输入详细需求");
        } else if (userAddress == null) {
            UIHepler.showToast(LineUpActivity.this, "请选择排队地址");
        } else if (StringUtils.StringIsEmpty(deliverDateTime)) {
            UIHepler.showToast(LineUpActivity.this, "请选择排队时间");
        } else {
            progressDialog.show();
            String url = ApiUrls.getSubmitDeliveryOrderUrl();
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(LineUpActivity.this).getString("uuid", ""));
            params.put("utype", PreferenceHelper.getInstance(LineUpActivity.this).getString("utype", ""));
            params.put("nmwType", nmwType);
            params.put("couponId", couponId);
            params.put("coordtype", ServiceTypes.COORD_TYPE);
            params.put("receiverName", userAddress.contacts);//联系人
            params.put("receiverPhone", userAddress.mobile);//手机号
            params.put("receiverAddress", userAddress.address);//地址单位
            params.put("receiverLatitude", userAddress.lat);
            params.put("receiverLongitude", userAddress.lon);
            params.put("city_string", userAddress.city_string);
            params.put("district_string", userAddress.district_string);
            params.put("community", userAddress.community);//详细地址栋
            params.put("short_address", userAddress.short_address);//街道
            params.put("floor_house_number", userAddress.floor_house_number);//户号
            params.put("comment", add_remarks.getText().toString().trim());//添加备注
            //排队时间
            params.put("hours", seek_bar_value.getText().toString());
            // The fee is sent undiscounted; the coupon travels separately as couponId.
            params.put("deliverFee", deliverFee);
            params.put("rate", "");
            params.put("versionCode", 487);
            params.put("source", ApiUrls.SOURCE);

            params.put("orderItem", desc);
            // Requires at least three space-separated tokens: the first two form deliverDate and
            // the third is deliverTime, so "A B C" gives "A B" and "C". Fewer tokens throw
            // ArrayIndexOutOfBoundsException, and any extra tokens are dropped.
            String[] str = deliverDateTime.split(" ");
            params.put("deliverDate", str[0] + " " + str[1]);
            params.put("deliverTime", str[2]);
            RequestParams sign = ApiUrls.encodeParams(params.toString());
            RestClient.post(this, url, sign, new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        if (code.equals("0000")) {
                            String msg = json.getString("msg");
                            UIHepler.showToast(LineUpActivity.this, msg);
                            //提交订单成功之后，进入支付界面
                            Intent intent = new Intent();
                            // The data field is parsed again as its own JSON object to read
                            // orderSn. If that fails, the catch below skips the navigation and
                            // only prints the error.
                            intent.putExtra("orderSn", new JSONObject(json.getString("data")).getString("orderSn"));
                            intent.putExtra("place_order", true);
                            intent.putExtra("linquPayType", LinQuPayActivity.TYPE_DELIVERY);//设置支付方式
                            intent.setClass(LineUpActivity.this, LinQuPayActivity.class);
                            startActivity(intent);
                            // Once payment is opened, LqHomeActivity is finished through
                            // CommonUtils and this screen finishes as well.
                            CommonUtils.finishActivity(LqHomeActivity.class);
                            finish();
                        } else {
                            String msg = json.getString("msg");
                            UIHepler.showToast(LineUpActivity.this, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    progressDialog.dismiss();
                    UIHepler.showHttpToast(LineUpActivity.this, error, "提交订单失败");
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, so the @Bind fields are still null while the
        // superclass call runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address screen signals a pick with result code 302. Any other code, such as the one
        // from a back press, leaves the previous address in place.
        if (requestCode == RequestCodes.ADDRESS_REQUEST_CODE
                && resultCode == 302) {
            userAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            address.setText(userAddress.community);
        } else if (requestCode == 600 && resultCode == 601) {
            //获取后，修改价格
            couponId = data.getStringExtra("coupon_id");
            // The discount arrives as a string extra; a value that is not a plain integer throws
            // NumberFormatException here.
            discountPrice = Integer.parseInt(data.getStringExtra("discountprice"));
            updateMoney();
        }
    }

}
