/*
 * Shows a summary of a delivery order prepared on an earlier screen, lets the user edit the
 * receiver contact and, for send orders, the sender contact, lets the user pick a coupon, and then
 * submits the order. readIntentData takes the ConfirmBean, order type and subtitle from the
 * Intent. initData copies them into the bound views and into receiverAddress and senderAddress,
 * which later edits and contact picks overwrite. The next button validates the contact fields and
 * calls submitOrder, which posts the order and, on success, opens LinQuPayActivity with the
 * returned order number. onActivityResult routes coupon and contact-picker results back into the
 * same shared fields.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.CommonUtils;

import app.util.PreferenceHelper;

import config.ApiUrls;

import config.ServiceTypes;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderpaotui.beans.ConfirmBean;
import com.quabevia.jiazheng.orderpaotui.beans.DeliverOrderBean;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LqConfirmActivity extends BaseActivity {

	@Bind(R.id.back_textview)
	TextView backTextview;
	@Bind(R.id.top_title)
	TextView topTitle;
	@Bind(R.id.remarks_content)
	TextView remarksContent;
	@Bind(R.id.address_choose)
	TextView addressChoose;
	@Bind(R.id.line_choose)
	View lineChoose;
	@Bind(R.id.top_layout)
	RelativeLayout top_layout;
	@Bind(R.id.name_choose)
	EditText nameChoose;
	@Bind(R.id.mobile_choose)
	EditText mobileChoose;
    @Bind(R.id.name_layout_choose)
    LinearLayout nameLayoutChoose;
    @Bind(R.id.address_choose_layout)
    LinearLayout addressChooseLayout;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.date_time)
    TextView dateTime;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @Bind(R.id.money)
    TextView money;
	@Bind(R.id.add_remarks)
    TextView addRemarks;
    @Bind(R.id.next_btn)
    Button nextBtn;
	@Bind(R.id.address_image_choose)
	ImageView address_image_choose;
	@Bind(R.id.add_remarks_layout)
	RelativeLayout add_remarks_layout;
    @Bind(R.id.mail_list_choose)
    ImageView mail_list_choose;
    @Bind(R.id.mail_list)
    ImageView mail_list;
    @Bind(R.id.coupon_des)
    TextView coupon_des;
    @Bind(R.id.s_money)
    TextView s_money;
    @Bind(R.id.sub_title)
    TextView sub_title;
    @Bind(R.id.coupon_cancel_endimage_cancel)
    ImageView coupon_cancel_endimage_cancel;
    @Bind(R.id.coupon_end_image)
    ImageView coupon_end_image;
	/**
	 * Must arrive in the Intent extra confirmBean with userAddressBean set, because initData reads
	 * both directly.
	 */
	private ConfirmBean confirmBean;
	private String orderType;
	/**
	 * receiverAddress always comes from confirmBean. senderAddress may be null, which leaves the
	 * sender section unfilled and leaves out the sender parameters in submitOrder.
	 */
	private UserAddressBean senderAddress,receiverAddress;
	/**
	 * orderSn is sent unchanged in submitOrder and then replaced by the number the server returns.
	 */
	private String orderSn,subTitle;

    /**
     * These request codes tell onActivityResult which contact picker returned. The coupon screen
     * uses the separate code 600.
     */
    private int requestPickSender=100;
    private int requestPickReceiver=101;
    /**
     * couponId stays null until a coupon is chosen and becomes an empty string when cleared.
     * discountPrice is a whole-number amount that updateCouponPrice subtracts from
     * confirmBean.money.
     */
    private String couponId;
    private int discountPrice;
    private ProgressDialog progressDialog;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_linqu_confirm);
    }

    @Override
    public void initViews() {
        // Created once here and shown by submitOrder; both response callbacks dismiss it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
        // Moves focus to the top layout so that no EditText starts focused.
        top_layout.setFocusable(true);
        top_layout.setFocusableInTouchMode(true);
        top_layout.requestFocus();
    }

    @Override
    public void initData() {
        ViewUtils.isEmpotyHide(sub_title,sub_title,subTitle);
        // Depends on readIntentData having already filled confirmBean and orderType.
        remarksContent.setText(confirmBean.content);
        receiverAddress=confirmBean.userAddressBean;
        address.setText(receiverAddress.community);
        name.setText(receiverAddress.contacts);
        mobile.setText(receiverAddress.mobile);
        senderAddress=confirmBean.userAddressBeanChoose;
        // The sender section is filled only when confirmBean carries a sender address. For order
        // types other than TYPE_RECEIVE and TYPE_SEND, only the layout and the community text are
        // set.
        if (senderAddress!=null){
            ViewUtils.setVisible(addressChooseLayout);
            addressChoose.setText(senderAddress.community);
            //收货
            if (ServiceTypes.TYPE_RECEIVE.equals(orderType)){
                // Receive orders show the sender community but hide the divider and leave the
                // sender name and phone row untouched.
                ViewUtils.setGone(lineChoose);
                address_image_choose.setImageResource(R.drawable.taking_icon_gou);
            }else if (ServiceTypes.TYPE_SEND.equals(orderType)) {//发货
				address_image_choose.setImageResource(R.drawable.taking_icon_fa);
                // Only send orders expose editable sender name and phone fields, prefilled from
                // senderAddress, and the next button validates these too.
                ViewUtils.setVisible(nameLayoutChoose);
                nameChoose.setText(senderAddress.contacts);
                mobileChoose.setText(senderAddress.mobile);
            }
        }
		// Empty remarks hide the whole remarks row, but the text is still set below.
		if (StringUtils.StringIsEmpty(confirmBean.remarks)){
			ViewUtils.setGone(add_remarks_layout);
		}
        addRemarks.setText(confirmBean.remarks);
        dateTime.setText(confirmBean.dateTime);
        // Both totals start at the undiscounted amount, and updateCouponPrice later recomputes
        // s_money.
        money.setText("￥"+confirmBean.money);
        s_money.setText("￥"+confirmBean.money);
    }

    @Override
    public void setListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the coupon list with request code 600 and passes the order total as a string.
        // onActivityResult reads the chosen coupon when the list returns result code 601.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(LqConfirmActivity.this, MyCouponActivity.class);
                intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE_DELIVERY);
                intent.putExtra("coupon_type", ServiceTypes.COUPON_TYPE_DELIVERY);
                intent.putExtra("reserve",true);
                intent.putExtra("order_money",""+confirmBean.money);
                startActivityForResult(intent,600);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure with a toast: receiver
                // name non-empty, receiver phone exactly 11 characters after trimming, then the
                // same two checks for the sender on send orders. For example, a 10-digit phone is
                // rejected and nothing is submitted.
                String name1=name.getText().toString().trim();
                if (StringUtils.StringIsEmpty(name1)){
                    UIHepler.showToast(LqConfirmActivity.this,"收货姓名不能为空");
                    return;
                }
                String mobile1=mobile.getText().toString().trim();
                if (StringUtils.StringIsEmpty(mobile1)||mobile1.length()!=11){
                    UIHepler.showToast(LqConfirmActivity.this,"收货电话有误");
                    return;
                }
                // Receiver edits are written back only after both receiver checks pass, because
                // submitOrder reads the contacts from receiverAddress and not from the views.
                receiverAddress.contacts=name1;
                receiverAddress.mobile=mobile1;
                if (senderAddress!=null&&ServiceTypes.TYPE_SEND.equals(orderType)){
                    // Sender values are stored before they are checked, so a rejected sender still
                    // leaves the typed text in senderAddress.
                    String name2=nameChoose.getText().toString().trim();
                    senderAddress.contacts=name2;
                    if (StringUtils.StringIsEmpty(name2)){
                        UIHepler.showToast(LqConfirmActivity.this,"发货姓名不能为空");
                        return;
                    }
                    String mobile2=mobileChoose.getText().toString().trim();
                    senderAddress.mobile=mobile2;
                    if (StringUtils.StringIsEmpty(mobile2)||mobile2.length()!=11){
                        UIHepler.showToast(LqConfirmActivity.this,"发货电话有误");
                        return;
                    }
                }
                //下单
                submitOrder();
            }
        });
        // Both contact buttons open the system contact picker, and only the request code differs.
        // That code decides in onActivityResult whether the sender fields or the receiver fields
        // are filled.
        mail_list_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //读取联系人
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,requestPickSender);
            }
        });
        mail_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //读取联系人
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,requestPickReceiver);
            }
        });
        coupon_cancel_endimage_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the coupon id to empty and the discount to zero, so
                // updateCouponPrice hides the cancel icon and restores the full total.
                couponId="";
                discountPrice=0;
                updateCouponPrice();
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        // Both callbacks dismiss the dialog, including onSuccess after a parse exception, so it
        // closes once either callback runs.
        progressDialog.show();
        String url= ApiUrls.getSubmitDeliveryOrderUrl();
        RequestParams params=new RequestParams();
        // Session values come from preferences and default to empty strings when absent.
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
        params.put("nmwType",orderType);//类型
        params.put("coordtype", ServiceTypes.COORD_TYPE);
        params.put("receiverName",receiverAddress.contacts);//收货人名字
        params.put("receiverPhone",receiverAddress.mobile);//收货人电话
        params.put("receiverAddress",receiverAddress.address);//收货地址
        params.put("city_string",receiverAddress.city_string);//收货地址 城市
        params.put("short_address",receiverAddress.short_address);//收货地址 地址
        params.put("district_string",receiverAddress.district_string);//收货地址 区县
        params.put("community",receiverAddress.community);//收货地址 小区
        params.put("floor_house_number",receiverAddress.floor_house_number);//收货地址 楼号门牌号
        params.put("deliverFee",confirmBean.money);//跑腿费
        params.put("rate",confirmBean.rate);
        params.put("orderSn",orderSn);
        params.put("versionCode", 487);
        params.put("source", ApiUrls.SOURCE);//用户来源编号
        params.put("receiverLatitude",receiverAddress.lat);//收货纬度
        params.put("receiverLongitude",receiverAddress.lon);//收货经度
        // Sender name and phone are sent only for send orders. The sender address and coordinates
        // are sent whenever a sender address exists, including on receive orders.
        if (senderAddress!=null) {
            if (ServiceTypes.TYPE_SEND.equals(orderType)) {//发货信息
                params.put("senderName", senderAddress.contacts);//发货人名字
                params.put("senderPhone", senderAddress.mobile);//发货人电话
            }
            params.put("senderAddress", senderAddress.address);//发货地址
            params.put("senderLatitude", senderAddress.lat);//发货地址 纬度
            params.put("senderLongitude", senderAddress.lon);//发货地址 经度
            params.put("sender_city_string", senderAddress.city_string);//发货地址 城市
            params.put("sender_district_string", senderAddress.district_string);//发货地址 区县
            params.put("sender_community", senderAddress.community);//发货地址 小区
            params.put("sender_short_address", senderAddress.short_address);//发货地址 短地址
            params.put("sender_floor_house_number", senderAddress.floor_house_number);//发货地址 楼号门牌号
        }
        /**
         * 备注
         */
        params.put("comment",confirmBean.remarks);//备注
		// The request carries couponId but neither discountPrice nor the discounted total;
		// deliverFee above is the undiscounted confirmBean.money.
		params.put("couponId",couponId);//优惠劵id
        //时间
        String[] temp=confirmBean.dateTime.split(" ");
        // confirmBean.dateTime must contain at least three space-separated parts. The first two
        // become deliverDate and the third becomes deliverTime, so "A B C" gives deliverDate "A B"
        // and deliverTime "C". Any fourth part is dropped.
        params.put("deliverDate",temp[0]+" "+temp[1]);//送货日期
        params.put("deliverTime",temp[2]);//送货时间
        List<DeliverOrderBean> beans=new ArrayList<DeliverOrderBean>();
        // The item list always holds exactly one entry, whose product name is confirmBean.content,
        // the same text shown in remarksContent; JacksonHelper then serializes the list to a JSON
        // string.
        DeliverOrderBean one=new DeliverOrderBean();
        one.productName =confirmBean.content;
        beans.add(one);
        params.put("orderItem", JacksonHelper.model2String(beans));
        // The full parameter string goes through ApiUrls.encodeParams, and that result is what
        // gets posted.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    // Only the code "0000" counts as success. Any other code shows the server msg
                    // and keeps this screen open so the user can try again.
                    if (object.getString("code").equals("0000")){
                        // data is read as a string and parsed again, which accepts either a nested
                        // object or a field holding JSON text.
                        JSONObject object1=new JSONObject(object.getString("data"));
                        orderSn=object1.getString("orderSn");
                        String message = object.getString("msg");
                        UIHepler.showToast(LqConfirmActivity.this, message);
                        Intent intent=new Intent();
                        intent.putExtra("orderSn",orderSn);
                        intent.putExtra("place_order",true);
                        intent.putExtra("linquPayType",LinQuPayActivity.TYPE_DELIVERY);
                        intent.setClass(LqConfirmActivity.this, LinQuPayActivity.class);
                        startActivity(intent);
                        // After the payment screen opens, this activity closes and the
                        // LqHomeActivity, ReShopActivity and DeliveryActivity classes are passed
                        // to CommonUtils.finishActivity.
                        finish();
                        CommonUtils.finishActivity(LqHomeActivity.class);
                        CommonUtils.finishActivity(ReShopActivity.class);
                        CommonUtils.finishActivity(DeliveryActivity.class);
                    }else {
                        String message = object.getString("msg");
                        UIHepler.showToast(LqConfirmActivity.this, message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                progressDialog.dismiss();
                UIHepler.showHttpToast(LqConfirmActivity.this, error, "提交订单失败");
            }
        });
    }

    @Override
    public void readIntentData() {
        // The title extra goes straight into topTitle, so the bound views must exist when this
        // runs; the other extras are only stored for initData.
        topTitle.setText(getIntent().getStringExtra("title"));
        confirmBean= (ConfirmBean) getIntent().getSerializableExtra("confirmBean");
        orderType=getIntent().getStringExtra("type");
        subTitle=getIntent().getStringExtra("subTitle");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field through LqConfirmActivity$$ViewBinder once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    private void updateCouponPrice(){
        // A zero discount means no coupon: the cancel icon is hidden, coupon_end_image is shown
        // and both coupon texts are cleared.
        if (discountPrice != 0) {
            coupon.setText("￥"+discountPrice);
            coupon_des.setText("使用优惠劵");
            ViewUtils.setInVisible(coupon_end_image);
            ViewUtils.setVisible(coupon_cancel_endimage_cancel);
        } else {
            ViewUtils.setVisible(coupon_end_image);
            ViewUtils.setInVisible(coupon_cancel_endimage_cancel);
            coupon.setText("");
            coupon_des.setText("");
        }
        // The payable amount has a floor of 1. With money 10 and discount 3, s_money shows ￥7;
        // with discount 12 the difference is -2, so it shows ￥1. money always shows the full
        // amount.
        int price=confirmBean.money-discountPrice;
        money.setText("￥"+confirmBean.money);
        s_money.setText("￥"+(price<1?1:price));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //使用优惠劵
        if (requestCode == 60 * 10 && resultCode == 601) {
            // 600 is the request code from the coupon row. The discountprice extra must parse as a
            // whole number; for example, "5" gives a discount of 5.
            couponId = data.getStringExtra("coupon_id");
            String dis = data.getStringExtra("discountprice");
            discountPrice = Integer.parseInt(dis);
            updateCouponPrice();
        } else if (requestCode == requestPickReceiver && resultCode == RESULT_OK) {
            // getContactFromIntent returns the name at index 0 and the phone at index 1, and both
            // are written to the views and to receiverAddress.
            String[] message=CommonUtils.getContactFromIntent(data, this);
            mobile.setText(message[1]);
            receiverAddress.mobile=message[1];
            name.setText(message[0]);
            receiverAddress.contacts=message[0];
        }else if (requestCode == requestPickSender && resultCode == RESULT_OK) {
            try {
                // Any exception while reading the contact or writing the sender fields is caught
                // and shown as a toast asking the user to check the contacts permission.
                String[] message=CommonUtils.getContactFromIntent(data, this);
                mobileChoose.setText(message[1]);
                senderAddress.mobile=message[1];
                nameChoose.setText(message[0]);
                senderAddress.contacts=message[0];
            }catch (Exception e){
                UIHepler.showToast(LqConfirmActivity.this,"读取联系人失败,检查是否允许读取联系人权限");
                e.printStackTrace();
            }
        }
    }
}
