/*
 * Lets a user build a delivery order: pick a pickup and a receiving address from the address list
 * screen, load the available delivery times, choose one in a dialog, then submit. Choosing a
 * receiving address and submitting both require the stored login flag. Picking a time through the
 * dialog callback starts a fee request, and the returned fee plus the seek-bar tip is shown as the
 * price. The address beans, deliverFree, tipFee and nmwType are fields shared across these
 * asynchronous callbacks. Each server call treats response code "0000" as success. A successful
 * order opens the payment screen with the returned order id and closes this screen.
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
import com.garroza.base.utils.ViewUtils;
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
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverFree;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverOrderBean;
import com.quabevia.jiazheng.ordersuiyi.pay.LinQuPayActivity;
import com.quabevia.jiazheng.utils.NiujiaUtils;
import com.quabevia.jiazheng.utils.XmlDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 配送下单页面：选择取货、收货地址和配送时间，提交配送订单。
 */
public class DeliveryActivity extends BaseActivity implements ChooseTimeDialog.CallBack {

    @Bind(R.id.back_textview)
    TextView backTextview;//返回

    @Bind(R.id.remarks_content)
    EditText remarks_content;//需求内容

    @Bind(R.id.address_choose)
    TextView addressChoose;//取货地点

    /**
     * Tap target that opens the address list for the pickup address, whose result fills
     * userAddressBean_choose.
     */
    @Bind(R.id.address_choose_layout)
    RelativeLayout addressChooseLayout;


    @Bind(R.id.address)
    TextView address;//收货地址

    /**
     * Tap target for the receiving address, filling userAddressBean; it is reachable only when the
     * login flag is set.
     */
    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;

    @Bind(R.id.delivery_time)
    TextView deliveryTime;//送货时间

    @Bind(R.id.delivery_money)
    TextView delivery_money;//配送费用

    @Bind(R.id.seek_bar_tv)
    TextView seek_bar_tv;//小费

    @Bind(R.id.seek_bar_value)
    TextView seek_bar_value;//小费值


    @Bind(R.id.next_btn)
    Button next_btn;//下一步提交订单

    @Bind(R.id.seek_bar)
    SeekBar ma_seekBar;

    /**
     * Its left padding is set to the seek-bar thumb's left edge, so the tip value label inside it
     * moves with the thumb.
     */
    @Bind(R.id.fram_layout)
    FrameLayout fram_layout;

    /**
     * Opening the time picker from here needs a receiving address to be chosen first.
     */
    @Bind(R.id.delivery_time_layout)
    RelativeLayout deliveryTimeLayout;

    /**
     * Free-text remark, sent trimmed as the order's comment.
     */
    @Bind(R.id.add_remarks)
    EditText add_remarks;


    /**
     * Starts at 5 and is pushed into the seek bar in initData. After that it mirrors the seek-bar
     * progress, is added to the fetched fee for display, and is sent as tipFee.
     */
    private int tipFee = 5;//小费。

    /**
     * Sent as nmwType in the time, fee and order requests.
     */
    private String nmwType;//传过来的nwmtpe类型。


    //收件人地址
    private UserAddressBean userAddressBean;
    //取件人地址
    private UserAddressBean userAddressBean_choose;
    //配送费用。
    private DeliverFree deliverFree;

