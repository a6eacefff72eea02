/*
 * Collects the details of a delivery order: an item name, an optional sender address, a required
 * receiver address, a delivery time and remarks, and hands them to LqConfirmActivity. The item
 * name and addresses come back through onActivityResult from the screens started by the click
 * listeners. Picking a time in CityPickerDialog calls onTimeSelected, which requests a fee, and
 * updateDeliveryFeeView then shows or hides the fee, distance and rate views. The loading flag and
 * deliverFree are shared by these callbacks. Any change of either address clears the fee, and a
 * cleared fee blanks the chosen time, so the user must pick a time again.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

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
import com.quabevia.jiazheng.address.AMapAddAdresssActivity;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderpaotui.beans.ConfirmBean;
import com.quabevia.jiazheng.orderpaotui.beans.DeliverBean;
import com.quabevia.jiazheng.orderpaotui.beans.DeliverFree;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * Implements CityPickerDialog.CityPickerListener so the dialog opened in loadDeliverTimes can
 * report the chosen day and slot through onTimeSelected. The day and area callbacks are left
 * empty.
 */
public class ReShopActivity extends BaseActivity  implements CityPickerDialog.CityPickerListener {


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
    @Bind(R.id.delivery_distance)
    TextView deliveryDistance;
    @Bind(R.id.delivery_address_endimage_cancel)
    ImageView delivery_address_endimage_cancel;
    @Bind(R.id.delivery_address_endimage)
    ImageView delivery_address_endimage;
    @Bind(R.id.add_remarks)
    EditText add_remarks;
    @Bind(R.id.delivery_money_layout)
    LinearLayout delivery_money_layout;
    @Bind(R.id.rate_des)
    TextView rate_des;
    @Bind(R.id.rate_layout)
    LinearLayout rate_layout;
    @Bind(R.id.delivery_money_des)
    TextView delivery_money_des;
    @Bind(R.id.rate)
    TextView rate;

