/*
 * Runs an errand order form: the user types a request and optional remarks, chooses a saved
 * address, picks a delivery time and sets a fee with a seek bar, then submits. Choosing an address
 * requires the login flag and comes back through onActivityResult into userAddress. The time list
 * is posted for with orderType and shown in a CityPickerDialog, whose onTimeSelected writes the
 * dateTime text. The fee is the seek bar progress plus a base of 13, with progress held between 2
 * and 22. submitOrder reads userAddress, deliveryFee and the dateTime text, posts the order and,
 * on a success code, moves on to the payment screen.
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
import com.quabevia.jiazheng.orderpaotui.beans.DeliverBean;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * Acts as the CityPickerListener for the delivery-time dialog; only onTimeSelected does work, and
 * the other two callbacks are empty.
 */
public class OtherActivity extends BaseActivity implements CityPickerDialog.CityPickerListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.remarks_content)
    EditText remarksContent;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;
    @Bind(R.id.date_time)
    TextView dateTime;
    @Bind(R.id.date_time_layout)
    RelativeLayout dateTimeLayout;
    @Bind(R.id.seek_bar)
    SeekBar ma_seekBar;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.delivery_money)
    TextView delivery_money;
    @Bind(R.id.seek_bar_value)
    TextView seek_bar_value;
    @Bind(R.id.add_remarks)
    EditText add_remarks;

    @Bind(R.id.fram_layout)
    FrameLayout fram_layout;
    @Bind(R.id.sub_title)
    TextView sub_title;

    /**
     * Set only in onActivityResult after an address is picked. Null means no address yet, which
     * blocks both the time picker and submission.
     */
    private UserAddressBean userAddress;
    private String orderType;
    private ProgressDialog progressDialog;

    /**
     * Starts at 2 and is used as the seek bar's initial progress. After a layout pass it holds
     * progress plus baseFee, the fee sent as deliverFee; progress 2 gives 2 + 13 = 15.
     */
    private int deliveryFee = 2;
    private int baseFee = 13; // 基础配送费
    private String subTitle;

    @Override
    public void initContentView() {

        setContentView(R.layout.activity_suiyi_other);

    }

    @Override
    public void initProgressDialog() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");

    }

    @Override
    public void initViewState() {

        // subTitle is the intent extra read in readIntentExtras.
        ViewUtils.isEmpotyHide(sub_title, sub_title, subTitle); //模块副标题 显示否
        //拖动条默认为2
        ma_seekBar.setProgress(deliveryFee);

    }

    @Override
    public void initListeners() {



        // The fee text and deliveryFee are refreshed here, after layout, not in onProgressChanged.
        // The label container's left padding is set to the thumb's left edge so the value label
        // follows the thumb. With progress 7, both the label and the money text show 20.
        ma_seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect bounds = ma_seekBar.getThumb().getBounds();
                fram_layout.setPadding(bounds.left, 0, 0, 0);
                deliveryFee=ma_seekBar.getProgress()+baseFee;
                seek_bar_value.setText(ma_seekBar.getProgress() + baseFee + "");
                delivery_money.setText("￥" + deliveryFee);
            }
        });

        ma_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Rect bounds = ma_seekBar.getThumb().getBounds();
                fram_layout.setPadding(bounds.left, 0, 0, 0);
                // Keeps progress within 2..22, giving fees from 15 to 35. setProgress calls back
                // into this method with the clamped value: a drag to 0 is answered by
                // setProgress(2), which re-enters with progress 2 and then passes both checks.
                if (progress < 2) {
                    ma_seekBar.setProgress(2);
                }
                if (progress > 22) {
                    ma_seekBar.setProgress(22);
                }
            }

        });

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherActivity.this.finish();
            }

        });


        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state is the boolean preference stored under "loign", defaulting to false,
                // so a missing value sends the user to the SMS login screen instead of the address
                // list.
                if (!PreferenceHelper.getInstance(OtherActivity.this)
                        .getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(OtherActivity.this, LoginSmsActivity.class);
                    OtherActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("reserve", true);
                    intent.putExtra("checkAddress", false);
                    intent.setClass(OtherActivity.this, OftenUseAddressActivity.class);
                    // The chosen address comes back through onActivityResult under
                    // RequestCodes.ADDRESS.
                    startActivityForResult(intent, RequestCodes.ADDRESS);
                }
            }
        });

        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delivery times are only fetched once an address exists. Without one, a toast is
                // shown and no request is made.
                if(userAddress==null){
                    UIHepler.showToast(context, "请选择服务地址");
                }else{
                    loadDeliverTimes();
                }

            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure: the request text,
                // then the address, then the delivery time. submitOrder relies on userAddress
                // being non-null and dateTime holding picker text, so it is only reached when all
                // three are present.
                if (StringUtils.StringIsEmpty(remarksContent.getText().toString())) {
                    UIHepler.showToast(context, "请填写你的需求");
                } else if(userAddress==null) {
                    UIHepler.showToast(OtherActivity.this, "请选择服务地址");
                }else if(StringUtils.StringIsEmpty(dateTime.getText().toString())){
                    UIHepler.showToast(context, "请选择配送时间");
                }else {
                   submitOrder();
                }

            }
        });

    }


    // 提交订单
    public void submitOrder() {

        // Dismissed on failure and at the end of onSuccess: on the success path, the error-code
        // path and after a parsing exception.
        progressDialog.show();

        final String url = ApiUrls.getSubmitDeliveryOrderUrl();
        final RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(OtherActivity.this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(OtherActivity.this).getString("utype", ""));
        params.put("nmwType", orderType);
        // The value last computed in the global layout callback, that is, progress plus 13.
        params.put("deliverFee", deliveryFee);
        params.put("coordtype",ServiceTypes.COORD_TYPE);
        params.put("receiverName", userAddress.contacts);
        params.put("receiverPhone", userAddress.mobile);
        params.put("receiverAddress", userAddress.address);
        params.put("receiverLatitude", userAddress.lat);
        params.put("receiverLongitude", userAddress.lon);
        params.put("city_string", userAddress.city_string);
        params.put("district_string", userAddress.district_string);
        params.put("community", userAddress.community);
        params.put("floor_house_number", userAddress.floor_house_number);
        params.put("rate","");
        params.put("short_address", userAddress.short_address);

        params.put("versionCode", 487);
        params.put("source", ApiUrls.SOURCE);

        params.put("comment", add_remarks.getText().toString().trim());
        // dateTime text is deliverDate + " " + deliverTime from onTimeSelected. The split assumes
        // the date part holds one space and the time none, so text "A B C" sends deliverDate "A B"
        // and deliverTime "C". Text with fewer than three tokens makes the indexing throw before
        // any request is sent.
        String[] time = dateTime.getText().toString().split(" ");
        params.put("deliverDate", time[0]+" "+time[1]);
        params.put("deliverTime", time[2]);
        params.put("orderItem",remarksContent.getText().toString());
        // The parameters are turned into a string with toString and passed through
        // ApiUrls.encodeParams before posting. The handler below runs when the response arrives.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonOj = new JSONObject(content);

                    // Only code "0000" counts as success, and its data field is itself parsed as a
                    // JSON object to read orderSn.
                    if (jsonOj.getString("code").equals("0000")) {
                        JSONObject jsonData = new JSONObject(jsonOj.getString("data"));
                        String orderSn = jsonData.getString("orderSn");
                        String msg = jsonOj.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);

                        // Opens the payment screen for this orderSn with the delivery pay type,
                        // closes LqHomeActivity through CommonUtils and finishes this activity, so
                        // leaving the payment screen does not return to the order form.
                        Intent intent = new Intent();
                        intent.putExtra("orderSn", orderSn);
                        intent.putExtra("place_order", true);
                        intent.putExtra("linquPayType", LinQuPayActivity.TYPE_DELIVERY);
                        intent.setClass(OtherActivity.this, LinQuPayActivity.class);
                        OtherActivity.this.startActivity(intent);
                        CommonUtils.finishActivity(LqHomeActivity.class);
                        OtherActivity.this.finish();

                    } else {
                        String msg = jsonOj.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);
                    }

                } catch (Exception e) {
                    // A JSON or missing-key error is only printed and shows no toast, but the
                    // dialog below is still dismissed.
                    e.printStackTrace();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int arg0, Throwable throwable, String content) {
                progressDialog.dismiss();
                UIHepler.showHttpToast(OtherActivity.this, throwable, "提交订单失败");
            }

        });

    }


    @SuppressWarnings("unchecked")
    private void loadDeliverTimes() {

        // Uses the base class's loading dialog rather than progressDialog; dismissLoading runs on
        // every response path.
        showLoading();
        loadingDialog.setLoadingText("加载时间...");
        final String url = ApiUrls.getDeliverTimesUrl();
        final RequestParams entity = new RequestParams();
        entity.put("nmwType", orderType);
        entity.put("uuid", PreferenceHelper.getInstance(OtherActivity.this).getString("uuid", ""));
        entity.put("utype", PreferenceHelper.getInstance(OtherActivity.this).getString("utype", ""));
        RestClient.post(this, url, ApiUrls.encodeParams(entity.toString()),  new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonOj = new JSONObject(content);

                    if (jsonOj.getString("code").equals("0000")) {
                        String deliverTimes = jsonOj.getString("data");
                        List<DeliverBean> deliverBeans = (List<DeliverBean>) JacksonHelper.getObjects(deliverTimes, new TypeReference<List<DeliverBean>>() {
                        });

                        // A null or empty list shows no dialog and no message, while the loading
                        // dialog is still dismissed.
                        if (deliverBeans != null && deliverBeans.size() != 0) {
                            // A LinkedHashMap keeps the server's order of dates for the picker. A
                            // repeated deliverDate replaces the earlier time list but keeps its
                            // first position. Each deliverTimeList array is wrapped by
                            // Arrays.asList as a fixed-size list backed by that array.
                            HashMap<String, List<String>> deliverTimesMap = new LinkedHashMap<String, List<String>>();
                            for (int position = 0; position < deliverBeans.size(); position++) {
                                DeliverBean deliverBean = deliverBeans.get(position);
                                deliverTimesMap.put(deliverBean.deliverDate, java.util.Arrays.asList(deliverBean.deliverTimeList));
                            }
                            // This activity is passed as the listener, so a picked slot comes back
                            // through onTimeSelected.
                            CityPickerDialog dialog = new CityPickerDialog(OtherActivity.this, deliverTimesMap, OtherActivity.this);
                            dialog.setTitle("配送时间");
                            dialog.show();
                        }

                    } else {
                        String msg = jsonOj.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }

            @Override
            public void onFailure(int arg0, Throwable throwable, String content) {
                UIHepler.showHttpToast(OtherActivity.this, throwable, "获取配送时间失败");
                dismissLoading();
            }

        });
    }

    @Override
    public void onAreaSelected(String province, String latistrict, String district) {
    }
    @Override
    public void onDaySelected(String province, int index) {
    }

    @Override
    public void onTimeSelected(String deliverDate, String deliverTime) {

        // The single space here is what the split in submitOrder uses to separate the date from
        // the time.
        dateTime.setText(deliverDate + " " + deliverTime);
    }





    @Override
    public void readIntentExtras() {
        // orderType is sent as nmwType by both the time request and the order request.
        orderType = getIntent().getStringExtra("type");
        subTitle = getIntent().getStringExtra("subTitle");//副标题  传过来的
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on the address request code with result code 302, reading the UserAddressBean
        // extra; any other result leaves userAddress as it was. Only the community part of the
        // address is shown.
        if(requestCode==RequestCodes.ADDRESS && resultCode==302){
            userAddress = (UserAddressBean) intent.getSerializableExtra("userAddressBean");
            address.setText(userAddress.community);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Bind fields through the generated OtherActivity$$ViewBinder. The view fields
        // stay null until this line has run.
        ButterKnife.bind(this);

    }
}
