/*
 * Shows one order's details. The order number comes in through the "order_sn" argument; initData
 * adds the stored uuid and utype, passes the result through ApiUrls.encodeParams, and loadData
 * posts it to the order-detail URL. On code "0000", OrderDetailResponseHandler sets payable, calls
 * updateView to fill the views and then showState(2) to reveal them. showState switches between
 * the loading, failure and content panels, and tapping the failure text reloads with the saved
 * requestParams. initData and initListener read bound view fields, so they depend on the views
 * being bound first.
 */
package com.quabevia.jiazheng.order.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import config.ApiUrls;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.SystemtUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.JiaZhengApplication;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.order.adapter.DetailToolAdpter;
import com.quabevia.jiazheng.orderjiazheng.beans.ToolBean;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;
import app.util.PreferenceHelper;

/**
 * 订单详情
 *
 */
@SuppressLint("ValidFragment")
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
	private final String TAG = "OrderDetailFragment";
	/**
	 * Shown when there is no order_sn, either at start or when a retry finds no request params.
	 */
	private final String invalidOrderTip = "请重新选取有效订单";
	@Bind(R.id.content)
	LinearLayout mContent;
	@Bind(R.id.no_data_lin)
	RelativeLayout mNoDataLine;
	@Bind(R.id.order_state)
	TextView mOrderState;
	@Bind(R.id.order_type)
	TextView mOrderType;
	@Bind(R.id.order_time)
	TextView mOrderTime;
	@Bind(R.id.order_address)
	TextView mOrderAddress;
	@Bind(R.id.user_phone_number)
	TextView mUserPhoneNumber;
	@Bind(R.id.order_remarks)
	TextView mOrderRemarks;
	@Bind(R.id.order_id)
	TextView mOrderNumber;
	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;
	@Bind(R.id.no_datas_tv)
	TextView mNoDatasTv;
	@Bind(R.id.pay_desc)
	TextView mPayDesc;
	@Bind(R.id.tool_1)
	TextView tool_1;
	@Bind(R.id.tool_2)
	TextView tool_2;
    @Bind(R.id.pay_bt)
    Button mPayBt;
    @Bind(R.id.storage_layout)
    LinearLayout storage_layout;
    @Bind(R.id.tools_layout)
    LinearLayout tools_layout;
    
    @Bind(R.id.remarks_layout)
    LinearLayout remarks_layout;
    @Bind(R.id.tool_line)
    View tool_line;
    @Bind(R.id.remark_line)
    View remark_line;
    @Bind(R.id.evaluate_layout)
    LinearLayout evaluate_layout;
    @Bind(R.id.evaluate_line)
    View evaluate_line;
    @Bind(R.id.order_evaluate)
    TextView order_evaluate;
    
	/**
	 * Stays null when order_sn is empty; onClick uses this to tell an invalid order apart from a
	 * load that failed.
	 */
	private RequestParams requestParams;
	private JiaZhengApplication application ;
	/**
	 * Read from the detail reply in updateView and passed to the payment screen; null until a
	 * reply has been applied.
	 */
	private String orderGroupSn;

	private String orderSn;

	public OrderDetailFragment(){
	}

	/**
	 * Puts orderSn in the arguments Bundle as well, because only the arguments survive when the
	 * system recreates the fragment through the empty constructor.
	 */
	public OrderDetailFragment(String orderSn){
		this.orderSn = orderSn;
		Bundle args = new Bundle();
		args.putString("order_sn", orderSn);
		setArguments(args);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_detail, null);
	}

	@Override
	public void initView(View view) {
		application = (JiaZhengApplication) activity.getApplicationContext();
	}

	@Override
	public void initData() {
		// An empty or missing order_sn skips the request, so requestParams stays null.
		orderSn = getArguments().getString("order_sn");
		if(!StringUtils.StringIsEmpty(orderSn)){
	    	RequestParams requestParamsInit = new RequestParams();
	    	requestParamsInit.put("order_sn", orderSn);
	    	requestParamsInit.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
	    	requestParamsInit.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
			// Every load and retry sends this encoded result, not the plain params.
			requestParams = ApiUrls.encodeParams(requestParamsInit.toString());
			loadData();
		}else{
			UIHepler.showToast(activity, "订单无效");
			mNoDatasTv.setText(invalidOrderTip);
		}
	}

	@Override
	public void initListener() {
		mNoDatasTv.setOnClickListener(this);
		mOrderNumber.setOnLongClickListener(new OrderDetailLongClickListener(this));
	}

	/**
	 * The response handler sets this from data's "payable" before calling updateView, and
	 * updateView reads it. optBoolean gives false when the key is missing or is not a boolean
	 * value.
	 */
	boolean payable = false;
	/**
	 * 加载订单详情
	 */
	private void loadData() {
		// The spinner shows while the request runs. With no network, the failure panel replaces it
		// at once.
		showState(0);
		if (NetWorkUtils.isNetworkAvalible(activity)) {
			RestClient.post(activity, ApiUrls.getOrderDetailUrl(), requestParams, new OrderDetailResponseHandler(this));
		} else {
			showState(1);
			mNoDatasTv.setText(R.string.link_network_failure);
		}
	}

	/**
	 * Almost every key is read with getString, so a missing key throws JSONException. The
	 * exception is only logged, and the fields already set stay filled. The caller still calls
	 * showState(2) afterwards.
	 */
	private void updateView(JSONObject json){
		try {
			
			//订单状态
			mOrderState.setText(json.getString("order_status_title"));

			//订单名称
			mOrderType.setText(json.getString("product_title"));

			//地址
			mOrderAddress.setText(json.getString("address"));

			//服务时间
			String servDate = json.getString("date");
			mOrderTime.setText(servDate + " " + json.getString("work_times"));

			//联系方式
			mUserPhoneNumber.setText(json.getString("mobile") + " (" + json.getString("contacts") + ")");
			
			//订单备注
			String orderRemarks = json.getString("remarks");
			mOrderRemarks.setText(orderRemarks);
			
			// Remembered for the pay button, which sends it to the payment screen.
			orderGroupSn = json.getString("order_group_sn");
			
			// The remarks row and its divider are hidden only when the remarks are empty; this
			// method never shows them again.
			if(StringUtils.StringIsEmpty(orderRemarks)){
				ViewUtils.setGone(remarks_layout);
				ViewUtils.setGone(remark_line);
			}
			
			//订单号
			mOrderNumber.setText(json.getString("order_id"));
			
			//付款信息
			mPayDesc.setText(json.getString("payDesc"));
			//可支付时显示付款按钮
			if (payable) {
				// The click listener is attached only when payable, so onClick's pay_bt case can
				// run only for a payable order.
				ViewUtils.setVisible(mPayBt);
				mPayBt.setOnClickListener(this);
			}
			
			// evaluate is the one optional key: isNull is true for a missing key and for JSON
			// null. The evaluate row becomes visible only when the text is not empty.
			if(!json.isNull("evaluate")){
				String evaluate = json.getString("evaluate");
				if(!StringUtils.StringIsEmpty(evaluate)){
					ViewUtils.setVisible(evaluate_layout);
					ViewUtils.setVisible(evaluate_line);
					order_evaluate.setText(evaluate);
				}
				
			}
			

			// "tools" holds a JSON array written as a string, which Jackson parses into ToolBean
			// objects. An empty string hides the storage section and its divider.
			String toolsStr = json.getString("tools");
			
			if(!StringUtils.StringIsEmpty(toolsStr)){
				
				List<ToolBean> toolBeans = JacksonHelper.getObject(toolsStr, new TypeReference<List<ToolBean>>(){});
				// A null or empty parse result leaves the storage section as the layout set it.
				if(toolBeans!=null && toolBeans.size()!=0){
					for(int i=0;i<toolBeans.size();i++){
						// Each tool becomes its own row view, appended to tools_layout in list
						// order and then coloured #666666.
						DetailToolAdpter toolItemView = new DetailToolAdpter(toolBeans.get(i), activity,"orderDetail");
						tools_layout.addView(toolItemView.getView());
						toolItemView.setColor(Color.parseColor("#666666"));
					}
					

					// Exactly one tool shows tool_2 and hides tool_1; two or more tools do the
					// reverse.
					if(toolBeans.size() == 1){
						ViewUtils.setGone(tool_1);
						ViewUtils.setVisible(tool_2);
					}else{
						ViewUtils.setGone(tool_2);
						ViewUtils.setVisible(tool_1);
					}
					ViewUtils.setVisible(storage_layout);
					ViewUtils.setVisible(tool_line);
				}
				
				
				
			}else {
				ViewUtils.setGone(tool_line);
				ViewUtils.setGone(storage_layout);
			}
		
		
		} catch (JSONException e) {
			Logger.error(TAG, "updateView JSONException" + e);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_datas_tv:
			// When needsIndexRedirect is true, tapping the failure text opens IndexActivity
			// instead of retrying.
			if(needsIndexRedirect){
				//如果指向主页
				Intent intent = new Intent();
		        intent.setClass(activity, IndexActivity.class);
		        startActivity(intent);
			}else{
				// A null requestParams means initData found no order_sn, so a retry would have
				// nothing to send.
				if(requestParams != null){
					loadData();
				}else{
					showState(1);
					mNoDatasTv.setText(invalidOrderTip);
				}
			}
			break;
		case R.id.pay_bt:
			// The payment screen gets order_group_sn from the last reply, not order_sn.
			Intent intent = new Intent(activity,OrderPayChooseActivity.class);
			intent.putExtra("order_group_sn", orderGroupSn);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}


	/**
	 * 设置订单详情状态
	 * <br>state = 0 显示加载中
	 * <br>state = 1 显示加载失败
	 * <br>state = 2 显示内容 
	 */
	private void showState(int state){
		// All four views are hidden first, so each state shows only the views its case names; a
		// state other than 0, 1 or 2 leaves everything hidden.
		ViewUtils.setGone(mContent);
		ViewUtils.setGone(mNoDataLine);
		ViewUtils.setGone(mNoDatasTv);
		ViewUtils.setGone(mProgressBar);
		switch (state) {
		case 0:
			ViewUtils.setVisible(mNoDataLine);
			ViewUtils.setVisible(mProgressBar);
			break;
		case 1:
			ViewUtils.setGone(mProgressBar);
			ViewUtils.setVisible(mNoDataLine);
			ViewUtils.setVisible(mNoDatasTv);
			break;
		case 2:
			ViewUtils.setVisible(mContent);
			break;
		}
	}

	private boolean needsIndexRedirect = false;
	
	/** Long-pressing the order number copies it. */
	static class OrderDetailLongClickListener implements View.OnLongClickListener {
		private final OrderDetailFragment fragment;

		OrderDetailLongClickListener(OrderDetailFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onLongClick(View v) {
			// Copies whatever the order-number view shows at the moment, which is the "order_id"
			// from the last reply once one has been applied.
			SystemtUtils.clipboardCopyString(fragment.activity, fragment.mOrderNumber.getText().toString());
			UIHepler.showToast(fragment.activity, "复制成功");
			// Returning true consumes the long press, so no normal click follows it.
			return true;
		}
	}

	/**
	 * Code "0000" shows the order in "data" (its "payable" flag decides the pay button); any other
	 * answer shows the failure text, which a tap retries. An answer that arrives after the view is
	 * gone is dropped.
	 */
	static class OrderDetailResponseHandler extends BaseAsyncHttpResponseHandler {
		private final OrderDetailFragment fragment;

		OrderDetailResponseHandler(OrderDetailFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// getView() is null once the fragment's view is gone. A late reply returns here rather
			// than touching fields that unbind has cleared.
			if (fragment.getView() == null) {
				return;
			}
			try {
				JSONObject json = new JSONObject(content);
				// Only the exact string "0000" counts as success. A missing "code" throws and
				// falls to the catch below.
				if ("0000".equals(json.getString("code"))) {
					JSONObject data = json.getJSONObject("data");
					// Set before updateView because updateView reads it to decide on the pay
					// button.
					fragment.payable = data.optBoolean("payable");
					fragment.updateView(data);
					fragment.showState(2);
				} else {
					fragment.showState(1);
					// If "msg" is missing, getString throws and the catch shows the failure panel
					// with whatever text mNoDatasTv already had.
					fragment.mNoDatasTv.setText(json.getString("msg"));
				}
			} catch (JSONException e) {
				Logger.error(fragment.TAG, "OrderDetailResponseHandler JSONException" + e);
				fragment.showState(1);
			}
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			if (fragment.getView() == null) {
				return;
			}
			fragment.showState(1);
			fragment.mNoDatasTv.setText(R.string.link_network_failure);
		}
	}
}
