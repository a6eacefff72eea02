/*
 * Shows one home-service order's details. onResume posts the order number held in orderSn to the
 * detail endpoint, parses the reply into orderDetail, and fills the bound views, showing or hiding
 * rows and action buttons from flags in that bean. showPageState switches between the no-network,
 * failed, loading and content views around each load. Button listeners start RewardActivity,
 * OrderPayChooseActivity, OrderCancelActivity or EvaluateActivity, or post collect and blacklist
 * changes whose success flips the matching flag in orderDetail locally. orderDetail is shared by
 * the renderers and the listeners, and an evaluation that returns RESULT_OK triggers a reload.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.PreferenceHelper;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.ListViewUtils;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.order.RewardActivity;
import com.quabevia.jiazheng.order.beans.GoEvaluateBean;
import com.quabevia.jiazheng.orderjiazheng.adapter.HomeProductAdapter;
import com.quabevia.jiazheng.orderjiazheng.beans.HomeOrderDetailBean;
import com.quabevia.jiazheng.orderjiazheng.beans.HomeOrderProductBean;
import com.quabevia.jiazheng.orderpaotui.adapter.LinquOrderStatusAdpter;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家政 订单详情
 */
 public class HomeOrderDetailActivity extends BaseActivity{
	
	/**
	 * Read from the launching intent's "orderSn" extra in readIntentExtras. It is sent as order_sn
	 * by the detail, evaluate, cancel and reward requests.
	 */
	private String orderSn;
	/**
	 * Null until the first load. It is reassigned, possibly to null, on every reply with code
	 * 0000. Listeners read it at click time, and updateCollectOrBlack flips its collectButton and
	 * blackButton after a successful post.
	 */
	private HomeOrderDetailBean orderDetail;

	@Bind(R.id.back_textview)
	TextView backTextview;
	
	@Bind(R.id.top_title)
	TextView topTitle;

	@Bind(R.id.top_layout)
	RelativeLayout topLayout;
	@Bind(R.id.status_gridView)
	GridView statusGridView;
	@Bind(R.id.order_status_title)
	TextView orderStatusTitle;
	@Bind(R.id.cancel_layout)
	LinearLayout cancelLayout;
	@Bind(R.id.type_name)
	TextView typeName;
	@Bind(R.id.order_id)
	TextView orderId;
	@Bind(R.id.date_time)
	TextView dateTime;
	@Bind(R.id.wash_products)
	ListView washProducts;
	@Bind(R.id.product_layout)
	LinearLayout productLayout;
	@Bind(R.id.order_money)
	TextView orderMoney;
	@Bind(R.id.order_money_layout)
	RelativeLayout orderMoneyLayout;
	@Bind(R.id.tools_money)
	TextView toolsMoney;
	@Bind(R.id.tools_money_layout)
	RelativeLayout toolsMoneyLayout;
	@Bind(R.id.coupon)
	TextView coupon;
	@Bind(R.id.coupon_layout)
	RelativeLayout couponLayout;
	@Bind(R.id.minus_money)
	TextView minusMoney;
	@Bind(R.id.minus_money_layout)
	RelativeLayout minusMoneyLayout;
	@Bind(R.id.actual_money)
	TextView actualMoney;
	@Bind(R.id.actual_money_layout)
	RelativeLayout actualMoneyLayout;
	@Bind(R.id.pay_info_layout)
	LinearLayout payInfoLayout;
	@Bind(R.id.service_party)
	TextView serviceParty;
	
	@Bind(R.id.fetch_address)
	TextView fetchAddress;
	@Bind(R.id.fetch_address_layout)
	LinearLayout fetchAddressLayout;
	@Bind(R.id.contact_name)
	TextView contactName;
	@Bind(R.id.remark)
	TextView remark;
	@Bind(R.id.remark_layout)
	LinearLayout remarkLayout;
	@Bind(R.id.pay_type)
	TextView payType;
	@Bind(R.id.pay_type_layout)
	LinearLayout payTypeLayout;
	
	@Bind(R.id.evaluate_service)
	TextView evaluateService;
	@Bind(R.id.evaluate_layout)
	LinearLayout evaluateLayout;
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	@Bind(R.id.cancel_order)
	Button cancelOrder;
	@Bind(R.id.evaluate)
	Button evaluate;

	@Bind(R.id.pull_black)
	Button pull_black;
	
	@Bind(R.id.line_pay)
	Button linePay;
	@Bind(R.id.botton_layout)
	RelativeLayout bottonLayout;
	
	@Bind(R.id.niu_icon)
	ImageView niuIcon;
	@Bind(R.id.fail_tv)
	TextView failTv;
	@Bind(R.id.no_datas)
	LinearLayout noDatas;
	@Bind(R.id.employee_name)
	TextView employeeName;

	@Bind(R.id.tele_mobile)
	ImageView teleMobile;
	@Bind(R.id.employee_image)
	ImageView employee_image;
	@Bind(R.id.delivery_msg_layout)
	LinearLayout deliveryMsgLayout;
	
	@Bind(R.id.order_pay_money_layout)
	RelativeLayout order_pay_money_layout;
	@Bind(R.id.order_pay_money)
	TextView order_pay_money;
	@Bind(R.id.tip_money)
	TextView tip_money;
	@Bind(R.id.collect_checkbox)
	Button collectCheckbox;

	@Bind(R.id.go_tip)
	 Button goTip;
	@Bind(R.id.tip_money_layout)
	RelativeLayout tip_money_layout;
	
	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_home_order_detail);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
	}

	/**
	 * Reloading here refreshes the page on first show and each time the screen returns to the
	 * foreground, for example after the reward, payment or cancel screens started from the
	 * listeners close.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadOrderDetail();
    }
	
	/**
	 * 加载订单信息
	 */
	private void loadOrderDetail(){
		// Without a network, only the no-network state is shown and no request is made. Tapping
		// failTv later retries the whole load.
		if(!NetWorkUtils.isNetworkAvalible(this)){
			showPageState(0);
			return;
		}
		// State 2 hides both the content and the error views while the request is in flight.
		showPageState(2);
		showLoading();
		loadingDialog.setMessage("努力加载中...");
		String url = ApiUrls.getHomeOrderDetailUrl();
		RequestParams  requestParams = new RequestParams();
		requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
		requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
		requestParams.put("order_sn", orderSn);
		// Parameters are serialised with toString and passed through ApiUrls.encodeParams
		// before posting. The same scheme is used by every request in this class.
		RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					JSONObject  json = new JSONObject(response);
					// Only code "0000" counts as success. Any other code shows the failed state
					// and toasts the server's msg. A parse error or missing key falls to the catch
					// below, which also shows the failed state.
					if(json.getString("code").equals("0000")){
						String orderStr = json.getString("data");
						orderDetail = JacksonHelper.getObject(orderStr, new TypeReference<HomeOrderDetailBean>(){});
						if(orderDetail!=null){
							// The employee block is set here, but showOrderStatus, called just
							// after, hides deliveryMsgLayout again for a cancelled order. That
							// call must therefore stay after this one.
							if(orderDetail.hasEmployee){
								ViewUtils.setVisible(deliveryMsgLayout);
								employeeName.setText(" 工号:"+orderDetail.empNo);
								com.bumptech.glide.Glide.with(context)
										.load(orderDetail.empImg)
										.placeholder(R.drawable.order_couriers_cion_kuaidiyuan)
										.into(employee_image);
							}else{
								ViewUtils.setGone(deliveryMsgLayout);
							}
							
							//显示订单 
							showOrderStatus();
							//产品列表 
							showProductList();
							// The background shows the current on/off state: collectButton true
							// uses jiazheng_collection01, and blackButton true uses
							// jiazheng_lahei02. updateCollectOrBlack repeats these same mappings
							// after a toggle, so change both places together.
							collectCheckbox.setBackgroundResource(orderDetail.collectButton?R.drawable.jiazheng_collection01:R.drawable.jiazheng_collection02);
							pull_black.setBackgroundResource(orderDetail.blackButton?R.drawable.jiazheng_lahei02:R.drawable.jiazheng_lahei01);
							
							typeName.setText(orderDetail.orderType);
							orderId.setText(orderDetail.orderId);
							dateTime.setText(orderDetail.serviceTime);
							orderMoney.setText("￥"+orderDetail.premiumMoney);
							toolsMoney.setText("￥"+orderDetail.toolsMoney);
							coupon.setText("￥"+orderDetail.couponMoney);
							
							// A zero tip or discount hides its row. Any other value is shown after
							// the ￥ sign; for example, tipMoney 5 displays ￥5.
							if(orderDetail.tipMoney == 0){
								ViewUtils.setGone(tip_money_layout);
							}else{
								ViewUtils.setVisible(tip_money_layout);
								tip_money.setText("￥"+orderDetail.tipMoney);
							}
							
							if(orderDetail.discountMoney == 0){
								ViewUtils.setGone(minusMoneyLayout);
							}else{
								ViewUtils.setVisible(minusMoneyLayout);
								minusMoney.setText("￥"+orderDetail.discountMoney);
							}
							
							// Exactly one total row is shown. With payMoney 30, the actual-money
							// row shows ￥30 and the order-pay row is hidden. With payMoney 0, the
							// order-pay row shows orderMoney instead, for example ￥88.
							if(orderDetail.payMoney!=0){
								actualMoney.setText("￥"+orderDetail.payMoney);
								ViewUtils.setVisible(actualMoneyLayout);
								ViewUtils.setGone(order_pay_money_layout);
							}else{
								order_pay_money.setText("￥"+orderDetail.orderMoney);
								ViewUtils.setGone(actualMoneyLayout);
								ViewUtils.setVisible(order_pay_money_layout);
							}
							serviceParty.setText(orderDetail.serviceProvider);
							fetchAddress.setText(orderDetail.serviceAddress);
							contactName.setText(orderDetail.userMobile+" "+orderDetail.userName);
							//下单备注
							ViewUtils.isEmpotyHide(remarkLayout, remark, orderDetail.userRemark);
							//付款方式
							ViewUtils.isEmpotyHide(payTypeLayout, payType, orderDetail.payType);
							//评价
							ViewUtils.isEmpotyHide(evaluateLayout, evaluateService, orderDetail.evaluateLevel);
							
							//取消订单
							if(orderDetail.cancelButton){
								ViewUtils.setVisible(cancelOrder);
							}else{
								ViewUtils.setGone(cancelOrder);
							}
							
							// canOnlyReward controls goTip, which opens RewardActivity. The same
							// flag also keeps the bottom bar visible in the check further down.
							if(orderDetail.canOnlyReward){
								ViewUtils.setVisible(goTip);
							}else{
								ViewUtils.setGone(goTip);
							}
							
							
							//去支付
							if(orderDetail.goPayButton){
								ViewUtils.setVisible(linePay);
							}else{
								ViewUtils.setGone(linePay);
							}
							
							//显示收藏
							ViewUtils.setVisible(collectCheckbox,orderDetail.hasCollectButton);
							//显示拉黑
							ViewUtils.setVisible(pull_black,orderDetail.hasBlacklistButton);
							
							//评价
							if(orderDetail.evaluateButton){
								ViewUtils.setVisible(evaluate);
							}else{
								ViewUtils.setGone(evaluate);
							}
							
							// showPageState(3) makes bottonLayout visible unconditionally. The
							// check below must follow it so the bar is hidden when none of the
							// cancel, pay, evaluate or reward-only flags is set.
							showPageState(3);
							
							if(orderDetail.cancelButton||orderDetail.goPayButton||orderDetail.evaluateButton||orderDetail.canOnlyReward){
								ViewUtils.setVisible(bottonLayout);
							}else{
								ViewUtils.setGone(bottonLayout);
							}
							
						}else{
							// A 0000 reply whose data parses to null is treated as a failed load.
							showPageState(1);
						}
					}else{
						showPageState(1);
						UIHepler.showToast(HomeOrderDetailActivity.this, json.getString("msg"));
					}
				} catch (Exception e) {
					showPageState(1);
					e.printStackTrace();
				}
				// This runs after the try block, so the dialog closes on every outcome of the
				// success callback, including caught exceptions.
				dismissLoading();
			}
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				// Transport failures toast the error with a fallback text and leave the failed
				// state, from which failTv can retry.
				UIHepler.showHttpToast(HomeOrderDetailActivity.this, error, "获取订单详情失败");
				dismissLoading();
				showPageState(1);
			}
		});
	}
	
	
	/**
	 * 显示订单状态
	 */
	private void showOrderStatus() {
		
		// A cancelled order shows only cancelLayout. Otherwise a four-step progress strip is built
		// fresh on each call. Step one is always flagged, and each later status constant flags the
		// steps up to its own and swaps in their highlighted images.
		if(orderDetail.orderStatus==HomeOrderDetailBean.ORDER_CANCEL){
			ViewUtils.setVisible(cancelLayout);
			ViewUtils.setGone(statusGridView);
			ViewUtils.setGone(deliveryMsgLayout);
		}else{
			ViewUtils.setGone(cancelLayout);
			ViewUtils.setVisible(statusGridView);
			
			List<LinquOrderStatusBean>  statusBeans = new ArrayList<LinquOrderStatusBean>();
			LinquOrderStatusBean  linquOrderStatusBean = new LinquOrderStatusBean();
			linquOrderStatusBean.name = "订单已提交";
			linquOrderStatusBean.image = R.drawable.linqu_withdraw02;
			linquOrderStatusBean.flag = true;
			statusBeans.add(linquOrderStatusBean);
			
			LinquOrderStatusBean  linquOrderStatusBean2 = new LinquOrderStatusBean();
			linquOrderStatusBean2.name = "员工出发";
			linquOrderStatusBean2.image = R.drawable.linqu_simple01;
			statusBeans.add(linquOrderStatusBean2);
			
			LinquOrderStatusBean  linquOrderStatusBean3= new LinquOrderStatusBean();
			linquOrderStatusBean3.name = "服务中";
			linquOrderStatusBean3.image = R.drawable.domestic_service;
			statusBeans.add(linquOrderStatusBean3);
			
			LinquOrderStatusBean  linquOrderStatusBean4 = new LinquOrderStatusBean();
			linquOrderStatusBean4.name = "服务完成";
			linquOrderStatusBean4.image = R.drawable.linqu_complete01;
			statusBeans.add(linquOrderStatusBean4);
			
			// Example: ORDER_SERVICEING flags steps one to three and leaves the fourth unflagged.
			// A status matching none of these three constants leaves only the first step flagged.
			if(orderDetail.orderStatus == HomeOrderDetailBean.ORDER_SET_OUT){
				linquOrderStatusBean2.image = R.drawable.linqu_simple02;
				linquOrderStatusBean2.flag = true;
			}else if(orderDetail.orderStatus == HomeOrderDetailBean.ORDER_SERVICEING){
				linquOrderStatusBean2.image = R.drawable.linqu_simple02;
				linquOrderStatusBean3.image = R.drawable.domestic_service02;
				linquOrderStatusBean2.flag = true;
				linquOrderStatusBean3.flag = true;
			}else if(orderDetail.orderStatus == HomeOrderDetailBean.ORDER_COMPLETE){
				linquOrderStatusBean2.image = R.drawable.linqu_simple02;
				linquOrderStatusBean2.flag = true;
				linquOrderStatusBean3.image = R.drawable.domestic_service02;
				linquOrderStatusBean3.flag = true;
				linquOrderStatusBean4.image = R.drawable.linqu_complete02;
				linquOrderStatusBean4.flag = true;
			}
			// A new adapter is set on every render, so repeated loads replace the steps rather
			// than append to them.
			statusGridView.setAdapter(new LinquOrderStatusAdpter(statusBeans,this));
		}
	}
	
	
	/**
	 * 显示产品列表 
	 */
	private void showProductList() {
		    	//列表表头
		    	HomeOrderProductBean sampleBean = new HomeOrderProductBean();
		    	// The header row is built as a product bean and inserted at index 0 of the parsed
		    	// list, so the adapter renders it first. This relies on orderDetail being a
		    	// freshly parsed bean on each load; calling this twice on the same bean would
		    	// insert the header twice. A null list throws, and the onSuccess catch turns that
		    	// into the failed state.
		    	sampleBean.productName = "名称";
		    	sampleBean.productNumber = "数量";
		    	sampleBean.productTotalMoney = "价格";
		    	
		    	orderDetail.orderProductDtoList.add(0, sampleBean);
		    	
			    washProducts.setAdapter(new HomeProductAdapter(this,orderDetail.orderProductDtoList));
				ListViewUtils.setListViewHeightBasedOnChildren(washProducts);
	}
	
	/**
	 * 设置点击事件
	 */
	@Override
	public void setListeners() {
		
		// Listeners read orderDetail and orderSn when clicked, not when they are set, so they act
		// on the most recent load.
		goTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent();
				intent.setClass(HomeOrderDetailActivity.this, RewardActivity.class);
				intent.putExtra("order_sn", orderSn);
				startActivity(intent);
			}
		});
		
		//打电话
		teleMobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHepler.showCallAlertPhone(HomeOrderDetailActivity.this,orderDetail.empNo,"拨打电话",orderDetail.empMobile,
						R.color.app_title,
						R.color.fiber_black
				);
			}
		});
		
		/**
		 * 返回
		 */
		backTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 去支付
		 */
		linePay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Payment is keyed by the detail's order_group_sn rather than by orderSn.
				Intent  intent  = new Intent(HomeOrderDetailActivity.this,OrderPayChooseActivity.class);
				intent.putExtra("order_group_sn", orderDetail.order_group_sn);
				intent.putExtra("source", WXPayEntryActivity.SOURCE_ORDER_DETAIL);
				startActivity(intent);
				 
			}
		});
		/**
		 * 取消订单 
		 */
		cancelOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent  = new Intent();
				intent.setClass(HomeOrderDetailActivity.this,OrderCancelActivity.class);
				intent.putExtra("service_type", ServiceTypes.HOME_SERVICE);
				intent.putExtra("order_sn", orderSn);
				startActivity(intent);
			}
		});
		/**
		 * 评价
		 */
		evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goEvaluate();
			}
		});
		
		
		// failTv is the retry control for both the no-network and the failed state. It re-runs the
		// whole load, including the network check.
		failTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrderDetail();
			}
		});
		
		collectCheckbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type is the requested new state: "0" removes when the flag is currently on, and
				// "1" adds when it is off. The second argument "1" selects collect, and "2" below
				// selects blacklist. Example: with collectButton false, type "1" is sent, and
				// success sets the flag to true.
				String  type = orderDetail.collectButton?"0":"1";
				String  btnText = orderDetail.collectButton?"正在取消收藏...":"正在添加收藏...";
				updateCollectOrBlack(type,"1",btnText);
			}
		});
		pull_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This uses the same toggle scheme as collect, keyed by blackButton with
				// collectOrBlack "2".
				String  type = orderDetail.blackButton?"0":"1";
				String  btnText = orderDetail.blackButton?"正在取消...":"正在拉黑...";
				updateCollectOrBlack(type,"2",btnText);
			}
		});
	}
	
	@Override
	public void readIntentExtras() {
		// A missing "orderSn" extra leaves orderSn null.
		orderSn = getIntent().getStringExtra("orderSn");
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// bind runs after super.onCreate and must find every bound view in the content view. The
		// ViewBinder throws if any of them is missing.
		ButterKnife.bind(this);
    }
    
    /**
	 * 
	 * 显示加载提示
	 *  0 没有网络
	 * 	1 加载失败
	 * 	2 数据加载中
	 * 	3 隐藏
	 */
	private  void showPageState(int state){
		// Every state first hides all five page views. States 0 and 1 then differ only in failTv's
		// text, state 2 shows none of them, and any unlisted number behaves like 2. Exceptions are
		// printed and swallowed.
		try {
			ViewUtils.setGone(noDatas);
			ViewUtils.setGone(niuIcon);
			ViewUtils.setGone(failTv);
			ViewUtils.setGone(scrollView);
			ViewUtils.setGone(bottonLayout);
			switch (state) {
			case 0:
				ViewUtils.setVisible(noDatas);
				ViewUtils.setVisible(failTv);
				ViewUtils.setVisible(niuIcon);
				failTv.setText("无网络,请检查网络连接");
				break;
			case 1:
				ViewUtils.setVisible(niuIcon);
				ViewUtils.setVisible(noDatas);
				ViewUtils.setVisible(failTv);
				failTv.setText("加载失败,请重试");
				break;
			case 3:
				ViewUtils.setVisible(bottonLayout);
				ViewUtils.setVisible(scrollView);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Posts a collect ("1") or blacklist ("2") change for the loaded order's orderId and empNo.
	 * Only a 0000 reply flips the local flag and swaps the background. The server's msg is toasted
	 * either way, and the page is not reloaded.
	 */
	private void  updateCollectOrBlack(String type,final String collectOrBlack,String textTips){
		showLoading();
		loadingDialog.setMessage(textTips);
		String url = ApiUrls.getCollectOrBlackUrl();
		RequestParams  requestParams = new RequestParams();
		requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
		requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
		requestParams.put("orderId", orderDetail.orderId);
		requestParams.put("version", 487);
		requestParams.put("source", ApiUrls.SOURCE);
		requestParams.put("empNo", orderDetail.empNo);
		requestParams.put("collectionOrBlack",collectOrBlack);
		requestParams.put("type",type);
		RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					JSONObject  json = new JSONObject(response);
					if(json.getString("code").equals("0000")){
						
						if("1".equals(collectOrBlack)){
							orderDetail.collectButton = orderDetail.collectButton?false:true;
							collectCheckbox.setBackgroundResource(orderDetail.collectButton?R.drawable.jiazheng_collection01:R.drawable.jiazheng_collection02);
						}else{
							orderDetail.blackButton = orderDetail.blackButton?false:true;
							pull_black.setBackgroundResource(orderDetail.blackButton?R.drawable.jiazheng_lahei02:R.drawable.jiazheng_lahei01);
						}
						
						UIHepler.showToast(HomeOrderDetailActivity.this, json.getString("msg"));
					}else{
						UIHepler.showToast(HomeOrderDetailActivity.this, json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismissLoading();
			}
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				UIHepler.showHttpToast(HomeOrderDetailActivity.this, error, "操作失败");
				dismissLoading();
			}
		});
	}
	
	/**
	 * 评价
	 */
	private void goEvaluate(){
		// Fetches the evaluation info first. EvaluateActivity is opened only when the reply is
		// 0000 and carries a non-null evaluateInfo. A null bean, a null evaluateInfo or a caught
		// exception shows the failure toast instead, and other codes toast the server's msg.
		showLoading();
		
		String url = ApiUrls.getGoEvaluateUrl();
		RequestParams  requestParams = new RequestParams();
		requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
		requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
		requestParams.put("service_type", ServiceTypes.HOME_SERVICE);
		requestParams.put("order_sn", orderSn);
		RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					JSONObject  json= new JSONObject(response);
					if("0000".equals(json.getString("code"))){
						GoEvaluateBean goEvaluateBean = JacksonHelper.getObject(json.getString("data"), new TypeReference<GoEvaluateBean>(){});
						if(goEvaluateBean!=null&&goEvaluateBean.evaluateInfo!=null){
							Intent  intent = new Intent();
							intent.putExtra("evaluateInfo", goEvaluateBean.evaluateInfo);
							//家政标记
							intent.putExtra("evaluate_type", "1");
							intent.setClass(HomeOrderDetailActivity.this, EvaluateActivity.class);
							// Started for a result so that onActivityResult can reload the detail
							// when the evaluation returns RESULT_OK.
							startActivityForResult(intent, RequestCodes.EVALUATE);
						}else{
							UIHepler.showToast(HomeOrderDetailActivity.this,"评价失败");
						}
					}else{
						UIHepler.showToast(HomeOrderDetailActivity.this,json.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					UIHepler.showToast(HomeOrderDetailActivity.this,"评价失败");
				}
				dismissLoading();
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				UIHepler.showHttpToast(HomeOrderDetailActivity.this, error,"评价失败");
				dismissLoading();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for the evaluation request code triggers a reload. Other request codes
		// and cancelled results are ignored here.
		if(requestCode==RequestCodes.EVALUATE&&resultCode==RESULT_OK){
			loadOrderDetail();
		}
	}
}