    /**
     * Created once in initView and shown only while commit's request is in flight.
     */
    private ProgressDialog progressDialog;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_delivery);
    }

    @Override
    public void initView() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }


    @Override
    public void initData() {

        // deliverFree is still null at this point, so this call hides the fee label until a fee
        // has been fetched.
        setMoney();
        ma_seekBar.setProgress(tipFee);
    }

    @Override
    public void initListener() {

        // The listener is never removed, so it runs on every layout pass. This keeps the tip label
        // aligned with the thumb once the thumb has real bounds, and again after any relayout.
        ma_seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Drawable thumb = ma_seekBar.getThumb();  //获取游标对象
                Rect bounds = thumb.getBounds();
                fram_layout.setPadding(bounds.left, 0, 0, 0);
                seek_bar_tv.setText("小费" + ma_seekBar.getProgress() + "元");
                seek_bar_value.setText("" + ma_seekBar.getProgress());
            }
        });

        ma_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                Drawable thumb = ma_seekBar.getThumb();  //获取游标对象
                Rect bounds = thumb.getBounds();//获取游标所在的矩形
                fram_layout.setPadding(bounds.left, 0, 0, 0);
                try {
                    // The progress value becomes the tip directly. For example, progress 8 gives a
                    // tip of 8 and the label 小费8元, and setMoney then redraws the total.
                    tipFee = progress;
                    seek_bar_tv.setText("小费" + tipFee + "元");
                    setMoney();
                    seek_bar_value.setText(tipFee + "");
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

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        addressChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickup address is chosen without any login check, unlike the receiving
                // address. Its result returns under RESPONSE_ADDRESS_CHOOSE.
                Intent intent = new Intent();
                intent.putExtra("reserve", true);
                intent.setClass(DeliveryActivity.this, OftenUseAddressActivity.class);
                //这里选择的是取货人地址，不验证地址是否完整。
                intent.putExtra("checkAddress", false);
                startActivityForResult(intent, IntentCode.RESPONSE_ADDRESS_CHOOSE);
            }
        });

        //收货人地址
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先判断有没有登录。有的话直接进，否则先登录。
                boolean loginFlag = XmlDB.getInstance(DeliveryActivity.this).getKeyBooleanValue("loign", false);
                // The flag is read under the key "loign" as spelled. A false or missing value
                // sends the user to SMS login, and no address pick is started.
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(DeliveryActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("reserve", true);
                    intent.putExtra("checkAddress", false);
                    intent.setClass(DeliveryActivity.this, OftenUseAddressActivity.class);
                    // The result is handled in onActivityResult under RESPONSE_ADDRESS and stored
                    // in userAddressBean.
                    startActivityForResult(intent, IntentCode.RESPONSE_ADDRESS);
                }
            }
        });

        // 送货时间
        deliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A receiving address is required here because the fee request made after a time
                // is picked reads userAddressBean's address and coordinates without a null check.
                if (userAddressBean == null) {
                    UIHepler.showToast(context, "请选择收货地址");
                } else {
                    getDeliverTime();
                }
            }
        });

        //确定。下一步。提交订单。
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先判断有没有登录，再依次判断取货地址、收货地址、需求内容和配送时间，最后提交订单。
                boolean loginFlag = XmlDB.getInstance(DeliveryActivity.this).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(DeliveryActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    if (userAddressBean_choose == null) {
                        UIHepler.showToast(DeliveryActivity.this, "请选择取货地址");
                    } else if (userAddressBean == null) {
                        UIHepler.showToast(DeliveryActivity.this, "请选择收货地址");
                    } else {
                        //获取需求内容。
                        String goodsName_s = remarks_content.getText().toString();
                        // Only the requirement text and the time label are checked for emptiness.
                        // In this class, deliveryTime is set only by callSencond, so an empty
                        // label means no time has been picked.
                        if (!StringUtils.StringIsEmpty(goodsName_s)) {
                            String deliverTime = deliveryTime.getText().toString();

                            if (!StringUtils.StringIsEmpty(deliverTime)) {
                                commit();

                            } else {
                                UIHepler.showToast(context, "请选择配送时间");
                            }
                        } else {
                            UIHepler.showToast(context, "请填写你的需求");
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows the fee label only after a fee has been fetched. The parenthesised sum is evaluated
     * before it is appended to the prefix, so a numeric deliverFee of 10 with a tip of 5 reads ￥
     * 15.
     */
    private void setMoney() {

        if (deliverFree != null) {
            ViewUtils.setVisible(delivery_money);
            delivery_money.setText("￥ " + (deliverFree.deliverFee + tipFee));
        } else {
            ViewUtils.setGone(delivery_money);
        }
    }


    /**
     * 提交订单
     */
    public void commit() {
        // The dialog is dismissed in both callbacks, including after a parse exception in
        // onSuccess.
        progressDialog.show();
        String url = JiaZhengApi.getCreateOrder();
        // Both address beans are dereferenced without null checks; the next button calls commit
        // only after confirming that both are set.
        RequestParams requestParams = new RequestParams();

        // uuid and utype come from local storage and are sent as empty strings when absent.
        requestParams.put("uuid", XmlDB.getInstance(this).getKeyString("uuid", ""));
        requestParams.put("utype", XmlDB.getInstance(this).getKeyString("utype", ""));
        requestParams.put("nmwType", nmwType);
        //坐标类型
        requestParams.put("coordtype", Constant.COORDTYPE);

        //收货人姓名
        requestParams.put("receiverName", userAddressBean.contacts);

        requestParams.put("receiverPhone", userAddressBean.mobile);
        //收货人地址
        requestParams.put("receiverAddress", userAddressBean.address);
        //收货人纬度
        requestParams.put("receiverLatitude", userAddressBean.lat);
        //收货人经度
        requestParams.put("receiverLongitude", userAddressBean.lon);

        //送货人姓名
        requestParams.put("senderName", userAddressBean_choose.contacts);
        // 送货人电话
        requestParams.put("senderPhone", userAddressBean_choose.mobile);
        //送货人地址
        requestParams.put("senderAddress", userAddressBean_choose.address);
        //送货人纬度
        requestParams.put("senderLatitude", userAddressBean_choose.lat);
        //送货人经度
        requestParams.put("senderLongitude", userAddressBean_choose.lon);

        //送货时间
        requestParams.put("deliverTime", deliveryTime.getText().toString());
        //小费
        requestParams.put("tipFee", tipFee);
        //备注信息。
        requestParams.put("comment", add_remarks.getText().toString().trim());

        //需求内容作为商品名提交。
        ArrayList<DeliverOrderBean> beens = new ArrayList<DeliverOrderBean>();
        // The requirement text is sent as the only order item. For example, text T becomes a
        // one-element JSON array whose single bean has productName T.
        DeliverOrderBean bean = new DeliverOrderBean();
        bean.productName = remarks_content.getText().toString();
        beens.add(bean);

        String model2String = JacksonHelper.model2String(beens);
        requestParams.put("orderItem", model2String);

        // The parameters are flattened to a string and passed through
        // JiaZhengApi.setNMWRequestParams before posting.
        RestClient.post(this, url, JiaZhengApi.setNMWRequestParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");

                    // Success requires the code to be exactly "0000". In that case data is taken
                    // as the new order id for the payment screen.
                    if (code.equals("0000")) {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(DeliveryActivity.this, msg);

                        //关闭随意页面
                        NiujiaUtils.finishActivityByAppManager(SuiyiActivity.class);
                        //跳转到支付页面
                        Intent intent = new Intent();
                        String data = jsonObject.getString("data");
                        intent.putExtra("order_id", data);
                        intent.setClass(DeliveryActivity.this, LinQuPayActivity.class);
                        startActivity(intent);
                        // finish removes this form from the back stack, so going back from the
                        // payment screen does not return to the submitted order.
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(DeliveryActivity.this, msg);
                    }

                } catch (Exception e) {

                    // Missing keys or invalid JSON land here with only a stack trace, and the
                    // dialog is still dismissed below.
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {

                progressDialog.dismiss();
                UIHepler.showHttpToast(DeliveryActivity.this, throwable, "提交订单失败");
            }
        });
    }


    /**
     * 获取送货时间
     */
    private void getDeliverTime() {

        // Uses the inherited running-progress dialog rather than progressDialog, and closes it in
        // both callbacks.
        showRunnProgressDialog();
        loadingProgressBar.setText("加载时间...");

        String url = JiaZhengApi.getDelivertime();

        RequestParams requestParams = new RequestParams();

        requestParams.put("nmwType", nmwType);
        requestParams.put("uuid", XmlDB.getInstance(this).getKeyString("uuid", ""));
        requestParams.put("utype", XmlDB.getInstance(this).getKeyString("utype", ""));


        RestClient.post(this, url, JiaZhengApi.setNMWRequestParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");

                    if (code.equals("0000")) {
                        String result = jsonObject.getString("data");
                        List<DeliverBean> deliverBeens = JacksonHelper.getObjects(result, new TypeReference<List<DeliverBean>>() {
                        });

                        // A null or empty list shows no dialog and no message.
                        if (deliverBeens != null && deliverBeens.size() != 0) {

                            // Dates become the map keys, so a repeated deliverDate keeps only its
                            // last time list. HashMap keeps no ordering, so the order of dates is
                            // left to the dialog.
                            HashMap<String, String[]> maps = new HashMap<String, String[]>();
                            for (int j = 0; j < deliverBeens.size(); j++) {
                                DeliverBean deliverBean = deliverBeens.get(j);
                                maps.put(deliverBean.deliverDate, deliverBean.deliverTimeList);
                            }
                            // This activity is passed in as the callback, so a picked date and
                            // time come back through callSencond.
                            ChooseTimeDialog dialog = new ChooseTimeDialog(DeliveryActivity.this, maps, DeliveryActivity.this);
                            dialog.setTitle("配送时间");
                            dialog.show();
                        }

                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(DeliveryActivity.this, msg);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {

                UIHepler.showHttpToast(DeliveryActivity.this, throwable, "获取配送时间失败");
                closeRunnProgressDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 302 is accepted; any other result leaves the current selection
        // unchanged. Both branches display the address bean's community field rather than its full
        // address.
        if (requestCode == IntentCode.RESPONSE_ADDRESS_CHOOSE && resultCode == 302) {

            userAddressBean_choose = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            addressChoose.setText(userAddressBean_choose.community);
        } else if (requestCode == IntentCode.RESPONSE_ADDRESS && resultCode == 302) {
            userAddressBean = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            address.setText(userAddressBean.community);
        }
    }


    /**
     * 获取配送费用。
     *
     * @param deliverTime 送货时间
     */
    private void getDeliverFree(String deliverTime) {

        showRunnProgressDialog();
        loadingProgressBar.setText("获取配送费用...");

        String url = JiaZhengApi.getDeliverfee();

        RequestParams requestParams = new RequestParams();

        requestParams.put("uuid", XmlDB.getInstance(this).getKeyString("uuid", ""));
        requestParams.put("utype", XmlDB.getInstance(this).getKeyString("utype", ""));
        requestParams.put("nmwType", nmwType);

        //坐标类型
        requestParams.put("coordtype", Constant.COORDTYPE);
        //送货时间
        requestParams.put("deliverTime", deliverTime);

        //收货人地址
        requestParams.put("receiverAddress", userAddressBean.address);
        //收货人纬度
        requestParams.put("receiverLatitude", userAddressBean.lat);
        //收货人经度
        requestParams.put("receiverLongitude", userAddressBean.lon);


        // The sender fields are optional here because a time, and so a fee, can be chosen before
        // any pickup address; in that case the fee is requested without them.
        if (userAddressBean_choose != null) {
            //取货人地址
            requestParams.put("senderAddress", userAddressBean_choose.address);
            //取货人纬度
            requestParams.put("senderLatitude", userAddressBean_choose.lat);
            //取货人经度
            requestParams.put("senderLongitude", userAddressBean_choose.lon);
        }

        RestClient.post(this, url, JiaZhengApi.setNMWRequestParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");

                    if (code.equals("0000")) {
                        String result = jsonObject.getString("data");
                        // A new fee replaces any earlier one. A failed request or a code other
                        // than "0000" keeps the previous fee and label.
                        deliverFree = (DeliverFree) JacksonHelper.getObject(result, new TypeReference<DeliverFree>() {
                        });

                        if (deliverFree != null) {
                            ViewUtils.setVisible(delivery_money);
                            setMoney();
                        }

                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(DeliveryActivity.this, msg);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {

                UIHepler.showHttpToast(DeliveryActivity.this, throwable, "获取配送费用失败");
                closeRunnProgressDialog();
            }
        });
    }


    @Override
    public void initIntent() {
        // getStringExtra returns null when the "type" extra is absent, and that null is then put
        // into every request.
        nmwType = this.getIntent().getStringExtra("type");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until this line, so code that reads them must run after it.
        ButterKnife.bind(this);
    }

    @Override
    public void callFirst(String first) {

    }

    @Override
    public void callSencond(String first, String second) {
        // Date and time are joined with a single space; for example, first D and second T give "D
        // T". That exact string is shown, used for the fee request now, and sent again as
        // deliverTime on submit.
        String text = first + " " + second;

        deliveryTime.setText(text);
        //选择时间后立即获取配送费用。
        getDeliverFree(text);
    }

    @Override
    public void callThrid(String first, String second, String third) {

    }
}
