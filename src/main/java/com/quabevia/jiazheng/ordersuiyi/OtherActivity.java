/*
 * Screen for placing a free-form order: the user picks a service address, a delivery time and
 * optionally a coupon, types a request and a remark, and sets a tip with a seek bar before
 * submitting. Address and coupon arrive through onActivityResult. Delivery times are fetched from
 * the server and offered in a ChooseTimeDialog, whose callSencond callback writes the chosen time
 * and then requests the delivery fee. setMoney combines that fee, kept in deliverFree, with the
 * tip in tipFee to form the shown total. Each request posts the stored uuid and utype plus nmwType
 * from the launching intent, and treats a JSON code of "0000" as success.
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
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverBean;
import com.quabevia.jiazheng.ordersuiyi.beans.DeliverFree;
import com.quabevia.jiazheng.ordersuiyi.pay.LinQuPayActivity;
import com.quabevia.jiazheng.utils.NiujiaUtils;
import com.quabevia.jiazheng.utils.XmlDB;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * Implements ChooseTimeDialog.CallBack so the time dialog built in getDeliverTime can hand the
 * picked date and slot back to this activity.
 */
public class OtherActivity extends BaseActivity implements ChooseTimeDialog.CallBack{

    @Bind(R.id.back_textview)      TextView backTextview;
    @Bind(R.id.remarks_content)    EditText remarksContent;
    @Bind(R.id.address)            TextView address;
    @Bind(R.id.address_layout)     RelativeLayout addressLayout;
    @Bind(R.id.date_time)          TextView dateTime;
    @Bind(R.id.date_time_layout)   RelativeLayout dateTimeLayout;
    @Bind(R.id.coupon)             TextView coupon;
    @Bind(R.id.coupon_layout)      RelativeLayout couponLayout;
    @Bind(R.id.money)              TextView money;
    @Bind(R.id.seek_bar_tv)        TextView seek_bar_tv;
    /**
     * Its progress is the tip amount; the change listener copies it into tipFee and both labels.
     */
    @Bind(R.id.seek_bar)           SeekBar ma_seekBar;
    @Bind(R.id.next_btn)           Button  nextBtn;
    @Bind(R.id.delivery_money)     TextView delivery_money;
    @Bind(R.id.seek_bar_value)     TextView  seek_bar_value;

    /**
     * Sent as the order's comment, trimmed. remarksContent, by contrast, is sent as orderItem and
     * must be non-empty before submitting.
     */
    @Bind(R.id.add_remarks)        EditText add_remarks;
    /**
     * Its left padding is moved to the seek bar thumb's left edge so the tip label inside it
     * tracks the thumb.
     */
    @Bind(R.id.fram_layout)        FrameLayout fram_layout;

