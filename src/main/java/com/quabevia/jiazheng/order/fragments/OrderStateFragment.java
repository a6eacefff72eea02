/*
 * Shows an order's state timeline as a list. initData reads "order_sn" from the arguments and
 * builds encoded request params, and loadStates posts them to the order-state URL.
 * OrderStateResponseHandler parses the reply's "data" into OrderStateBean items, refills the
 * stateList the adapter was built on, and notifies the adapter. showState switches between the
 * loading, failure and list panels, a tap on the failure text retries, and the contact button
 * offers a call to the service line.
 */
package com.quabevia.jiazheng.order.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import config.ApiUrls;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.ResourceUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.order.adapter.OrderStateAdapter;
import com.quabevia.jiazheng.order.beans.OrderStateBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PreferenceHelper;

/**订单状态跟踪*/
@SuppressLint("ValidFragment")
public class OrderStateFragment extends BaseFragment implements View.OnClickListener {
	private final String TAG = "OrderStateFragment";
	private final String invalidOrderTip = "请重新获取有效订单";
	@Bind(R.id.list)
	ListView mList;
	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;
	@Bind(R.id.no_datas_tv)
	TextView mNoDatasTv;
	@Bind(R.id.no_data_lin)
	RelativeLayout mNoDatasLine;
    @Bind(R.id.contact_housekeeper)
    Button contact_housekeeper;
	OrderStateAdapter adapter;
	/**
	 * The adapter receives this same list instance in initView, so the handler clears and refills
	 * it rather than replacing it; a new list object would leave the adapter showing the old one.
	 */
	List<OrderStateBean> stateList = new ArrayList<OrderStateBean>();
	String orderSn = "";
	/**
	 * Stays null when order_sn is empty; onClick then shows the invalid-order tip instead of
	 * retrying.
	 */
	private RequestParams requestParams;

	/** The system recreates the fragment by this one; orderSn comes back from the arguments. */
	public OrderStateFragment(){
	}

	/**
	 * Keeps orderSn in the arguments too, since initData reads it from there and only the
	 * arguments survive recreation.
	 */
	public OrderStateFragment(String orderSn){
		this.orderSn = orderSn;
		Bundle args = new Bundle();
		args.putString("order_sn", orderSn);
		setArguments(args);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_state, null);
	}

	@Override
	public void initView(View view) {
		// The handler calls notifyDataSetChanged on this adapter, so it must exist before any
		// reply arrives.
		adapter = new OrderStateAdapter(activity, stateList);
		mList.setAdapter(adapter);
	}

	@Override
	public void initData() {
		orderSn = getArguments().getString("order_sn");
		if(!StringUtils.StringIsEmpty(orderSn)){
	    	RequestParams requestParamsInit = new RequestParams();
	    	requestParamsInit.put("order_sn", orderSn);
	    	requestParamsInit.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
	    	requestParamsInit.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
			// The encoded result is kept so that a tap on the failure text can resend the same
			// request.
			requestParams = ApiUrls.encodeParams(requestParamsInit.toString());
			loadStates(requestParams);
		}else{
			UIHepler.showToast(activity, "订单无效");
			mNoDatasTv.setText(invalidOrderTip);
		}
	}

	@Override
	public void initListener() {
		contact_housekeeper.setOnClickListener(new ContactHousekeeperClickListener(this));
		mNoDatasTv.setOnClickListener(this);
	}

	/**
	 * 加载订单状态信息
	 * @param requestParams 请求参数
	 */
	private void loadStates(RequestParams requestParams) {
		showState(0);
		if (NetWorkUtils.isNetworkAvalible(activity)) {
			RestClient.post(activity, ApiUrls.getOrderStateUrl(), requestParams, new OrderStateResponseHandler(this));
		} else {
			showState(1);
			mNoDatasTv.setText(R.string.link_network_failure);
		}
	}

	/**
	 * Hides all four views first, then shows the ones for the state: 0 for loading, 1 for the
	 * failure text, 2 for the list. Any other value leaves everything hidden.
	 */
	private void showState(int state){
		ViewUtils.setGone(mNoDatasLine);
		ViewUtils.setGone(mList);
		ViewUtils.setGone(mProgressBar);
		ViewUtils.setGone(mNoDatasTv);
		switch (state) {
		case 0:
			ViewUtils.setVisible(mNoDatasLine);
			ViewUtils.setVisible(mProgressBar);
			break;
		case 1:
			ViewUtils.setGone(mProgressBar);
			ViewUtils.setVisible(mNoDatasLine);
			ViewUtils.setVisible(mNoDatasTv);
			break;
		case 2:
			ViewUtils.setVisible(mList);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_datas_tv:
			// A null requestParams means initData found no order_sn, so there is nothing to
			// resend.
			if(requestParams != null){
				showState(0);
				loadStates(requestParams);
			}else{
				showState(1);
				mNoDatasTv.setText(invalidOrderTip);
			}
			break;
		default:
			break;
		}
	}

	/** 联系管家: offers to call the service hot line. */
	static class ContactHousekeeperClickListener implements View.OnClickListener {
		private final OrderStateFragment fragment;

		ContactHousekeeperClickListener(OrderStateFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The dialog's message and phone number both come from string resources, followed by
			// two colour resources for its styling.
			UIHepler.showCallAlertPhone(fragment.activity, ResourceUtils.getResouceString(fragment.activity, R.string.call_phone_message),
					ResourceUtils.getResouceString(fragment.activity, R.string.call_phone_num), R.color.index_title_color, R.color.fiber_black);
		}
	}

	/**
	 * Code "0000" fills stateList with the steps in "data" and shows the list; any other answer
	 * shows the failure text, which a tap retries. An answer that arrives after the view is gone
	 * is dropped.
	 */
	static class OrderStateResponseHandler extends BaseAsyncHttpResponseHandler {
		private final OrderStateFragment fragment;

		OrderStateResponseHandler(OrderStateFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// A reply that arrives after the view is destroyed returns here instead of writing to
			// cleared fields.
			if (fragment.getView() == null) {
				return;
			}
			try {
				JSONObject json = new JSONObject(content);
				if ("0000".equals(json.getString("code"))) {
					// "data" is read as a string and parsed by Jackson. A null result leaves
					// stateList empty, so an empty list is shown instead of the failure panel.
					List<OrderStateBean> states = JacksonHelper.getObjects(json.getString("data"), new TypeReference<List<OrderStateBean>>() {
					});
					fragment.stateList.clear();
					if (states != null) {
						fragment.stateList.addAll(states);
					}
					// Must follow the clear and addAll so the ListView redraws from the refilled
					// list.
					fragment.adapter.notifyDataSetChanged();
					fragment.showState(2);
				} else {
					fragment.showState(1);
					fragment.mNoDatasTv.setText(json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply, or one missing "code" or "msg", shows the failure panel with
				// the text it had before.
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
