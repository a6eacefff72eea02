/*
 * Collects a delivery order in which goods are bought and brought to a receiver address, then
 * submits it and moves on to payment. Child screens return the goods text, the receiver and pickup
 * addresses and a coupon through onActivityResult. A receiver address unlocks the delivery-time
 * request; its picker dialog calls back onTimeSelected, which asks the server for the delivery
 * fee. setMoney recombines the stored fee, the seek-bar tip and the coupon discount whenever one
 * of them changes. commit posts the whole order and, on a success code, hands the returned order
 * number to the payment screen.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import config.ServiceTypes;
import config.RequestCodes;
import config.ApiUrls;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverBean;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverFree;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverOrderBean;
import com.quabevia.jiazheng.orderpaotui.GoodNameActivity;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import com.garroza.base.utils.AppManager;
import app.util.PreferenceHelper;
import dialog.CityPickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 帮我代买
 */
public class DaiMaiActivity extends BaseActivity implements
        CityPickerDialog.CityPickerListener


{
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)

    TextView topTitle;
    @Bind(R.id.top_layout)

    RelativeLayout topLayout;

    @Bind(R.id.goods_name_image)

    ImageView goodsNameImage;

    @Bind(R.id.goods_name)

    TextView goodsName;

    @Bind(R.id.goods_name_layout)

    RelativeLayout goodsNameLayout;

    @Bind(R.id.address_choose_image)

    ImageView addressChooseImage;

    @Bind(R.id.address_choose)

    TextView addressChoose;

    @Bind(R.id.address_choose_layout)

    RelativeLayout addressChooseLayout;


    @Bind(R.id.address_image)

    ImageView addressImage;

    @Bind(R.id.address)

    TextView address;

    @Bind(R.id.address_layout)

    RelativeLayout addressLayout;

    @Bind(R.id.next_btn)

    Button nextBtn;
    @Bind(R.id.delivery_time)
    TextView deliveryTime;

    @Bind(R.id.delivery_time_layout)
    RelativeLayout deliveryTimeLayout;

    @Bind(R.id.delivery_money)
    TextView deliveryMoney;

    @Bind(R.id.delivery_address_endimage_cancel)
    ImageView delivery_address_endimage_cancel;

    @Bind(R.id.delivery_address_endimage)
    ImageView delivery_address_endimage;

    @Bind(R.id.add_remarks)
    EditText add_remarks;

    @Bind(R.id.delivery_time_image)

    ImageView deliveryTimeImage;


    /**
     * Taken from the launching intent's "type" extra and sent unchanged with the time, fee and
     * order requests; null when the extra is missing.
     */
    private String nmwType;


    /**
     * Used only around commit; the time and fee requests use the base class's
     * showRunnProgressDialog and loadingProgressBar instead.
     */
    private ProgressDialog progressDialog;


    /**
     * True while a time or fee request is in flight. The delivery-time row ignores taps while it
     * is set, and each request's success and failure handlers clear it.
     */
    private boolean timeFlag;


    private HashMap<String, String[]> maps;


    /**
     * Last fee parsed from the server; while it is null, setMoney hides the price.
     */
    private DeliverFree deliverFree;

    private List<DeliverBean> deliverBeens;


    /**
     * Receiver address returned by OftenUseAddressActivity. The time row and the coupon row refuse
     * to act until it is set, and getDeliverFree and commit read its fields directly.
     */
    private UserAddressBean userAddressBean;


    /**
     * Optional pickup address; while it is null, the sender fields are left out of both the fee
     * and the order requests.
     */
    private UserAddressBean userAddressBean_choose;


    /**
     * Picked date and time joined by one space; it stays null until onTimeSelected runs.
     */
    private String deliveryTime_s;


    /**
     * Tip amount, starting at 5; once the bar moves, it takes the bar's progress, so it stays
     * within the bar's range.
     */
    private int tipFee = 5;


    @Bind(R.id.seek_bar)

    SeekBar ma_seekBar;
    @Bind(R.id.seek_bar_tv)

    TextView seek_bar_tv;

    @Bind(R.id.seek_bar_value)

    TextView seek_bar_value;


    @Bind(R.id.coupon)

    TextView coupon;

    @Bind(R.id.coupon_layout)

    RelativeLayout coupon_layout;


    @Bind(R.id.seek_bar_layout)

    LinearLayout seek_bar_layout;

    @Bind(R.id.fram_layout)

    FrameLayout fram_layout;


    /**
     * Stays null until MyCouponActivity returns a coupon, and is sent as couponId.
     */
    private String coupon_id;


    /**
     * Amount subtracted from the total in setMoney; 0 until a coupon comes back.
     */
    private int discount_money;



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_casual);
    }

    @Override
    public void initView() {
        // Built once here and reused for every submission.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }

    @Override
    public void initData() {
        // Seeds the tip label and the bar with the default tip; setMoney here hides the price,
        // since no fee is known yet.
        seek_bar_tv.setText("" + tipFee);
        setMoney();
        ma_seekBar.setProgress(tipFee);
    }

    @Override
    public void initListener() {

        /**
         * 布局完成后，小费标签跟随滑块位置
         */

        ma_seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is never removed, so this runs on every layout pass. It shifts the
                // label frame by padding its left edge to the thumb drawable's left bound, then
                // rewrites both tip texts from the current progress.
                Drawable drawable = ma_seekBar.getThumb();

                Rect rect = drawable.getBounds();

                fram_layout.setPadding(rect.left, 0, 0, 0);

                seek_bar_tv.setText("小费" + ma_seekBar.getProgress() + "元");
                seek_bar_value.setText("" + ma_seekBar.getProgress());

            }
        });


        /**
         * 设置小费，TextView跟着变
         */


        ma_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // On each move, the label frame is shown and realigned with the thumb. The
                // progress becomes tipFee and the total is recomputed: dragging to 12 with a fee
                // of 8 and no coupon shows "￥ 20".
                Drawable drawable = ma_seekBar.getThumb();

                Rect rect = drawable.getBounds();
                ViewUtils.setVisible(fram_layout);
                fram_layout.setPadding(rect.left, 0, 0, 0);


                try {
                    tipFee = progress;

                    seek_bar_tv.setText("小费" + progress + "元");

                    setMoney();

                    seek_bar_value.setText("" + progress);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        backTextview.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        /**
         * 商品描述
         */
        goodsNameLayout.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the current goods text as the goodsName extra; the edited text
                        // returns in onActivityResult under GOODS_NAME_REQUEST.
                        Intent intent = new Intent();
                        intent.setClass(DaiMaiActivity.this, GoodNameActivity.class);
                        intent.putExtra("goodsName", goodsName.getText().toString());
                        startActivityForResult(intent, RequestCodes.GOODS_NAME_REQUEST);
                    }
                });

        /**
         * 收货地址
         */
        addressLayout.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Login state is the boolean preference "loign", false when absent. The
                        // login screen is started without a result, so the user has to tap again
                        // after signing in.
                        final boolean loginFlag = PreferenceHelper.getInstance(DaiMaiActivity.this).getBoolean("loign", false);
                        if (!loginFlag) {
                            Intent intent = new Intent();
                            intent.setClass(DaiMaiActivity.this, LoginSmsActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("reserve", true);
                            intent.putExtra("checkAddress", false);
                            intent.setClass(DaiMaiActivity.this, OftenUseAddressActivity.class);
                            startActivityForResult(intent, RequestCodes.RECEIVER_ADDRESS_REQUEST);

                        }
                    }
                });

        /**
         * 帮我代买取件地址
         */


        addressChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the receiver address, no login check is made here; the chosen pickup
                // arrives in onActivityResult with result code 302.
                Intent intent = new Intent();
                intent.putExtra("reserve", true);
                intent.setClass(DaiMaiActivity.this, PickupActivity.class);
                startActivityForResult(intent, RequestCodes.SENDER_ADDRESS_REQUEST);

            }
        });


        /****
         * 下一步
         */
        nextBtn.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order: login, then non-empty goods text, then a picked
                        // time. The pickup address and the coupon are optional.
                        final boolean loginFlag = PreferenceHelper.getInstance(DaiMaiActivity.this).getBoolean("loign", false);
                        if (!loginFlag) {
                            Intent intent = new Intent();
                            intent.setClass(DaiMaiActivity.this, LoginSmsActivity.class);
                            startActivity(intent);
                        } else {
                            final String goodsName_s = goodsName.getText().toString();

                            if (StringUtils.StringIsEmpty(goodsName_s)) {


                                UIHepler.showToast(context, "商品不能为空");

                            } else {
                                // deliveryTime_s is only set by onTimeSelected, so a time must be
                                // picked from the dialog before commit() runs. commit() also reads
                                // userAddressBean without a null check.
                                if (StringUtils.StringIsEmpty(deliveryTime_s)) {

                                    UIHepler.showToast(context, "请选择配送时间");

                                } else {


                                    commit();
                                }

                            }

                        }
                    }
                });


        /**
         * 配送时间
         */

        deliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A receiver address is required first, because picking a time goes straight on to
                // getDeliverFree, which reads that address.
                if (userAddressBean == null) {

                    UIHepler.showToast(context, "请选择收货地址");

                } else {
                    // Taps made while a time or fee request is pending do nothing, so repeated
                    // taps cannot start parallel requests.
                    if (!timeFlag) {
                        getDeliverTime();

                    }
                }
            }
        });


        /**
         * 清除取件地址
         */
        delivery_address_endimage_cancel.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forgets the pickup and swaps the clear icon back for the other end icon,
                        // undoing what onActivityResult does when a pickup is chosen.
                        userAddressBean_choose = null;
                        addressChoose.setText("");
                        ViewUtils.setGone(delivery_address_endimage_cancel);
                        ViewUtils.setVisible(delivery_address_endimage);
                    }
                });


        // Coupons also require a receiver address. The list screen is opened with request code 600
        // and has to answer 601 for a coupon to be applied.
        coupon_layout.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userAddressBean == null) {
                            UIHepler.showToast(DaiMaiActivity.this, "请选择服务地址");

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(DaiMaiActivity.this, MyCouponActivity.class);
                            intent.putExtra("reserve", true);
                            startActivityForResult(intent, 600);
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取配送时间
     */


    private void getDeliverTime() {
        // The flag is set before anything else, so the time row is locked until one of the
        // handlers below clears it.
        timeFlag = true;
        showRunnProgressDialog();

        loadingProgressBar.setLoadingText("加载时间...");


        final String url = ApiUrls.getDeliverTimesUrl();

        // Only the type and the user identity stored in preferences are sent; a missing uuid or
        // utype goes out as an empty string.
        final RequestParams requestParams = new RequestParams();
        requestParams.put("nmwType", nmwType);
        requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));


        RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String content) {


                try {
                    final JSONObject object = new JSONObject(content);
                    // A reply is JSON whose "code" is "0000" on success, with "data" holding the
                    // payload as a string and "msg" holding the error text otherwise. A missing
                    // key makes getString throw, which lands in the catch.
                    if (object.getString("code").equals("0000")) {
                        final String result = object.getString("data");
                        List<DeliverBean> deliverBeens = JacksonHelper.getObjects(result, new TypeReference<List<DeliverBean>>() {
                        });
                        // A null or empty list opens no picker and shows no message.
                        if (deliverBeens != null && deliverBeens.size() != 0) {
                            // Maps each date to its time slots for the picker; if two entries
                            // share a date, the later one's slots win, because put replaces the
                            // value.
                            HashMap<String, String[]> maps = new HashMap<String, String[]>();

                            for (int j = 0; j < deliverBeens.size(); j++) {
                                DeliverBean deliverBean = deliverBeens.get(j);
                                maps.put(deliverBean.deliverDate, deliverBean.deliverTimeList);
                            }

                            // This activity is passed as the listener, so the picker reports back
                            // through onDaySelected and onTimeSelected.
                            final CityPickerDialog dialog = new CityPickerDialog(DaiMaiActivity.this, maps, DaiMaiActivity.this);
                            dialog.setTitle("配送时间");
                            dialog.show();


                        }
                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(DaiMaiActivity.this, msg);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even after a parsing exception, because the catch swallows it, so the
                // flag is cleared and the loading bar closed.
                timeFlag = false;
                closeRunnProgressDialog();
            }


            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                UIHepler.showHttpToast(DaiMaiActivity.this, throwable, "获取配送时间失败");
                closeRunnProgressDialog();
                timeFlag = false;
            }
        });
    }


    /**
     * 获取配送费用
     *
     * @param deliverTime
     */


    private void getDeliverFree(String deliverTime) {
        // Hides the old price while the fee for the new time is being fetched.
        ViewUtils.setGone(deliveryMoney);
        showRunnProgressDialog();
        timeFlag = true;
        loadingProgressBar.setLoadingText("获取配送费用...");

        final String url = ApiUrls.getDeliverFeeUrl();

        final RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        requestParams.put("nmwType", nmwType);
        requestParams.put("coordtype", ServiceTypes.COORD_TYPE);
        requestParams.put("deliverTime", deliverTime);

        // The fee depends on the picked time and on both addresses, so it is requested again each
        // time a time is picked.
        requestParams.put("receiverAddress", userAddressBean.address);
        requestParams.put("receiverLatitude", userAddressBean.lat);
        requestParams.put("receiverLongitude", userAddressBean.lon);

        if (userAddressBean_choose != null) {
            requestParams.put("senderAddress", userAddressBean_choose.address);
            requestParams.put("senderLatitude", userAddressBean_choose.lat);
            requestParams.put("senderLongitude", userAddressBean_choose.lon);
        }


        RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String content) {


                try {
                    final JSONObject object = new JSONObject(content);
                    if (object.getString("code").equals("0000")) {
                        final String result = object.getString("data");
                        // Kept in the field so that later tip or coupon changes can recompute the
                        // total without another request; a null parse clears it and leaves the
                        // price hidden.
                        deliverFree = (DeliverFree) JacksonHelper.getObject(result, new TypeReference<DeliverFree>() {
                        });
                        if (deliverFree != null) {

                            setMoney();

                        }
                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(DaiMaiActivity.this, msg);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                timeFlag = false;
                closeRunnProgressDialog();
            }


            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                UIHepler.showHttpToast(DaiMaiActivity.this, throwable, "获取配送费用失败");
                closeRunnProgressDialog();
                timeFlag = false;
            }
        });


    }


    /**
     * Recomputes the shown total from the stored fee, the tip and the discount; it is called from
     * initData, on tip changes, after a fee reply and after a coupon is chosen.
     */
    private void setMoney() {
        if (deliverFree != null) {
            ViewUtils.setVisible(deliveryMoney);
            // Integer addition of the fee and the tip, less the coupon. For example, a fee of 8
            // with a tip of 5 shows "￥ 13"; as with the other errands, at least 1 is paid.
            int price = deliverFree.deliverFee + tipFee - discount_money;
            // A discount larger than the rest is lifted to the floor: a fee of 4, a tip of 0 and a
            // discount of 10 give -6, so "￥ 1" is shown.
            deliveryMoney.setText("￥ " + (price < 1 ? 1 : price));
        } else {
            ViewUtils.setGone(deliveryMoney);
        }
    }


    /**
     * 提交代买订单
     */


    public void commit() {
        // Shown before the params are built, and dismissed in both the success and the failure
        // handler.
        progressDialog.show();
        final String url = ApiUrls.getSubmitDeliveryOrderUrl();

        final RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        requestParams.put("nmwType", nmwType);
        requestParams.put("coordtype", ServiceTypes.COORD_TYPE);
        requestParams.put("receiverName", userAddressBean.contacts);
        requestParams.put("receiverPhone", userAddressBean.mobile);
        requestParams.put("receiverAddress", userAddressBean.address);
        requestParams.put("receiverLatitude", userAddressBean.lat);
        requestParams.put("receiverLongitude", userAddressBean.lon);
        if (userAddressBean_choose != null) {
            requestParams.put("senderAddress", userAddressBean_choose.address);
            requestParams.put("senderLatitude", userAddressBean_choose.lat);
            requestParams.put("senderLongitude", userAddressBean_choose.lon);
        }
        // The tip is sent as chosen, with the chosen coupon.
        requestParams.put("tipFee", tipFee);
        requestParams.put("couponId", coupon_id);

        requestParams.put("comment", StringUtils.getString(add_remarks.getText().toString()));


        // The time is read back from the TextView, which onTimeSelected set to the same value as
        // deliveryTime_s.
        requestParams.put("deliverTime", deliveryTime.getText().toString());


        // The order carries a single item whose only set field is the goods text, serialized to
        // JSON as the orderItem param.
        ArrayList<DeliverOrderBean> beens = new ArrayList<>();

        DeliverOrderBean bean = new DeliverOrderBean();
        bean.productName = goodsName.getText().toString();
        beens.add(bean);

        requestParams.put("orderItem", JacksonHelper.model2String(beens));


        RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String content) {


                try {
                    final JSONObject object = new JSONObject(content);
                    if (object.getString("code").equals("0000")) {

                        String msg = object.getString("msg");
                        UIHepler.showToast(DaiMaiActivity.this, msg);

                        // On success, the server's message is shown, SuiyiActivity is finished
                        // through AppManager, the payment screen is started and this screen
                        // finishes.
                        AppManager.getInstance().finishActivity(SuiyiActivity.class);
                        // If "data" lacks orderSn, getString throws here, after the toast; the
                        // catch leaves the user on this screen with the dialog dismissed.
                        final Intent intent = new Intent();
                        // The order number in the server's "data" is passed on to the payment
                        // screen, which pays it as a newly placed delivery order.
                        intent.putExtra("orderSn", new JSONObject(object.getString("data")).getString("orderSn"));
                        intent.putExtra("place_order", true);
                        intent.putExtra("linquPayType", LinQuPayActivity.TYPE_DELIVERY);
                        intent.setClass(DaiMaiActivity.this, LinQuPayActivity.class);
                        startActivity(intent);
                        finish();


                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(DaiMaiActivity.this, msg);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed whether or not the reply could be parsed.
                progressDialog.dismiss();
            }


            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                progressDialog.dismiss();
                UIHepler.showHttpToast(DaiMaiActivity.this, throwable, "提交订单失败");

            }
        });


    }


    @Override
    public void initIntent() {
        nmwType = getIntent().getStringExtra("type");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding finds views in the activity's content, so a layout has to be set by then;
        // ButterKnife throws for any id it cannot find.
        ButterKnife.bind(this);

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Each branch needs both its request code and its result code; for the address and coupon
        // screens, any result other than 302 or 601 is ignored, so cancelling those screens
        // changes nothing.
        if (requestCode == RequestCodes.GOODS_NAME_REQUEST && resultCode == RequestCodes.GOODS_NAME_RESULT) {
            String goodsName_s = data.getStringExtra("goodsName");
            goodsName.setText(goodsName_s);
        } else if (requestCode == RequestCodes.SENDER_ADDRESS_REQUEST && resultCode == 302) {
            // A new pickup replaces any earlier one; only its community name is shown, while the
            // full address and coordinates stay in the bean for the requests.
            userAddressBean_choose = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            addressChoose.setText(userAddressBean_choose.community);

            ViewUtils.setVisible(delivery_address_endimage_cancel);
            ViewUtils.setGone(delivery_address_endimage);

        } else if (requestCode == RequestCodes.RECEIVER_ADDRESS_REQUEST && resultCode == 302) {
            // The receiver's community name is shown; the bean's contact, phone, address and
            // coordinates are what getDeliverFree and commit send.
            userAddressBean = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            address.setText(userAddressBean.community);
        } else if (requestCode == 600 && resultCode == 601) {
            coupon_id = data.getStringExtra("coupon_id");
            // The discount extra has to be a whole-number string, because parseInt throws on
            // anything else.
            discount_money = Integer.parseInt(data.getStringExtra("discountprice"));
            String value = "使用优惠券(-" + discount_money + "元)";
            SpannableString spannableString = new SpannableString(value);

            // Colours from index 6, the minus sign, up to but not including the closing bracket.
            // For a discount of 10, the text has 11 characters, so indices 6 to 9, "-10元", turn
            // red.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 6, value.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            coupon.setText(spannableString);
            setMoney();

        }

    }

    /**
     * Picking only a day changes nothing; the order waits for a full time.
     */
    @Override
    public void onDaySelected(String first, int position) {


    }

    @Override
    public void onTimeSelected(String first, String second) {
        // Stores the text that the next button checks and that commit reads back from the time
        // row, then fetches the fee for that time.
        deliveryTime_s = first + " " + second;

        deliveryTime.setText(deliveryTime_s);

        getDeliverFree(deliveryTime_s);


    }

    @Override
    public void onAreaSelected(String first, String second, String third) {

    }
}