    /**
     * Starts at 5 and is pushed into the seek bar in initData; afterwards it only changes through
     * onProgressChanged and is posted as tipFee on commit.
     */
    private int tipFee = 5;
    /**
     * Null until getDeliverFree succeeds. While null, setMoney hides the total, so no price is
     * shown before a time is chosen.
     */
    private DeliverFree deliverFree;
    /**
     * Set only by the address result in onActivityResult. The time, coupon and submit handlers
     * refuse to proceed while it is null, because getDeliverFree and commit read its fields
     * directly.
     */
    private UserAddressBean userAddressBean;
    /**
     * Taken from the "type" intent extra and sent as nmwType with every request; it is null if the
     * extra is absent.
     */
    private String nmwType;
    private ProgressDialog progressDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_suiyi_other);
    }

    @Override
    public void initView() {
        // Shown only by commit and dismissed in both of its callbacks, so it must exist before the
        // first submit.
        progressDialog =new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
    }

    @Override
    public void initData() {
        // At this point deliverFree is still null, so setMoney hides the total. setProgress then
        // moves the bar to the initial tip of 5.
        setMoney();
        ma_seekBar.setProgress(tipFee);
    }

    @Override
    public void initListener() {

        // Runs on every layout pass and is never removed, so the label is re-aligned whenever
        // layout changes, including the first pass where thumb bounds become known.
        ma_seekBar.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 获取seekbar上滑块的引用
                        Drawable drawable = ma_seekBar.getThumb();
                        // The thumb drawable's bounds are in the seek bar's coordinate space;
                        // their left edge is reused as the padding offset for the label container.
                        Rect rect = drawable.getBounds(); // 获取seekbar上滑块的具体位置坐标
                        // 设置跟随seekbar滑块的view，单位是像素
                        fram_layout.setPadding(rect.left, 0, 0, 0);
                        seek_bar_tv.setText("小费" + ma_seekBar.getProgress() + "元");
                        seek_bar_value.setText(""+ma_seekBar.getProgress());
                    }
                });

        // Fires for user drags and programmatic setProgress alike, so the initial tip of 5 from
        // initData also goes through here if this listener is attached by then.
        ma_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 获取seekbar上滑块的引用
                Drawable drawable = ma_seekBar.getThumb();
                Rect rect = drawable.getBounds(); // 获取seekbar上滑块的具体位置坐标
                // 设置跟随seekbar滑块的view，单位是像素
                fram_layout.setPadding(rect.left, 0, 0, 0);
                try {
                    // tipFee must be updated before setMoney so the total uses the new value. For
                    // example, dragging to 8 with a delivery fee already loaded shows that fee
                    // plus 8.
                    tipFee =progress;
                    seek_bar_tv.setText("小费"+progress+"元");
                    setMoney();
                    seek_bar_value.setText(""+progress);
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
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored boolean under key "loign", defaulting to false, so a device
                // with no stored value is sent to LoginSmsActivity instead of the address list.
                boolean loginFlag=XmlDB.getInstance(OtherActivity.this).getKeyBooleanValue("loign", false);
                if(!loginFlag){
                    Intent intent=new Intent();
                    intent.setClass(OtherActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("reserve",true);
                    intent.putExtra("checkAddress",false);
                    intent.setClass(OtherActivity.this, OftenUseAddressActivity.class);
                    // The chosen address only comes back if the address screen finishes with
                    // result code 302; see onActivityResult.
                    startActivityForResult(intent,IntentCode.RESPONSE_ADDRESS);
                }
            }
        });
        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address must be known first, because picking a time triggers getDeliverFree,
                // which posts the address and its coordinates.
                if(userAddressBean==null){
                    UIHepler.showToast(context,"请选择服务地址");
                }else {
                    getDeliverTime();
                }
            }
        });
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userAddressBean==null){
                    UIHepler.showToast(OtherActivity.this, "请选择服务地址");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(OtherActivity.this, MyCouponActivity.class);
                    intent.putExtra("reserve", true);
                    // Request code 600 is paired with result code 601 in onActivityResult; other
                    // result codes leave the coupon line unchanged.
                    startActivityForResult(intent, 600);
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: address, then request text, then delivery time. Only
                // the first failing one shows a toast, and commit runs only when all pass.
                if(userAddressBean==null){
                    UIHepler.showToast(OtherActivity.this, "请选择服务地址");
                }else {
                    String goodsName_s = remarksContent.getText().toString();
                    if (StringUtils.StringIsEmpty(goodsName_s)) {
                        UIHepler.showToast(context, "请填写你的需求");
                    } else {
                        // dateTime is filled only by callSencond, so an empty label means no time
                        // has been picked from the dialog.
                        String deliverTime =dateTime.getText().toString();
                        if (StringUtils.StringIsEmpty(deliverTime)) {
                            UIHepler.showToast(context, "请选择配送时间");
                        } else {
                            commit();
                        }
                    }
                }
            }
        });
    }
    /**
     * Shows the total only once a delivery fee has been fetched; otherwise the label is removed
     * from layout.
     */
    private void setMoney(){
        if (deliverFree!= null){
            ViewUtils.setVisible(delivery_money);
            // The parentheses make the fee and tip combine before the "￥ " prefix is joined.
            delivery_money.setText("￥ "+(deliverFree.deliverFee+tipFee));
        }else{
            ViewUtils.setGone(delivery_money);
        }
    }
    /**
     * Assumes userAddressBean is non-null and progressDialog exists; the submit handler guarantees
     * the first, and initView creates the second.
     */
    public void commit(){
        progressDialog.show();
        String url= JiaZhengApi.getCreateOrder();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", XmlDB.getInstance(this).getKeyString("uuid",""));
        requestParams.put("utype", XmlDB.getInstance(this).getKeyString("utype",""));
        requestParams.put("nmwType", nmwType);
        requestParams.put("coordtype", Constant.COORDTYPE);
        requestParams.put("receiverName", userAddressBean.contacts);
        requestParams.put("receiverPhone", userAddressBean.mobile);
        requestParams.put("receiverAddress", userAddressBean.address);
        requestParams.put("receiverLatitude",userAddressBean.lat);
        requestParams.put("receiverLongitude", userAddressBean.lon);
        requestParams.put("tipFee", tipFee);
        requestParams.put("comment", add_remarks.getText().toString().trim());
        requestParams.put("deliverTime", dateTime.getText().toString());
        requestParams.put("orderItem",remarksContent.getText().toString());
        // The parameters are serialised with toString and wrapped by setNMWRequestParams before
        // posting; getDeliverTime and getDeliverFree send theirs the same way.
        RestClient.post(this, url, JiaZhengApi.setNMWRequestParams(requestParams.toString()),
                new BaseAsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object=new JSONObject(content);
                    // On success, the returned data is used as the order id for the payment
                    // screen. SuiyiActivity is closed through the app manager and this screen
                    // finishes, so back navigation skips both.
                    if (object.getString("code").equals("0000")) {
                        String msg = object.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);
                        NiujiaUtils.finishActivityByAppManager(SuiyiActivity.class);
                        Intent intent=new Intent();
                        intent.putExtra("order_id", object.getString("data"));
                        intent.setClass(OtherActivity.this, LinQuPayActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Placed after the try block so the dialog is dismissed even when parsing fails or
                // the code is not "0000".
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                progressDialog.dismiss();
                UIHepler.showHttpToast(OtherActivity.this, throwable, "提交订单失败");
            }
        });
    }
    /**
     * Shares the running progress indicator from BaseActivity with getDeliverFree. Every path
     * through onSuccess and onFailure closes it.
     */
    private void getDeliverTime(){
        showRunnProgressDialog();
        loadingProgressBar.setText("加载时间...");
        String url= JiaZhengApi.getDelivertime();
        RequestParams requestParams = new RequestParams();
        requestParams.put("nmwType", nmwType);
        requestParams.put("uuid", XmlDB.getInstance(this).getKeyString("uuid",""));
        requestParams.put("utype", XmlDB.getInstance(this).getKeyString("utype",""));
        RestClient.post(this , url, JiaZhengApi.setNMWRequestParams(requestParams.toString()),
                new BaseAsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object=new JSONObject(content);
                    if (object.getString("code").equals("0000")) {
                        String result = object.getString("data");
                        List<DeliverBean> deliverBeens = JacksonHelper.getObjects(result,
                                new TypeReference<List<DeliverBean>>() {
                                });
                        // An empty or missing list opens no dialog and shows no message; only the
                        // progress indicator is closed.
                        if (deliverBeens == null || deliverBeens.size() == 0) {
                        } else {
                            HashMap<String, String[]> maps = new HashMap<String, String[]>();
                            for (int j = 0; j < deliverBeens.size(); j++) {
                                DeliverBean deliverBean = deliverBeens.get(j);
                                // Keys are delivery dates, so if two entries share a date the
                                // later one's time list replaces the earlier.
                                maps.put(deliverBean.deliverDate, deliverBean.deliverTimeList);
                            }
                            // This activity is passed as the callback, so the user's pick arrives
                            // in callSencond.
                            ChooseTimeDialog dialog = new ChooseTimeDialog(OtherActivity.this, maps, OtherActivity.this);
                            dialog.setTitle("配送时间");
                            dialog.show();
                        }
                    }else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                UIHepler.showHttpToast(OtherActivity.this, throwable, "获取配送时间失败");
                closeRunnProgressDialog();
            }
        });
    }
    /**
     * Called only from callSencond with the combined date and slot string, and posts the address
     * fields, so userAddressBean must already be set.
     */
    private void getDeliverFree(String deliverTime){
        showRunnProgressDialog();
        loadingProgressBar.setText("获取配送费用...");
        String url= JiaZhengApi.getDeliverfee();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", XmlDB.getInstance(this).getKeyString("uuid",""));
        requestParams.put("utype", XmlDB.getInstance(this).getKeyString("utype",""));
        requestParams.put("nmwType", nmwType);
        requestParams.put("coordtype", Constant.COORDTYPE);
        requestParams.put("deliverTime", deliverTime);
        requestParams.put("receiverAddress", userAddressBean.address);
        requestParams.put("receiverLatitude",userAddressBean.lat);
        requestParams.put("receiverLongitude", userAddressBean.lon);
        RestClient.post(this, url, JiaZhengApi.setNMWRequestParams(requestParams.toString()),
                new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object=new JSONObject(content);
                    if (object.getString("code").equals("0000")) {
                        String result = object.getString("data");
                        // The parsed result replaces any earlier fee, so picking a new time
                        // refreshes the total.
                        deliverFree = (DeliverFree) JacksonHelper.getObject(result,
                                new TypeReference<DeliverFree>() {
                                });
                        // A null parse result leaves deliverFree null and the total stays hidden,
                        // since setMoney is not called.
                        if (deliverFree != null) {
                            setMoney();
                        }
                    }else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(OtherActivity.this, msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                UIHepler.showHttpToast(OtherActivity.this, throwable, "获取配送费用失败");
                closeRunnProgressDialog();
            }
        });
    }

    @Override
    public void initIntent() {
        nmwType=getIntent().getStringExtra("type");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch requires both the request code and a specific result code, so a cancelled or
        // differently ended screen changes nothing.
        if (requestCode==IntentCode.RESPONSE_ADDRESS&&resultCode==302){
            // Only the community name is displayed, but the whole bean is kept for later requests.
            userAddressBean=(UserAddressBean)data.getSerializableExtra("userAddressBean");
            address.setText(userAddressBean.community);
        }else if ( requestCode == 600 && resultCode == 601) {
            coupon_id = data.getStringExtra("coupon_id");
            // The "discountprice" extra must parse as an int; the value is kept in discount_money
            // and shown in the coupon label.
            discount_money = Integer.parseInt(data.getStringExtra("discountprice"));
            String value = "使用优惠券(-"+discount_money+"元)";
            SpannableString spannableString = new SpannableString(value);
            // The red span runs from index 6, the "-" after the six-character prefix "使用优惠券(", up
            // to but not including the final ")". For a discount of 10 the text "使用优惠券(-10元)" has
            // length 11, so the span covers indices 6 to 10, "-10元".
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 6, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            coupon.setText(spannableString);
        }
    }

    private String coupon_id;
    private int discount_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding resolves ids in the activity's current content view, so it needs the layout set
        // before it runs; it runs here after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Left empty: only the two-level date and time pick is used here.
     */
    @Override
    public void callFirst(String first) {

    }

    @Override
    public void callSencond(String first, String second) {
        // Joins date and slot with a single space, e.g. date D and slot S give "D S". The same
        // string is shown and sent as deliverTime when fetching the fee and when submitting.
        String deliverTime=first+" "+second;
        dateTime.setText(deliverTime);
        getDeliverFree(deliverTime);
    }

    /**
     * Left empty, like callFirst.
     */
    @Override
    public void callThrid(String first, String second, String third) {

    }
}
