/*
 * Collects an errand-delivery order from several inputs: pickup and receiving addresses picked
 * from the saved-address list, a delivery time chosen from slots the server supplies, a fee the
 * server quotes for that time and those addresses, and free-text needs and remarks. It then hands
 * everything to LqConfirmActivity as a ConfirmBean. Control moves from the address results in
 * onActivityResult to loadDeliveryTimes, then to the picker callback onTimeSelected, then to
 * loadDeliveryFee and finally refreshDeliveryFeeView. deliverFree is the shared state: changing
 * either address clears it and the shown time, so the user must choose a time again and fetch a
 * new fee before next_btn lets the order through.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class DeliveryActivity extends BaseActivity implements CityPickerDialog.CityPickerListener {
    @Bind(R.id.back_textview) TextView backTextview;
    @Bind(R.id.remarks_content) EditText remarks_content;

    @Bind(R.id.address_choose) TextView addressChoose;
    @Bind(R.id.address_choose_layout) RelativeLayout addressChooseLayout;

    @Bind(R.id.address) TextView address;
    @Bind(R.id.address_layout) RelativeLayout addressLayout;

    @Bind(R.id.delivery_time_layout) RelativeLayout deliveryTimeLayout;
    @Bind(R.id.add_remarks) EditText add_remarks;
    @Bind(R.id.delivery_money) TextView delivery_money;
    @Bind(R.id.delivery_distance) TextView delivery_distance;
    @Bind(R.id.delivery_money_layout) LinearLayout delivery_money_layout;
    @Bind(R.id.next_btn) Button next_btn;

    @Bind(R.id.delivery_time) TextView deliveryTime;
    @Bind(R.id.top_title) TextView top_title;

    @Bind(R.id.rate_des) TextView rate_des;
    @Bind(R.id.rate) TextView rate;
    @Bind(R.id.rate_layout) LinearLayout rate_layout;
    /**
     * Fee quote for the current addresses and time. It is null until loadDeliveryFee succeeds and
     * is set back to null on any address change or failed fee request. next_btn refuses to
     * continue while it is null.
     */
    private DeliverFree deliverFree;
    /**
     * Both come from the launching intent in readIntentExtras. deliverType is sent as nmwType to
     * both server requests and passed on as "type".
     */
    private String subTitle,deliverType;
    /**
     * The pickup and receiving addresses. onActivityResult keeps them distinct by comparing ids.
     */
    private UserAddressBean receiverAddressBean,senderAddressBean;
    private ProgressDialog progressDialog;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_delivery);
    }

    @Override
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }

    @Override
    public void onViewsReady() {
    }

    /**
     * Three of the handlers first check the "loign" preference flag and send the user to
     * LoginSmsActivity instead when it is false.
     */
    @Override
    public void setListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceHelper.getInstance(DeliveryActivity.this).getBoolean("loign",false)){
                    Intent i = new Intent();
                    i.setClass(DeliveryActivity.this, LoginSmsActivity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent();
                    i.putExtra("reserve",true);
                    i.setClass(DeliveryActivity.this, OftenUseAddressActivity.class);
                    i.putExtra("checkAddress", false);
                    // The request code tells onActivityResult which of the two addresses the
                    // result fills. The receiving-address handler below uses RECEIVER_ADDRESS with
                    // the same extras.
                    startActivityForResult(i, RequestCodes.SENDER_ADDRESS);
                }
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!PreferenceHelper.getInstance(DeliveryActivity.this).getBoolean("loign",false)){
                    Intent i = new Intent();
                    i.setClass(DeliveryActivity.this, LoginSmsActivity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent();
                    i.putExtra("reserve",true);
                    i.putExtra("checkAddress", false);
                    i.setClass(DeliveryActivity.this, OftenUseAddressActivity.class);
                    startActivityForResult(i, RequestCodes.RECEIVER_ADDRESS);
                }
            }
        });
        deliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A time can only be chosen once a receiving address exists. loadDeliveryFee,
                // which runs after a time is picked, reads receiverAddressBean without a null
                // check.
                if(receiverAddressBean == null){
                    UIHepler.showToast(context,"请选择收货地址");
                }else {
                    loadDeliveryTimes();
                }
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!PreferenceHelper.getInstance(DeliveryActivity.this).getBoolean("loign",false)){
                    Intent i = new Intent();
                    i.setClass(DeliveryActivity.this, LoginSmsActivity.class);
                    startActivity(i);
                }else {
                    // Checks run in a fixed order and stop at the first failure, showing one
                    // toast: needs text, pickup address, receiving address, time, then fee. So at
                    // most one problem is reported per tap.
                    if(StringUtils.StringIsEmpty(remarks_content.getText().toString())){
                        UIHepler.showToast(context,"请填写你的详细需求");
                        return;
                    }
                    if(senderAddressBean == null){
                        UIHepler.showToast(DeliveryActivity.this,"请选择取货地址");
                        return;
                    }
                    if(receiverAddressBean==null){
                        UIHepler.showToast(DeliveryActivity.this, "请选择收货地址");
                        return;
                    }
                    if(StringUtils.StringIsEmpty(deliveryTime.getText().toString())){
                        UIHepler.showToast(context,"请选择配送时间");
                        return;
                    };
                    // The shown time can be set while the fee request fails, so the fee is checked
                    // separately.
                    if(deliverFree == null){
                        UIHepler.showToast(context,"请获取配送费");
                        return;
                    }
                    Intent i = new Intent();
                    i.setClass(DeliveryActivity.this, LqConfirmActivity.class);
                    i.putExtra("confirmBean",buildConfirmBean());
                    i.putExtra("title", top_title.getText().toString());
                    i.putExtra("type", deliverType);
                    i.putExtra("subTitle",subTitle);

                    startActivity(i);
                }

            }
        });

    }
    /**
     * Snapshots the current inputs for the confirm screen. It is only reached after next_btn has
     * checked that deliverFree and both addresses are non-null. The needs text and the remarks are
     * trimmed, but the time string is copied as displayed.
     */
    private ConfirmBean buildConfirmBean(){
        ConfirmBean confirmBean = new ConfirmBean();
        confirmBean.content = remarks_content.getText().toString().trim();
        confirmBean.dateTime = deliveryTime.getText().toString();
        confirmBean.remarks = add_remarks.getText().toString().trim();
        confirmBean.userAddressBean = receiverAddressBean;
        confirmBean.money = deliverFree.deliverFee;
        // Concatenating with an empty string turns the numeric rate into its text form, for
        // example 1.5 becomes "1.5".
        confirmBean.rate = deliverFree.rate+"";
        confirmBean.userAddressBeanChoose = senderAddressBean;
        return confirmBean;
    }
    /**
     * 刷新配送费、距离和费率的显示
     */
    private void refreshDeliveryFeeView(){
        // A null fee hides both the fee and rate rows and clears the shown time. This is how an
        // address change forces the user through time selection and fee loading again.
        if(deliverFree != null){
            delivery_money.setText(""+deliverFree.deliverFee);
            // A distance of zero is shown as the unknown text rather than "0.0".
            if(deliverFree.deliverDistance != 0){
                BigDecimal bg = new BigDecimal(deliverFree.deliverDistance);
                // Rounds to two decimals half-up before display. For example a distance of 1.237
                // goes through setScale(2) to 1.24 and is shown as "1.24".
                float deliveryDistance = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                delivery_distance.setText(""+deliveryDistance);
            }
            else{
                delivery_distance.setText("未知");
            }

            ViewUtils.setVisible(delivery_money_layout);
            // The rate row appears only for a multiplier other than 1. A rate above 1, such as
            // 1.5, picks the price-raised message, and a rate below 1, such as 0.8, picks the
            // price-lowered one. Both messages include the rate.
            if(deliverFree.rate != 1){
                ViewUtils.setVisible(rate_layout);
                String rateP = deliverFree.rate > 1? "非常抱歉,配送费临时上调至"+deliverFree.rate+"倍,以满足迫切配送需求":"因此时配送需求量较小,配送费临时下调至"+deliverFree.rate+"倍";
                rate.setText(""+deliverFree.rate);
                rate_des.setText(rateP);
            }else {
                ViewUtils.setGone(rate_layout);
            }
        }else {
            ViewUtils.setGone(rate_layout);
            ViewUtils.setGone(delivery_money_layout);
            deliveryTime.setText("");
        }
    }
    /**
     * 加载配送时间
     */
    private void loadDeliveryTimes(){
        // Fetches the available delivery slots and opens a date/time picker with them. The chosen
        // slot comes back through onTimeSelected.
        showLoadingDialog();
        loadingDialog.setMessage("加载时间...");
        String url = ApiUrls.getDeliverTimesUrl ();
        RequestParams p = new RequestParams ();
        // uuid and utype fall back to empty strings when the preferences hold none.
        p.put("nmwType",deliverType);
        p.put("uuid", PreferenceHelper.getInstance(DeliveryActivity.this).getString("uuid", ""));
        p.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));



        // The parameters are serialized with toString and passed through ApiUrls.encodeParams
        // before posting, not sent as plain form fields.
        RestClient.post (this, url, ApiUrls.encodeParams(p.toString()), new BaseAsyncHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject (content);
                    // Only the code "0000" takes the data path. Any other code toasts the server's
                    // msg. A missing "code" or "msg" key throws JSONException, which the catch
                    // swallows.
                    if (json.getString ("code").equals("0000")) {
                        List<DeliverBean> deliverBeans = JacksonHelper.getObjects (json.getString ("data"), new TypeReference<List<DeliverBean>> () {
                        });
                        // A missing or empty slot list opens no picker and shows no message.
                        if(deliverBeans != null && deliverBeans.size()!=0){
                            // A LinkedHashMap keeps the dates in server order for the picker. A
                            // repeated deliverDate replaces that date's earlier time list.
                            HashMap<String,List<String>> times = new LinkedHashMap<String, List<String>>();
                            for(int i=0;i<deliverBeans.size();i++){
                                DeliverBean deliverBean = deliverBeans.get(i);
                                times.put(deliverBean.deliverDate,java.util.Arrays.asList(deliverBean.deliverTimeList));
                            }
                            // This activity is passed as the picker's listener, so the selection
                            // arrives in onTimeSelected.
                            CityPickerDialog pickerDialog = new CityPickerDialog(DeliveryActivity.this,times,DeliveryActivity.this);
                            pickerDialog.setTitle("配送时间");
                            pickerDialog.show();
                        }


                    } else {
                        String codeMsg = json.getString ("msg");
                        UIHepler.showToast(DeliveryActivity.this, codeMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                }

                // Placed after the try/catch so the loading dialog closes on both the success and
                // the parse-error path.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast (DeliveryActivity.this, error,"获取配送时间失败");
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a result code of 302 is handled. Any other code, including a cancelled pick, leaves
        // both addresses and the fee as they were.
        if(requestCode == RequestCodes.SENDER_ADDRESS && resultCode == 302){
            UserAddressBean _userAddressBean = (UserAddressBean) intent.getSerializableExtra("userAddressBean");
            // Choosing the receiving address again as the pickup address is rejected, and the
            // previous pickup address is kept.
            if(receiverAddressBean!=null && _userAddressBean.id.equals(receiverAddressBean.id)) {
                UIHepler.showToast(this, "请选择不同的地址");
                return;
            }
            senderAddressBean = _userAddressBean;
            addressChoose.setText(senderAddressBean.community);
            // The quoted fee depends on both addresses, so any address change drops it.
            // refreshDeliveryFeeView then also clears the chosen time.
            deliverFree = null;//clear
            refreshDeliveryFeeView();
        }else if (requestCode == RequestCodes.RECEIVER_ADDRESS && resultCode == 302) {
            UserAddressBean _userAddressBean = (UserAddressBean) intent.getSerializableExtra("userAddressBean");
            if(senderAddressBean!=null && _userAddressBean.id.equals(senderAddressBean.id)) {
                UIHepler.showToast(this, "请选择不同的地址");
                return;
            }
            this.receiverAddressBean = _userAddressBean;
            address.setText(receiverAddressBean.community);
            deliverFree = null;//clear
            refreshDeliveryFeeView();


        }
    }
    /**
     * Requests a fee quote for the given time and the current addresses, then redraws the fee
     * views whatever the outcome. The caller must make sure receiverAddressBean is set, because
     * its fields are read directly.
     */
    private void loadDeliveryFee(String deliverTime){
        showLoadingDialog();
        loadingDialog.setMessage("获取配送费用...");
        String url = ApiUrls.getDeliverFeeUrl ();
        RequestParams p = new RequestParams ();
        p.put("uuid", PreferenceHelper.getInstance(DeliveryActivity.this).getString("uuid", ""));
        p.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        p.put("nmwType",deliverType);
        p.put("coordtype", ServiceTypes.COORD_TYPE);
        p.put("deliverTime", deliverTime);
        p.put("receiverAddress",receiverAddressBean.address);
        p.put("receiverLatitude",receiverAddressBean.lat);
        p.put("receiverLongitude",receiverAddressBean.lon);
        // Pickup fields are sent only when a pickup address has been chosen, so a quote can be
        // requested with the receiving address alone.
        if(senderAddressBean!=null) {
            p.put("senderAddress", senderAddressBean.address);
            p.put("senderLatitude", senderAddressBean.lat);
            p.put("senderLongitude", senderAddressBean.lon);
        }
        RestClient.post (this, url, ApiUrls.encodeParams(p.toString()), new BaseAsyncHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject (content);
                    if (json.getString ("code").equals("0000")) {
                        String backjs = json.getString("data");
                        deliverFree = JacksonHelper.getObject(backjs,new TypeReference<DeliverFree>() {} );
                        // A null parse result shows a toast and leaves deliverFree null, so the
                        // redraw below hides the fee rows and clears the time.
                        if (deliverFree == null) UIHepler.showToast(DeliveryActivity.this, "获取配送费失败");

                    } else {
                        // A server-side rejection clears any earlier quote so next_btn cannot
                        // submit a stale fee.
                        deliverFree = null;
                        String codeMsg = json.getString ("msg");
                        UIHepler.showToast(DeliveryActivity.this, codeMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                }
                // The redraw runs after the try/catch, so the fee views are updated even when
                // parsing threw.
                dismissLoadingDialog();
                refreshDeliveryFeeView();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast (DeliveryActivity.this, error, "获取配送费失败");
                dismissLoadingDialog();
                // A network failure clears the quote and the shown time, the same as a rejection.
                deliverFree = null;
                refreshDeliveryFeeView();
            }
        });
    }
    @Override
    public void readIntentExtras() {
        // Either extra is null when the launching intent omits it, and deliverType is then sent as
        // is to both requests.
        subTitle = getIntent().getStringExtra("subTitle");
        deliverType = getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Must run after the content view is set, because every required view lookup fails if its
        // id is absent from the current layout.
        ButterKnife.bind(this);

    }

    @Override
    public void onTimeSelected(String selectDate, String selectTime) {
        // Joins the picked date and time with a single space. The same string is both shown on
        // screen and sent as deliverTime in the fee request.
        String deliverTime = selectDate + " " + selectTime;
        deliveryTime.setText(deliverTime);
        loadDeliveryFee(deliverTime);
    }

    /**
     * Required by CityPickerDialog.CityPickerListener. Only onTimeSelected acts on a selection
     * here.
     */
    @Override
    public void onDaySelected(String date, int timeIndex) {

    }

    /**
     * Also required by the listener interface, and likewise does nothing on this screen.
     */
    @Override
    public void onAreaSelected(String date, String startTime, String endTime) {

    }
}
