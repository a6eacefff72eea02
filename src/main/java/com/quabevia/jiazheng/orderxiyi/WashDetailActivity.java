/*
 * Shows one dry-cleaning order fetched from the server, together with the actions allowed on it.
 * loadOrderDetail posts the orderSn from the launching intent and parses the reply into
 * orderDetail. It then fills the text views, the product table and the five-step status grid,
 * after which showLoadState(3) and updateButtons decide what is visible. A successful sign, a
 * RESULT_OK return from evaluation and onNewIntent all end in another loadOrderDetail, so
 * orderDetail is replaced each time and later actions read the latest copy. Pay and cancel hand
 * off to other activities, while evaluation first fetches evaluation info and then starts
 * EvaluateActivity for a result.
 */
package com.quabevia.jiazheng.orderxiyi;

import android.app.Activity;
import android.app.ProgressDialog;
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

import config.RequestCodes;
import config.ApiUrls;
import config.ServiceTypes;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.ListViewUtils;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.order.beans.GoEvaluateBean;
import com.quabevia.jiazheng.orderpaotui.adapter.LinquOrderStatusAdpter;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.orderxiyi.adapter.WashProductAdapter;
import com.quabevia.jiazheng.orderxiyi.beans.WashOrderDetailBean;
import com.quabevia.jiazheng.orderxiyi.beans.WashProductBean;
import com.quabevia.jiazheng.pay.WashPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 干洗订单详情
 */
public class WashDetailActivity extends BaseActivity {

	@Bind(R.id.back_textview)
	TextView backTextview;
	/**
	 * Order number read from the launch intent's "orderSn" extra; it keys the detail request, the
	 * sign request and the pay screen.
	 */
	private String orderSn;
	/**
	 * Null until the first successful detail response. Cancel and evaluate read the order number
	 * and service_type from this bean rather than from the orderSn field.
	 */
	private WashOrderDetailBean orderDetail;
	@Bind(R.id.cancel_layout)
	LinearLayout cancel_layout;
	@Bind(R.id.status_gridView)
	GridView statusGridView;
	@Bind(R.id.wash_products)
	ListView wash_products;
	@Bind(R.id.top_title)
	TextView topTitle;
	@Bind(R.id.top_layout)
	RelativeLayout topLayout;
	@Bind(R.id.order_status_title)
	TextView orderStatusTitle;
	@Bind(R.id.type_name)
	TextView typeName;
	@Bind(R.id.order_id)
	TextView orderId;
	@Bind(R.id.date_time)
	TextView dateTime;
	@Bind(R.id.minus_money)
	TextView minusMoney;
	@Bind(R.id.minus_money_layout)
	RelativeLayout minusMoneyLayout;
	@Bind(R.id.coupon)
	TextView coupon;
	@Bind(R.id.coupon_layout)
	RelativeLayout couponLayout;
	@Bind(R.id.actual_money)
	TextView actualMoney;
	@Bind(R.id.actual_money_layout)
	RelativeLayout actualMoneyLayout;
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
	@Bind(R.id.evaluate)
	Button evaluate;
	@Bind(R.id.botton_layout)
	RelativeLayout bottonLayout;
	@Bind(R.id.product_layout)
	LinearLayout product_layout;
	@Bind(R.id.pay_info_layout)
	LinearLayout pay_info_layout;//款项信息
	@Bind(R.id.order_money)
	TextView orderMoney;
	@Bind(R.id.order_money_layout)
	RelativeLayout orderMoneyLayout;
	@Bind(R.id.cancel_order)
	Button cancelOrder;
	@Bind(R.id.line_pay)
	Button linePay;

	@Bind(R.id.niu_icon)
	ImageView niuIcon;
	@Bind(R.id.fail_tv)
	TextView failTv;
	@Bind(R.id.no_datas)
	LinearLayout noDatas;
	@Bind(R.id.can_sign)
	Button canSign;
	@Bind(R.id.estimeate)
	TextView estimeate;