    /**
     * Service type read from the launch intent; it is sent with both server requests and passed on
     * to the confirmation screen.
     */
    private String nmwType;
    /**
     * Optional sender address. It is null until chosen and is reset to null by the cancel icon;
     * while null, the fee request leaves out all sender fields.
     */
    private UserAddressBean senderAddress;
    /**
     * Receiver address. It must be set before times can be loaded and before the order can go on
     * to confirmation.
     */
    private UserAddressBean receiverAddress;
    /**
     * True while a time or fee request is in flight. Only the time-layout click checks it, to
     * avoid starting a second request.
     */
    private boolean loading;
    /**
     * Last chosen time, built as day, a space, then slot; it is the value sent as deliverTime.
     */
    private String deliverTime;
    /**
     * Fee result for the current addresses and time, or null when none is loaded. buildConfirmBean
     * reads its fee and rate.
     */
    private DeliverFree deliverFree;
    private ProgressDialog progressDialog;
    private String subTitle;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_casual);
    }

    @Override
    public void initDialogs() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }

    @Override
    public void initViews() {
        // Making the top bar focusable and giving it focus means the screen opens with focus away
        // from the remarks EditText.
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
    }

    @Override
    public void initListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodsNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current name so the item-name screen can show it. The edited value
                // returns in the goodsName extra under GOODS_NAME_REQUEST.
                Intent intent = new Intent();
                intent.setClass(ReShopActivity.this, GoodNameActivity.class);
                intent.putExtra("goodsName",goodsName.getText().toString());
                startActivityForResult(intent, RequestCodes.GOODS_NAME_REQUEST);
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the boolean preference stored under "loign", which is
                // false when absent. Without a login the user is sent to SMS login and no address
                // screen opens.
                boolean b= PreferenceHelper.getInstance(ReShopActivity.this).getBoolean("loign",false);
                if(!b){
                    Intent intent = new Intent();
                    intent.setClass(ReShopActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    // The picked address comes back in onActivityResult as the userAddressBean
                    // extra under RECEIVER_ADDRESS_REQUEST.
                    intent.putExtra("reserve", true);
                    intent.putExtra("checkAddress",false);
                    intent.setClass(ReShopActivity.this, OftenUseAddressActivity.class);
                    startActivityForResult(intent, RequestCodes.RECEIVER_ADDRESS_REQUEST);
                }
            }
        });
        addressChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The map address screen receives the service type; its result arrives under
                // SENDER_ADDRESS_REQUEST.
                intent.putExtra("service_type", ServiceTypes.PAOTUI_SERVICE);
                intent.setClass(ReShopActivity.this, AMapAddAdresssActivity.class);
                startActivityForResult(intent, RequestCodes.SENDER_ADDRESS_REQUEST);
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b= PreferenceHelper.getInstance(ReShopActivity.this).getBoolean("loign",false);
                if(!b){
                    Intent intent = new Intent();
                    intent.setClass(ReShopActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                }else {
                    // Checks run in a fixed order and stop at the first failure: item name, then
                    // receiver address, then time text. The sender address is not required. Only
                    // when all checks pass is the form bundled by buildConfirmBean and sent on
                    // with the title, type and subTitle.
                    if (StringUtils.StringIsEmpty(goodsName.getText().toString())) {
                        UIHepler.showToast(context, "请输入商品名称");
                    } else if (receiverAddress == null) {
                        UIHepler.showToast(context, "请选择收货地址");
                    } else if (StringUtils.StringIsEmpty(deliveryTime.getText().toString())) {
                        UIHepler.showToast(context, "请选择配送时间");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ReShopActivity.this, LqConfirmActivity.class);
                        intent.putExtra("confirmBean", buildConfirmBean());
                        intent.putExtra("title", topTitle.getText().toString());
                        intent.putExtra("type", nmwType);
                        intent.putExtra("subTitle",subTitle);
                        startActivity(intent);
                    }
                }
            }
        });
        deliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times are fetched only once a receiver address exists. While a request is in
                // flight, a repeated tap is ignored.
                if (receiverAddress == null) {
                    UIHepler.showToast(context, "请选择收货地址");
                } else if (!loading) {
                    loadDeliverTimes();
                }
            }
        });
        delivery_address_endimage_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the sender address swaps the cancel icon back to the end icon and drops
                // the fee, since that fee was computed with the old sender. updateDeliveryFeeView
                // then hides the fee views and clears the time.
                senderAddress=null;
                addressChoose.setText("");
                ViewUtils.setGone(delivery_address_endimage_cancel);
                ViewUtils.setVisible(delivery_address_endimage);
                deliverFree=null;
                updateDeliveryFeeView();
            }
        });
    }

    /**
     * Copies the form into a ConfirmBean. Item name and remarks are trimmed, and the time is taken
     * as displayed. Fee and rate come from deliverFree, with the rate turned into a string by
     * concatenation, so this relies on a fee having been loaded.
     */
    private ConfirmBean buildConfirmBean() {
        ConfirmBean confirmBean = new ConfirmBean();
        confirmBean.content = goodsName.getText().toString().trim();
        confirmBean.dateTime = deliveryTime.getText().toString();
        confirmBean.remarks = add_remarks.getText().toString().trim();
        confirmBean.userAddressBean = receiverAddress;
        confirmBean.money = deliverFree.deliverFee;
        confirmBean.rate=deliverFree.rate+"";
        confirmBean.userAddressBeanChoose=senderAddress;
        return confirmBean;

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts nmwType plus the stored uuid and utype (empty strings when absent), encoded by
     * ApiUrls.encodeParams. On code "0000" it turns the data list into a day-to-slots map for
     * CityPickerDialog; any other code shows the server's msg. The loading flag and dialog are
     * reset on both success and failure.
     */
    private void loadDeliverTimes() {
        loading = true;
        showLoadingDialog();
        loadingDialog.setMessage("加载时间...");
        String url = ApiUrls.getDeliverTimesUrl();
        RequestParams params = new RequestParams();
        params.put("nmwType", nmwType);
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
        RestClient.post(this, url,ApiUrls.encodeParams(params.toString()) ,new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("0000")) {
                        String data = jsonObject.getString("data");
                        List<DeliverBean> list = JacksonHelper.getObjects(data, new TypeReference<List<DeliverBean>>() {
                        });
                        // A null or empty list opens no dialog and shows no message.
                        if(list!=null&&list.size()!=0){
                            // LinkedHashMap keeps the server's day order. It is a HashMap
                            // subclass, so the cast on the dialog call succeeds. A repeated
                            // deliverDate replaces the slots stored for the earlier one.
                            Map<String,List<String>> map=new LinkedHashMap<String,List<String>>();
                            for(int i=0;i<list.size();i++){
                                DeliverBean bean=list.get(i);
                                map.put(bean.deliverDate,java.util.Arrays.asList(bean.deliverTimeList));
                            }
                            //弹出配送时间选择
                            CityPickerDialog cityPickerDialog=new CityPickerDialog(ReShopActivity.this,(HashMap<String, List<String>>) map,ReShopActivity.this);
                            // The choice made in this dialog comes back through onTimeSelected.
                            cityPickerDialog.setTitle("配送时间");
                            cityPickerDialog.show();
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(ReShopActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so a JSON or parse exception is only printed, and
                // the flag and dialog are still cleared.
                loading = false;
                dismissLoadingDialog();
            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(ReShopActivity.this, error, "获取配送时间失败");
                dismissLoadingDialog();
                loading = false;
            }
        });
    }

    /**
     * Requests the fee for the chosen time and the current addresses. receiverAddress must be
     * non-null here; the time-layout click checks this before any time can be picked.
     */
    private void loadDeliverFee(String selectTime) {
        showLoadingDialog();
        loading = true;
        loadingDialog.setMessage("获取配送费用...");
        String url = ApiUrls.getDeliverFeeUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
        params.put("nmwType", nmwType);
        params.put("coordtype", ServiceTypes.COORD_TYPE);
        params.put("deliverTime", selectTime);
        params.put("receiverAddress", receiverAddress.address);
        params.put("receiverLatitude", receiverAddress.lat);
        params.put("receiverLongitude", receiverAddress.lon);
        // Sender fields are sent only when a sender address is set; otherwise the server gets
        // receiver data alone.
        if(senderAddress!=null) {
            params.put("senderAddress", senderAddress.address);
            params.put("senderLatitude", senderAddress.lat);
            params.put("senderLongitude", senderAddress.lon);
        }
        RestClient.post(this, url,ApiUrls.encodeParams(params.toString()) , new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("0000")) {
                        String data = jsonObject.getString("data");
                        // A null parse result is reported to the user. It leaves deliverFree null,
                        // so updateDeliveryFeeView below hides the fee views and clears the time.
                        deliverFree = JacksonHelper.getObject(data, new TypeReference<DeliverFree>() {
                        });
                        if (deliverFree==null) {
                            UIHepler.showToast(ReShopActivity.this, "获取配送费失败");
                        }
                    } else {
                        // An error code drops any earlier fee, so no price from a previous time
                        // stays on screen.
                        deliverFree = null;
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(ReShopActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This also runs when parsing throws; in that case deliverFree keeps the value it
                // had before the request.
                loading = false;
                dismissLoadingDialog();
                updateDeliveryFeeView();
            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(ReShopActivity.this, error, "获取配送费失败");
                dismissLoadingDialog();
                loading = false;
                deliverFree = null;
                updateDeliveryFeeView();
            }
        });
    }

    /**
     * Shows the fee views when a fee is loaded and hides them otherwise. The distance is rounded
     * half-up to two places, so 1.236 shows as 1.24, and a distance of 0 shows the unknown text. A
     * rate of exactly 1 hides the rate row. Above 1 the row shows a raise notice, and below 1 it
     * shows a reduction notice, each with the rate value.
     */
    private void updateDeliveryFeeView() {
        if (deliverFree != null) {
            ViewUtils.setVisible(delivery_money_layout);
            deliveryMoney.setText("" + deliverFree.deliverFee);
            if(deliverFree.deliverDistance!=0){
                BigDecimal bigDecimal=new BigDecimal(deliverFree.deliverDistance);
                float result=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                deliveryDistance.setText("" + result);
            }else{
                deliveryDistance.setText("未知");
            }
            ViewUtils.setVisible(deliveryMoney);
            String rate_text_result = "";
            if (deliverFree.rate != 1) {
                if (deliverFree.rate > 1) {
                    rate_text_result = "非常抱歉,配送费临时上调至" + deliverFree.rate + "倍,以满足迫切配送需求";
                } else {
                    rate_text_result = "因此时配送需求量较小,配送费临时下调至" + deliverFree.rate + "倍";
                }
                ViewUtils.setVisible(rate_layout);
                rate.setText("" + deliverFree.rate);
                rate_des.setText(rate_text_result);
            } else {
                ViewUtils.setGone(rate_layout);
            }
            ViewUtils.setVisible(delivery_money_des);
        } else {
            ViewUtils.setGone(rate_layout);
            ViewUtils.setGone(delivery_money_des);
            ViewUtils.setGone(delivery_money_layout);
            // Blanking the time makes the user pick one again, which is what starts a new fee
            // request. While the time is blank, the next button stops at the time check.
            deliveryTime.setText("");
        }
    }

    @Override
    public void readIntentData() {
        // The type and subtitle are read once from the launching intent and are passed on
        // unchanged.
        nmwType = getIntent().getStringExtra("type");
        subTitle=getIntent().getStringExtra("subTitle");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @Bind fields through ReShopActivity$$ViewBinder once the base onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: the item-name screen answers with GOODS_NAME_RESULT and the
        // address screens with 302. Any other pair, such as a cancelled screen, leaves the form
        // unchanged.
        if (requestCode == RequestCodes.GOODS_NAME_REQUEST && resultCode == RequestCodes.GOODS_NAME_RESULT) {
            String moreAdress = data.getStringExtra("goodsName");
            goodsName.setText(moreAdress);
        } else if (requestCode == RequestCodes.SENDER_ADDRESS_REQUEST && resultCode == 302) {
            // A new sender shows its community name, swaps the end icon for the cancel icon, and
            // clears the fee, since the old fee used the previous sender.
            senderAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            addressChoose.setText(senderAddress.community);
            ViewUtils.setVisible(delivery_address_endimage_cancel);
            ViewUtils.setGone(delivery_address_endimage);
            deliverFree=null;
            updateDeliveryFeeView();
        } else if (requestCode == RequestCodes.RECEIVER_ADDRESS_REQUEST && resultCode == 302) {
            receiverAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            address.setText(receiverAddress.community);
            // Changing the receiver also clears the fee and, through updateDeliveryFeeView, the
            // chosen time.
            deliverFree=null;
            updateDeliveryFeeView();
        }
    }

    /**
     * Left empty; this screen acts only on a completed day-and-slot choice.
     */
    @Override
    public void onDaySelected(String newDay, int temp) {

    }

    /**
     * Joins day and slot with a space, shows the result, and immediately requests the fee for that
     * time. If the fee request fails or returns an error code, updateDeliveryFeeView clears the
     * time text again.
     */
    @Override
    public void onTimeSelected(String day, String time) {
        deliverTime=day+" "+time;
        deliveryTime.setText(deliverTime);
        loadDeliverFee(deliverTime);
    }


    /**
     * Area picks are not used by this screen.
     */
    @Override
    public void onAreaSelected(String province,String city,String district) {
    }
}
