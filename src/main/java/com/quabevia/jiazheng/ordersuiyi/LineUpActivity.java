/*
 * Builds and submits an order: the user describes the request, picks an address, a date and time
 * and a duration, and is then sent on to payment. The address arrives from OftenUseAddressActivity
 * in onActivityResult, and the date and time from ChooseTimeDialog in callSencond after
 * getDeliverTime loads the server's slots. The duration comes from the seek bar listeners, which
 * also update the shown amount. commit reads these fields, posts the order and on success opens
 * LinQuPayActivity with the new order id. nmwType from the launching intent goes with both server
 * requests.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.constant.Constant;
import com.quabevia.jiazheng.constant.IntentCode;
import com.quabevia.jiazheng.constant.JiaZhengApi;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverBean;
import com.quabevia.jiazheng.ordersuiyi.pay.LinQuPayActivity;
import com.quabevia.jiazheng.utils.NiujiaUtils;
import com.quabevia.jiazheng.utils.XmlDB;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class LineUpActivity extends BaseActivity implements ChooseTimeDialog.CallBack {
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.remarks_content)
    EditText remarksContent;

    @Bind(R.id.address)
    TextView address;

    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;

    /**
     * Address chosen in OftenUseAddressActivity. It is null until a matching result arrives, and
     * commit refuses to submit while it is null.
     */
    private UserAddressBean userAddressBean;

    @Bind(R.id.start_date)
    TextView start_date;

    @Bind(R.id.start_time)
    TextView start_time;

    @Bind(R.id.date_time_layout)
    RelativeLayout dateTimeLayout;

    /**
     * Combined "date time" string set by callSencond; commit treats null or empty as no time
     * chosen.
     */
    private String deliveryTime;

    private ProgressDialog progressDialog;

    @Bind(R.id.money)
    TextView money;

    @Bind(R.id.seek_bar_tv)
    TextView seek_bar_tv;

    @Bind(R.id.money_layout)
    RelativeLayout moneyLayout;

    @Bind(R.id.seek_bar)
    SeekBar ma_seekBar;

    @Bind(R.id.next_btn)
    Button nextBtn;
    //赏金
    private int tipFee;
    @Bind(R.id.fram_layout)
    FrameLayout fram_layout;
    @Bind(R.id.seek_bar_value)
    TextView seek_bar_value;
    /**
     * Raw seek bar progress, twice the displayed value; for example, it is 3 when the label shows
     * 1.5.
     */
    private int hours;
    @Bind(R.id.add_remarks)
    EditText add_remarks;

    /**
     * Service type from the launching intent's "type" extra, sent as nmwType with the time and
     * order requests; it is null if the extra is absent.
     */
    private String nmwType;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_line_up);

    }

    @Override
    public void initView() {
        // Kept apart from the base class's loading dialog: only commit shows this one, and its two
        // response callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }

    @Override
    public void initData() {
        // A starting progress of 1 is shown as "0.5" with an amount of 30 once the seek bar
        // listeners render it.
        ma_seekBar.setProgress(1);
    }

    @Override
    public void initListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from the "loign" flag. When it is false, the login screen is
                // started without a result, so the user must tap the address row again afterwards.
                boolean loginFlag = XmlDB.getInstance(LineUpActivity.this).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(LineUpActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("reserve", true);
                    intent.putExtra("checkAddress", false);
                    intent.setClass(LineUpActivity.this, OftenUseAddressActivity.class);
                    // The result is handled in onActivityResult under this same request code.
                    startActivityForResult(intent, IntentCode.RESPONSE_ADDRESS);
                }
            }
        });

        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeliverTime();
            }
        });
        // Thumb bounds are known only after layout, so the first label position and amount are set
        // here. The listener stays registered and repeats this on every global layout pass.
        ma_seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //此时才能获取到seekbar的宽度
                Drawable thumb = ma_seekBar.getThumb();
                Rect thumbRect = thumb.getBounds();
                // A left padding equal to the thumb's left edge shifts the value label so it sits
                // above the thumb.
                fram_layout.setPadding(thumbRect.left , 0 , 0, 0);
                // Progress counts half units: progress 3 gives 1.5f and shows "1.5", while
                // progress 4 gives "2.0", which the replace turns into "2".
                String value = ma_seekBar.getProgress()/2.f + "";
                seek_bar_value.setText(value.replace(".0", ""));
                // The amount is 30 per progress step; for example, progress 3 shows 90.
                tipFee = ma_seekBar.getProgress() * 30;
                money.setText(""+tipFee);
                hours = ma_seekBar.getProgress();

            }
        });

        ma_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Drawable thumb = ma_seekBar.getThumb();
                Rect thumbRect = thumb.getBounds();
                fram_layout.setPadding(thumbRect.left, 0 , 0, 0);
                // Same formatting as the layout listener, driven by the new progress; for example,
                // progress 5 shows "2.5" and 150.
                String value = progress/2.f + "";
                seek_bar_value.setText(value.replace(".0", ""));
                tipFee = ma_seekBar.getProgress() * 30;
                money.setText(""+tipFee);
                hours = ma_seekBar.getProgress();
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
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public void initIntent() {
        nmwType = getIntent().getStringExtra("type");
    }

    private void getDeliverTime() {
        showRunnProgressDialog();
        loadingProgressBar.setText("加载时间...");
        String url = JiaZhengApi.getDelivertime();
        RequestParams params = new RequestParams();
        params.put("nmwType", nmwType);
        params.put("uuid", XmlDB.getInstance(LineUpActivity.this).getKeyString("uuid", ""));
        params.put("utype", XmlDB.getInstance(LineUpActivity.this).getKeyString("utype", ""));
        RestClient.post(LineUpActivity.this, url, JiaZhengApi.setNMWRequestParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // Only "0000" is success; any other code shows the server's msg.
                    if (code.equals("0000")) {
                        String data = object.getString("data");
                        List<DeliverBean> deliverBeens = null;
                        deliverBeens = JacksonHelper.getObjects(data, new TypeReference<List<DeliverBean>>() {
                        });
                        // A null or empty list opens no dialog, and the loading dialog still
                        // closes below.
                        if (deliverBeens != null && deliverBeens.size() != 0) {
                            HashMap<String, String[]> maps = new HashMap<String, String[]>();
                            for (int j = 0; j < deliverBeens.size(); j++) {
                                DeliverBean deliverBean = deliverBeens.get(j);
                                // The map is keyed by date, so a repeated date keeps the last time
                                // list. HashMap also keeps no order from the server's list.
                                maps.put(deliverBean.deliverDate, deliverBean.deliverTimeList);
                            }
                            // This activity is passed as the callback, so the user's pick arrives
                            // in callSencond.
                            ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog(LineUpActivity.this, maps, LineUpActivity.this);
                            chooseTimeDialog.setTitle("配送时间");
                            chooseTimeDialog.show();
                        }

                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(LineUpActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits after the try/catch so the loading dialog closes even when parsing
                // throws.
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                UIHepler.showHttpToast(LineUpActivity.this, throwable, "获取配送时间失败");
                closeRunnProgressDialog();
            }
        });
    }

    public void commit() {
        // Checks run in this order, and the first failure shows its toast and returns without
        // sending a request: requirement text, then address, then delivery time.
        String des = remarksContent.getText().toString().trim();
        if (StringUtils.StringIsEmpty(des)) {
            UIHepler.showToast(LineUpActivity.this, "请填写你的详细需求");
            return;
        }
        if (userAddressBean == null) {
            UIHepler.showToast(LineUpActivity.this, "请选择排队地址");
            return;
        }
        if (StringUtils.StringIsEmpty(deliveryTime)) {
            UIHepler.showToast(LineUpActivity.this, "请选择排队日期");
            return;
        }
        // Shown before posting and dismissed in both response callbacks.
        progressDialog.show();
        String url = JiaZhengApi.getCreateOrder();
        RequestParams params = new RequestParams();
        params.put("uuid", XmlDB.getInstance(LineUpActivity.this).getKeyString("uuid", ""));
        params.put("utype", XmlDB.getInstance(LineUpActivity.this).getKeyString("utype", ""));
        params.put("nmwType", nmwType);
        params.put("coordtype", Constant.COORDTYPE);
        params.put("receiverName", userAddressBean.contacts);
        params.put("receiverPhone", userAddressBean.mobile);
        params.put("receiverAddress", userAddressBean.address);
        params.put("receiverLatitude", userAddressBean.lat);
        params.put("receiverLongitude", userAddressBean.lon);
        params.put("comment", add_remarks.getText().toString().trim());
        // Sends the displayed text, for example "1.5", not the raw progress kept in hours.
        params.put("hours", seek_bar_value.getText().toString());
        params.put("deliverTime", deliveryTime);
        params.put("orderItem", des);
        RestClient.post(LineUpActivity.this, url, JiaZhengApi.setNMWRequestParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // On success, data holds the new order id, which is passed to LinQuPayActivity
                    // as "order_id". Before that, SuiyiActivity.class is handed to
                    // NiujiaUtils.finishActivityByAppManager, and this screen finishes after
                    // starting payment.
                    if (code.equals("0000")) {
                        String msg = object.getString("msg");
                        UIHepler.showToast(LineUpActivity.this, msg);
                        NiujiaUtils.finishActivityByAppManager(SuiyiActivity.class);
                        Intent intent = new Intent();
                        intent.putExtra("order_id", object.getString("data"));
                        intent.setClass(LineUpActivity.this, LinQuPayActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(LineUpActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the dialog is dismissed on every success-callback
                // path, including when parsing throws.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                progressDialog.dismiss();
                UIHepler.showHttpToast(LineUpActivity.this, throwable, "提交订单失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the address request with result code 302 is accepted. The bean is read from the
        // "userAddressBean" extra, and the row shows its community field.
        if (requestCode == IntentCode.RESPONSE_ADDRESS && resultCode == 302) {
            userAddressBean = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            address.setText(userAddressBean.community);
        }


    }

    /**
     * Only the two-value callback stores a choice; callFirst and callThrid leave all state
     * unchanged.
     */
    @Override
    public void callFirst(String first) {

    }

    @Override
    public void callSencond(String first, String second) {
        // For example, first "X" and second "Y" give "X Y". commit sends this string as
        // deliverTime, while the two parts fill the date and time labels.
        deliveryTime = first + " " + second;
        start_date.setText(first);
        start_time.setText(second);
    }

    @Override
    public void callThrid(String first, String second, String third) {

    }
}