	@Bind(R.id.estimeate_back_to_layout)
	LinearLayout estimeateBackToLayout;
	@Bind(R.id.delivery_money)
	TextView delivery_money;

	@Bind(R.id.delivery_money_layout)
	RelativeLayout delivery_money_layout;




	@Override
	public void setContentLayout() {

		this.setContentView(R.layout.activity_wash_order_detail);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void loadData() {
		loadOrderDetail();
	}

	@Override
	public void setListeners() {

		canSign.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Signing posts to the sign URL; on a "0000" reply it reloads the detail so the
				// status grid and buttons reflect the new state.
				updateOrderStatus(ApiUrls.getWashSignUrl());


			}});

		backTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		linePay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WashDetailActivity.this, WashPayActivity.class);
				intent.putExtra("orderSn", orderSn);
				intent.putExtra("payType",
						WashPayActivity.PAY_TYPE_XIYI);
				startActivity(intent);
			}
		});

		cancelOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(WashDetailActivity.this,
						OrderCancelActivity.class);
				intent.putExtra("service_type", ServiceTypes.WASH);
				// Takes the number from the loaded bean, so this handler relies on orderDetail
				// having been set by a successful load.
				intent.putExtra("order_sn", orderDetail.orderSn);
				startActivity(intent);
			}
		});

		// 处理评价
		evaluate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goEvaluate();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// Reloads with the orderSn already held; the new intent's extras are not read here.
		loadOrderDetail();
	}

	@Override
	public void initIntentData() {

		// A missing extra leaves orderSn null, since getStringExtra returns null for an absent
		// key.
		orderSn = getIntent().getStringExtra("orderSn");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Fills the @Bind fields from the current content view; every view field stays null until
		// this runs.
		ButterKnife.bind(WashDetailActivity.this);
	}

	private void loadOrderDetail() {

		// Without a network, the no-network panel is shown and no request is made, so orderDetail
		// keeps whatever the last load left.
		if (!NetWorkUtils.isNetworkAvalible(this)) {
			showLoadState(0);
			return;
		}
		// State 2 hides the body, the bottom bar and the failure panel while the request is in
		// flight.
		showLoadState(2);

		showLoading();

		String url = ApiUrls.getWashOrderDetailUrl();

		RequestParams params = new RequestParams();
		params.put("uuid", PreferenceHelper.getInstance(this).getString(
				"uuid", ""));
		params.put("orderSn", orderSn);
		params.put("utype", PreferenceHelper.getInstance(this).getString(
				"utype", ""));

		// Params are flattened with toString and wrapped by ApiUrls.encodeParams before posting,
		// rather than being sent as form fields.
		RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {

				try {

					JSONObject result = new JSONObject(content);

					// Only code "0000" counts as success; any other code shows the server's msg
					// and the failure panel.
					if (result.getString("code").equals("0000")) {

						String jsonString = result.getString("data");

						orderDetail = JacksonHelper.getObject(jsonString,new TypeReference<WashOrderDetailBean>() {});


						// If parsing yields null, the failure panel is shown with no toast.
						if (orderDetail != null) {
							orderStatusTitle.setText(orderDetail.statusName);
							typeName.setText(orderDetail.typeName);
							orderId.setText(orderDetail.orderId);
							dateTime.setText(orderDetail.serviceTime);

							// Both helpers read orderDetail, so they must run after it is
							// assigned; showProducts also inserts a header row into goodsList.
							showProducts();
							showStatusGrid();

							/* 底部的价格布局 */
							orderMoney.setText("￥" + orderDetail.orderFee);

							/* 显示配送费,没有就隐藏 */
							if (orderDetail.deliveryFee == 0) {
								ViewUtils.setGone(delivery_money_layout);
							} else {
								ViewUtils.setVisible(delivery_money_layout);
								delivery_money.setText("￥"+ orderDetail.deliveryFee);
							}

							// A zero discount hides its whole row; any other value shows the row
							// with the amount after the yuan sign.
							if (orderDetail.discountFee == 0) {
								ViewUtils.setGone(minusMoneyLayout);
							} else {
								ViewUtils.setVisible(minusMoneyLayout);
								minusMoney.setText("￥"+ orderDetail.discountFee);
							}
							// An empty expected-return time hides its row instead of showing a
							// blank value.
							if (!StringUtils.StringIsEmpty(orderDetail.expectBackTime)) {
								estimeate.setText(orderDetail.expectBackTime);
								ViewUtils.setVisible(estimeateBackToLayout);
							} else {
								ViewUtils.setGone(estimeateBackToLayout);
							}
							coupon.setText("￥" + orderDetail.couponPrice);
							actualMoney.setText("￥" + orderDetail.realOrderFee);

							serviceParty.setText(orderDetail.serviceName);
							fetchAddress.setText(orderDetail.addr);
							// Shows the phone number first, then a space, then the contact name.
							contactName.setText(orderDetail.mobile + " "+ orderDetail.contact);

							ViewUtils.isEmpotyHide(remarkLayout, remark,orderDetail.comment);
							ViewUtils.isEmpotyHide(payTypeLayout, payType,orderDetail.payChannelName);

							ViewUtils.isEmpotyHide(evaluateLayout,evaluateService,orderDetail.evaluateService);

							// 加载完成
							showLoadState(3);

							// Must follow showLoadState(3), which makes the bottom bar visible
							// without condition; updateButtons then hides it again when the order
							// allows none of the four actions.
							updateButtons();
						} else {
							// 加载失败
							showLoadState(1);
						}

					} else {
						// 加载失败
						showLoadState(1);
						UIHepler.showToast(WashDetailActivity.this, result.getString("msg"));
					}


				} catch (JSONException e) {
					// 加载失败
					showLoadState(1);
					e.printStackTrace();
				}
				// Sits after the try/catch, so it runs on every success-path branch, parse errors
				// included.
				hideLoading();
			}


			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				// A transport failure shows an HTTP toast with a fallback message, then the
				// failure panel.
				UIHepler.showHttpToast(WashDetailActivity.this, error,"获取订单详情失败");

				hideLoading();
				showLoadState(1);
			}
		});
	}


	/**
	 * 根据订单状态显示底部按钮
	 */
	public void updateButtons() {


		// Each of the four action buttons follows one boolean from the bean: canEvaluate, canPay,
		// canCancel and canSign.
		if (orderDetail.canEvaluate) {
			ViewUtils.setVisible(evaluate);
		} else {
			ViewUtils.setGone(evaluate);
		}

		if (orderDetail.canPay) {
			ViewUtils.setVisible(linePay);
		} else {
			ViewUtils.setGone(linePay);
		}

		// Status 0 hides the payment-info block; every other status shows it.
		if (orderDetail.status == 0) {
			ViewUtils.setGone(pay_info_layout);
		} else {
			ViewUtils.setVisible(pay_info_layout);
		}

		if (orderDetail.canCancel) {
			ViewUtils.setVisible(cancelOrder);
		} else {
			ViewUtils.setGone(cancelOrder);
		}

		if (orderDetail.canSign) {
			ViewUtils.setVisible(canSign);
		} else {
			ViewUtils.setGone(canSign);
		}

		// Example: an order with all four flags false ends with the bottom bar gone, even though
		// the line below first shows it.
		ViewUtils.setVisible(bottonLayout);
		// 当按钮都不出现的时候需要底部区域隐藏
		if (orderDetail.canEvaluate || orderDetail.canCancel
				|| orderDetail.canPay || orderDetail.canSign) {
			ViewUtils.setVisible(bottonLayout);
		} else {
			ViewUtils.setGone(bottonLayout);
		}
	}

	private void showProducts() {
		// A null or empty goodsList hides the product block. Otherwise a header row is prepended,
		// so the table always has at least two rows.
		if (orderDetail.goodsList == null || orderDetail.goodsList.size() == 0) {
			ViewUtils.setGone(product_layout);
		} else {
			ViewUtils.setVisible(product_layout);

			// 表头
			WashProductBean head = new WashProductBean();
			head.productName = "名称";
			head.unit = "数量";

			head.fee = "价格";
			// Inserting into goodsList itself makes adapter position 0 the header. A reload parses
			// a new bean, so the header is not added twice to the same list.
			orderDetail.goodsList.add(0, head);

			WashProductAdapter pAdapter = new WashProductAdapter(this,orderDetail.goodsList);
			wash_products.setAdapter(pAdapter);
			// Sizes the list from its children so every row shows at full height.
			ListViewUtils.setListViewHeightBasedOnChildren(wash_products);
		}
	}


	/**
	 * 加载并显示订单状态
	 */
	private void showStatusGrid() {

		// 显示 订单状态
		if (orderDetail.status == 8) {//订单取消了
			// Status 8 replaces the step grid with the cancelled panel.
			ViewUtils.setVisible(cancel_layout);
			ViewUtils.setGone(statusGridView);
		} else {//其他的都显示
			ViewUtils.setGone(cancel_layout);
			ViewUtils.setVisible(statusGridView);
			LinquOrderStatusAdpter statusAdapter;
			List<LinquOrderStatusBean> status = new ArrayList<LinquOrderStatusBean>();
			// The first step is always flagged; the later steps start with their default icon and
			// no flag.
			LinquOrderStatusBean bean1 = new LinquOrderStatusBean();
			bean1.name = "待取件";
			bean1.image = R.drawable.linqu_simple02;
			bean1.flag = true;
			status.add(bean1);

			LinquOrderStatusBean bean2 = new LinquOrderStatusBean();
			bean2.name = "已取件";
			bean2.image = R.drawable.funaite_dd_yiqujian02;
			status.add(bean2);

			LinquOrderStatusBean bean3 = new LinquOrderStatusBean();
			bean3.name = "洗涤中";
			bean3.image = R.drawable.funaite_dd_wash;
			status.add(bean3);

			LinquOrderStatusBean bean4 = new LinquOrderStatusBean();
			bean4.name = "送回中";
			bean4.image = R.drawable.funaite_dd_distribution;
			status.add(bean4);

			LinquOrderStatusBean bean5 = new LinquOrderStatusBean();
			bean5.name = "已签收";
			bean5.image = R.drawable.linqu_complete01;
			status.add(bean5);

			// 根据状态就显示即可.
			if (orderDetail.status == 3) {
				// Status 3 lights step two, 4 adds step three, 5 adds step four, and 6 or 7 light
				// all five. For example, status 5 flags the first four steps and leaves "已签收"
				// unset. Any other status except 8, such as 0, lights only the first step.
				bean2.image = R.drawable.funaite_dd_yiqujian01; // 已取件加亮
				bean2.flag = true;

			} else if (orderDetail.status == 4) {
				bean2.image = R.drawable.funaite_dd_yiqujian01;
				bean2.flag = true;
				bean3.image = R.drawable.funaite_dd_wash02; // 洗涤中
				bean3.flag = true;
			} else if (orderDetail.status == 5) {
				bean2.image = R.drawable.funaite_dd_yiqujian01;
				bean2.flag = true;
				bean3.image = R.drawable.funaite_dd_wash02;
				bean3.flag = true;
				bean4.image = R.drawable.funaite_dd_distribution02; // 送回中
				bean4.flag = true;
			} else if (orderDetail.status == 6 || orderDetail.status == 7) {
				bean2.image = R.drawable.funaite_dd_yiqujian01;
				bean2.flag = true;
				bean3.image = R.drawable.funaite_dd_wash02;
				bean3.flag = true;
				bean4.image = R.drawable.funaite_dd_distribution02;
				bean4.flag = true;

				bean5.image = R.drawable.linqu_complete02; // 已签收
				bean5.flag = true;
			}

			// The adapter receives the steps in display order, from first to last.
			statusAdapter = new LinquOrderStatusAdpter(status, this);

			statusGridView.setAdapter(statusAdapter);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 签收
	private void updateOrderStatus(String url) {

		// The dialog is local to this call and is dismissed on every outcome, a JSON parse error
		// included.
		final ProgressDialog mProgressDialog = new ProgressDialog(WashDetailActivity.this);
		mProgressDialog.setMessage("正在更新订单状态...");
		mProgressDialog.show();
		String urlTemp = url;

		RequestParams params = new RequestParams();
		params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
		params.put("orderSn", orderSn);
		params.put("versionCode", 487);
		params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
		RestClient.post(this, urlTemp, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject result = new JSONObject(content);
					if (result.getString("code").equals("0000")) {

						UIHepler.showToast(WashDetailActivity.this, result.getString("msg"));
						// A successful status change reloads the whole detail, so the grid, prices
						// and buttons refresh together.
						loadOrderDetail();
					} else {
						UIHepler.showToast(
								WashDetailActivity.this,result.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mProgressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				UIHepler.showHttpToast(
						WashDetailActivity.this, error, "操作失败");

				mProgressDialog.dismiss();
				// On failure this also switches to the failure panel, which hides the detail body
				// even when it had been loaded before.
				hideLoading();
				showLoadState(1);
			}
		});
	}

	private void goEvaluate() {

		showLoading();
		String url = ApiUrls.getGoEvaluateUrl();

		RequestParams params = new RequestParams();
		params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
		params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));

		// Both values come from the loaded bean, so this needs a prior successful load.
		params.put("service_type", orderDetail.service_type);
		params.put("order_sn", orderDetail.orderSn);
		RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {

				try {

					JSONObject result = new JSONObject(content);
					if ("0000".equals(result.getString("code"))) {

						GoEvaluateBean evaluate = JacksonHelper.getObject(result.getString("data"),new TypeReference<GoEvaluateBean>() {});

						if (evaluate != null) {

							Intent intent = new Intent();
							intent.putExtra("evaluateInfo",evaluate.evaluateInfo);
							intent.putExtra("evaluate_type","1");
							intent.setClass(WashDetailActivity.this,EvaluateActivity.class);
							// Started for a result so that onActivityResult can reload the order
							// when EvaluateActivity returns RESULT_OK.
							startActivityForResult(intent,RequestCodes.EVALUATE);
						} else {
							UIHepler.showToast(WashDetailActivity.this,"评价失败");
						}

					} else {
						UIHepler.showToast(WashDetailActivity.this, result.getString("msg"));
					}
				} catch (Exception e) {
					// Because the catch takes Exception rather than only JSONException, errors
					// after parsing also end in the "评价失败" toast.
					e.printStackTrace();
					UIHepler.showToast(WashDetailActivity.this, "评价失败");
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				UIHepler.showHttpToast(WashDetailActivity.this, error, "评价失败");


				hideLoading();
			}
		});
	}



	/**
	 * 根据加载状态来显示指定的界面
	 * @param state 0 无网络<br/>
	 *                   1 加载失败<br/>
	 *                   2 加载中<br/>
	 *                   3 加载完毕<br/>
	 */
	protected void showLoadState(int state) {
		// Every panel is hidden first, so each state starts from the same blank screen; state 2,
		// or any value not handled below, leaves all five hidden.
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
					// Shows the bottom bar too; in loadOrderDetail this is followed by
					// updateButtons, which hides it when no action applies.
					ViewUtils.setVisible(bottonLayout);
					ViewUtils.setVisible(scrollView);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK return for the evaluation request code triggers a reload; other request
		// codes and cancelled results are ignored.
		if (requestCode == RequestCodes.EVALUATE) {
			if (resultCode == Activity.RESULT_OK) {
				loadOrderDetail();
			}
		}
	}

}
