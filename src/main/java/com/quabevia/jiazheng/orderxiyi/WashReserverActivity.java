/*
 * Laundry pickup reservation screen. loadReserveInfo fetches the booking options from the server
 * and fills in the price link, the order tip, the date and time picker and a prefilled pickup
 * address. The user may replace the address through the address list screen and pick a time
 * through the picker. submitOrder then posts the address id, time and remarks and, on success,
 * opens the order detail page and closes this screen. userAddress, dateTimePicker, priceUrl and
 * orderTip are shared state, written by the load response or by user choices and read later by the
 * click handlers, so any action taken before the load succeeds finds them still null.
 */
package com.quabevia.jiazheng.orderxiyi;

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

import config.RequestCodes;
import config.ApiUrls;

import dialog.CityPickerDialog;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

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
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.beans.DateOrderBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderxiyi.beans.OrderTipBean;
import com.quabevia.jiazheng.orderxiyi.beans.WashRecBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/*****
 *
 * 洗衣预约页面
 */
public class WashReserverActivity extends BaseActivity implements CityPickerDialog.CityPickerListener  {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate and must match an id in the
     * layout; each is null until that call.
     */
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.see_prices)
    TextView seePrices;
    @Bind(R.id.wash_name)
    TextView washName;
    @Bind(R.id.wash_mobile)
    TextView washMobile;
    @Bind(R.id.wash_address)
    TextView washAddress;
    /**
     * Shows the chosen day and time. submitOrder reads its text back as the pickup time, so its
     * format must stay the one onTimeSelected writes.
     */
    @Bind(R.id.wash_date_time)
    TextView washDateTime;
    /**
     * Read once at submit time and sent as the order comment.
     */
    @Bind(R.id.wash_remarks)
    EditText washRemarks;
    @Bind(R.id.wash_des)
    TextView washDes;
    @Bind(R.id.wash_address_layout)
    LinearLayout washAddressLayout;
    @Bind(R.id.wash_address_info_layout)
    LinearLayout washAddressInfoLayout;
    /**
     * Hint shown while no address is chosen; it is hidden, and the info layout is shown, once an
     * address is filled in.
     */
    @Bind(R.id.wash_address_hint)
    TextView washAddressHint;
    @Bind(R.id.next_btn)
    Button nextBtn;

    /**
     * Shown only while an order submission is in flight and dismissed by both response paths.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until the load response supplies a recent address or the address screen returns
     * one. submitOrder refuses to send while it is null.
     */
    private UserAddressBean userAddress;//选取的取件地址
    /**
     * Kept as a field because the click listener on washDes reads its h5Url when the tip is
     * clicked, not when the listener is set.
     */
    private OrderTipBean orderTip;
    /**
     * Created only when the load response has at least one date. While it is null, tapping the
     * time field reloads the info instead of opening a picker.
     */
    private CityPickerDialog dateTimePicker;

    /**
     * Null until loadReserveInfo succeeds. The price link passes it unchanged to the web page.
     */
    private String priceUrl;//收费标准说明的url


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_wash_reserver);
    }

    /**
     * Built once, then reused for every submission.
     */
    @Override
    public void initProgressDialog() {
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("正在下单...");
    }

    /**
     * The screen's data comes entirely from the reservation info request.
     */
    @Override
    public void initData() {
        loadReserveInfo();
    }



    /**
     * Checks, in order, that an address and then a time are chosen, stopping with a toast at the
     * first gap, then posts the order. Example: a time field of "day 09:30" is sent as
     * pickupDatetime "day 09:30:00".
     */
    private void submitOrder(){
        if(userAddress==null){
            UIHepler.showToast(this,"请选择取件地址");
            return;
        }
        String pickupDatatime=StringUtils.getString(washDateTime.getText().toString());
        if(StringUtils.StringIsEmpty(pickupDatatime)){
            UIHepler.showToast(this,"请选择时间");
            return;
        }
        progressDialog.show();
        String remark=StringUtils.getString(washRemarks.getText().toString());
        String url= ApiUrls.getWashOrderUrl();

        RequestParams requestParams=new RequestParams();
        // Identity values come from preferences and default to empty strings when unset.
        requestParams.put("uuid", PreferenceHelper  .getInstance(this).getString("uuid",""));
        requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
        //        pickupDatatime：取件时间，补上秒
        requestParams.put("pickupDatetime",pickupDatatime+":00");
        // Only the address id is sent, not the displayed address text.
        requestParams.put("addrId",userAddress.id);
        requestParams.put("comment",remark);
        requestParams.put("versionCode", 487);
        // The whole parameter string is passed through ApiUrls.encodeParams before posting.
        RestClient.post(WashReserverActivity.this,url, ApiUrls.encodeParams(requestParams.toString()),new BaseAsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String response) {
                try{
                    JSONObject resultJson=new JSONObject(response);
                    // Only a code of "0000" counts as success. Any other code shows the server's
                    // msg and leaves the screen open so the user can retry.
                    if(resultJson.getString("code").equals("0000")){
                        UIHepler.showToast(WashReserverActivity.this,resultJson.getString("msg"));
                        Intent intent=new Intent();
                        // data arrives as a JSON string and is parsed a second time to reach
                        // orderSn.
                        JSONObject data=new JSONObject(resultJson.getString("data"));
                        intent.putExtra("orderSn",data.getString("orderSn"));
                        intent.setClass(WashReserverActivity.this,WashDetailActivity.class);
                        startActivity(intent);
                        // finish only schedules the closing, so the steps below still run.
                        WashReserverActivity.this.finish();

                        //预约成功，进入订单详情，然后finish
                        IndexActivity indexActivity= (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                        // The index activity may not be alive, so the tab switch is skipped when
                        // it is absent.
                        if (indexActivity!=null){
                            //首页底部切换tab
                            indexActivity.switchTab(1);
                        }


                        //关闭Web
                        CommonUtils.finishActivity(WebViewActivity.class);
                    }else{
                        UIHepler.showToast(WashReserverActivity.this,resultJson.getString("msg"));
                    }

                }catch (Exception ex){
                    // A malformed response is only logged; execution falls through so the dialog
                    // below is still dismissed.
                    ex.printStackTrace();
                }

                // Reached on every successful HTTP response, whether or not parsing failed.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String content) {
                // A network failure keeps the screen and its inputs as they were.
                UIHepler.showHttpToast(WashReserverActivity.this,e,"提交失败");
                progressDialog.dismiss();
            }
        });
    }

    /****
     *查询预约信息列表
     */
    private void loadReserveInfo(){
        showLoading();

        String url=ApiUrls.getWashReserveInfoUrl();
        RequestParams requestParams=new RequestParams();
        requestParams.put("uuid",PreferenceHelper.getInstance(this).getString("uuid",""));
        requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
        // Asks for a fixed first page with a page size of one.
        requestParams.put("pageNo","1");
        requestParams.put("pageSize","1");
        RestClient.post(this, url,ApiUrls.encodeParams(requestParams.toString()),new BaseAsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String response) {
                try{
                    JSONObject result=new JSONObject(response);
                    if(result.getString("code").equals("0000")){
                        String data=result.getString("data");
                        JSONObject dataObject=new JSONObject(data);
                        // Each field is read with getString, so a missing key throws and skips
                        // every later step in this block, including the address prefill.
                        String dateList=dataObject.getString("dateTimeList");
                        priceUrl = dataObject.getString("priceUrl");//获取收费单价说明的url
                        String seePricesString=dataObject.getString("serviceIntroduce");//查看收费标准按钮上的文字说明
                        seePrices.setText(seePricesString);
                        // The price link is shown only when the server sends non-empty text.
                        ViewUtils.setVisible(seePrices,!StringUtils.StringIsEmpty(seePricesString));

                        List<DateOrderBean> dateOrderList=JacksonHelper.getObjects(dateList, new TypeReference<List<DateOrderBean>>() {});
                        // With no dates the picker is left as it was, so a first load without
                        // dates leaves it null.
                        if(dateOrderList!=null&&dateOrderList.size()!=0){
                            // LinkedHashMap keeps the server's day order. A repeated day replaces
                            // the earlier time list but keeps its first position.
                            Map<String,String[]> timeListMap = new LinkedHashMap<String,String[]>();
                            for (int i = 0; i < dateOrderList.size(); i++) {
                                DateOrderBean dateOrder = dateOrderList.get(i);
                                timeListMap.put(dateOrder.day, dateOrder.timeList);
                            }
                            // The cast succeeds because LinkedHashMap extends HashMap, and the map
                            // keeps its insertion order.
                            dateTimePicker = new CityPickerDialog(WashReserverActivity.this, (HashMap<String, String[]>) timeListMap, WashReserverActivity.this);
                            dateTimePicker.setTitle("预约时间");
                        }

                        String orderTipsString=dataObject.getString("orderTips");
                        orderTip= JacksonHelper.getObject(orderTipsString, new TypeReference<OrderTipBean>() {});
                        if(orderTip!=null){
                            washDes.setText(orderTip.content);

                            // The tip becomes tappable only when canClick is true; otherwise it
                            // stays plain text.
                            if(orderTip.canClick){
                                washDes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonUtils.openWebView(WashReserverActivity.this,orderTip.h5Url);
                                    }
                                });
                            }

                        }

                        String washRecListString=dataObject.getString("washRecList");
                        List<WashRecBean> washRecList=JacksonHelper.getObjects(washRecListString, new TypeReference<List<WashRecBean>>(){});
                        // Only the first recent record is used to prefill the address, so a
                        // returning user can submit without choosing one.
                        if(washRecList!=null&&washRecList.size()!=0){
                            WashRecBean washRecBean=washRecList.get(0);
                            // Builds a fresh bean and copies addr into community. Unlike an
                            // address returned from the list screen, no floor or house number is
                            // appended.
                            userAddress=new UserAddressBean();
                            userAddress.community=washRecBean.addr;
                            userAddress.mobile=washRecBean.mobile;
                            userAddress.contacts=washRecBean.contacts;
                            userAddress.id=washRecBean.addrId;

                            washAddress.setText(userAddress.community);
                            washName.setText(userAddress.contacts);
                            washMobile.setText(userAddress.mobile);
                            ViewUtils.setGone(washAddressHint);
                            ViewUtils.setVisible(washAddressInfoLayout);
                        }
                    }else{
                        UIHepler.showToast(WashReserverActivity.this,result.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs after success and after a caught parse error alike.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable e, String content) {
                UIHepler.showHttpToast(WashReserverActivity.this,e,"加载失败");
                hideLoading();
            }
        });
    }
    @Override
    public void bindListeners() {

        // submitOrder validates first, so an early tap only shows a toast.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        seePrices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // priceUrl is null if the info load has not yet succeeded.
                intent.putExtra("url",priceUrl);
                intent.setClass(WashReserverActivity.this,WebViewActivity.class);
                startActivity(intent);
            }
        });

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /***
         *
         * 选择地址
         */
        washAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from a boolean preference that defaults to false, so an
                // unset flag sends the user to the login screen.
                boolean isLogined=PreferenceHelper.getInstance(WashReserverActivity.this).getBoolean("loign",false);
                if(!isLogined){
                    Intent intent=new Intent();
                    intent.setClass(WashReserverActivity.this,LoginSmsActivity.class);
                    startActivity(intent);
                }else{
                    Intent addressIntent=new Intent();
                    // These extras open the address list for a reservation. Its answer comes back
                    // through onActivityResult under CHOOSE_ADDRESS.
                    addressIntent.putExtra("reserve",true);
                    addressIntent.putExtra("checkAddress",false);
                    addressIntent.setClass(WashReserverActivity.this,OftenUseAddressActivity.class);
                    startActivityForResult(addressIntent,RequestCodes.CHOOSE_ADDRESS);
                }
            }
        });

        /****
         * 选择预约时间
         */
        washDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed or dateless load leaves the picker null, so the tap retries the load
                // instead.
                if (dateTimePicker != null) {
                    dateTimePicker.show();
                } else {
                    loadReserveInfo();

                }
            }
        });

    }

    @Override
    public void initExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the address request with result code 302. Any other result leaves the
        // current address unchanged.
        if(requestCode==RequestCodes.CHOOSE_ADDRESS&&resultCode==302){
            userAddress= (UserAddressBean) data.getSerializableExtra("userAddressBean");
            // Shows the community followed directly by the floor and house number, with no
            // separator.
            washAddress.setText(userAddress.community + userAddress.floor_house_number);
            washName.setText(userAddress.contacts);
            washMobile.setText(userAddress.mobile);
            ViewUtils.setGone(washAddressHint);
            ViewUtils.setVisible(washAddressInfoLayout);
        }
    }

    @Override
    public void onDaySelected(String day, int position) {

    }

    @Override
    public void onTimeSelected(String day, String time) {
        // Joins the day and time with one space, the exact format submitOrder extends with
        // seconds.
        String dt= day + " " + time;
        washDateTime.setText(dt);
    }

    @Override
    public void onAreaSelected(String day, String time, String minCountDown) {

    }
}
