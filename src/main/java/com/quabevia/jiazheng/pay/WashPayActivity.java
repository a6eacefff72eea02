/*
 * Shows the payment options and amounts for an order and carries out the chosen payment through
 * Alipay, WeChat Pay or the wallet balance. Each onResume posts orderSn and payId to the server
 * through loadPayData. applyPayData then turns the returned JSON into visible payment rows and
 * prices, and it also sets the fields that the three payment paths later read: prices, notify
 * URLs, walletBalance, payId and orderBody. The pay button picks a path from the ticked checkbox.
 * Alipay goes to CommonUtils.payOrder with payHandler taking the result. WeChat runs PrepayTask to
 * get a prepay id, then signs and sends a PayReq. The wallet path posts the fee directly. Choosing
 * a coupon re-fetches the pay data through applyCoupon.
 */
package com.quabevia.jiazheng.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.CommonUtils;
import app.util.PasswordHasher;
import app.util.PreferenceHelper;

import config.ApiUrls;
import config.ServiceTypes;

import com.garroza.base.alipay.PayResult;
import com.garroza.base.utils.AppUtils;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderxiyi.WashDetailActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WashPayActivity extends BaseActivity {

	/**
	 * Compared against the payType intent extra. Only this value selects the pay-data and
	 * wallet-pay URLs and the follow-up detail screen.
	 */
	public static String PAY_TYPE_XIYI = "xiyi_pay";
	@Bind(R.id.OkPay)
	Button mOkPay;
	@Bind(R.id.back_textview)
	TextView back_textview;
	@Bind(R.id.weixin_checkbox)
	CheckBox mWeixinCheckbox;
	@Bind(R.id.weixin_layoot)
	LinearLayout mWeixinLayoot;
	@Bind(R.id.wallet_layoot)
	LinearLayout wallet_layoot;
	@Bind(R.id.alipay_checkbox)
	CheckBox mAlipayCheckbox;
	@Bind(R.id.wallet_checkbox)
	CheckBox wallet_checkbox;
	@Bind(R.id.alipay_layout)
	LinearLayout mAlipayLayout;
	@Bind(R.id.pay_scroll)
	ScrollView payScroll;
	@Bind(R.id.no_datas_tv)
	TextView noDatasTv;
	@Bind(R.id.use_wallet)
	TextView use_wallet;
	@Bind(R.id.money)
	TextView money;
	@Bind(R.id.fail_image)
	ImageView fail_image;
	@Bind(R.id.weixin_discount)
	TextView weixin_discount;
	@Bind(R.id.apy_discount)
	TextView apy_discount;
	@Bind(R.id.balance_discount)
	TextView balance_discount;
	@Bind(R.id.service_content)
	TextView serviceContent;
	@Bind(R.id.order_money)
	TextView orderMoney;
	@Bind(R.id.discont_money)
	TextView discontMoney;
	@Bind(R.id.conpon)
	TextView conpon;
	@Bind(R.id.pay_tips)
	TextView pay_tips;
	@Bind(R.id.choose_conpon)
	RelativeLayout chooseConpon;
	@Bind(R.id.no_data_lin)
	RelativeLayout noDataLin;
	@Bind(R.id.discont_money_layout)
	RelativeLayout discont_money_layout;
	@Bind(R.id.delivery_fee_layout)
	RelativeLayout delivery_fee_layout;
	@Bind(R.id.delivery_fee)
	TextView delivery_fee;
	/**
	 * Created when the activity object is constructed, before onCreate runs. registerApp is called
	 * on it again right before each send.
	 */
	IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	private String payType;
	private String orderSn;
	private String payId;
	/**
	 * Built once in initViews and filled field by field in prepareWxPayRequest for each WeChat
	 * payment. extData may already carry the return target and the order number.
	 */
	PayReq payReq;
	/**
	 * Parsed from remaining_money, then compared with walletPayPrice as whole numbers before a
	 * wallet payment.
	 */
	private int walletBalance;
	/**
	 * Price strings kept exactly as the server sent them and forwarded unchanged to the payment
	 * calls. Only the coupon screen gets a converted value, walletPayPrice divided by 100.
	 */
	private String wxTotalFee;
	private String wxNotifyUrl;
	private String walletPayPrice;
	private String alipayTotalFee;
	private String alipayNotifyUrl;
	private String orderFeeText;
	private ProgressDialog progressDialog;
	// 支付宝支付结果处理
	private Handler payHandler;
	private String orderBody;
	/**
	 * Read from the place_order extra. When true, leaving this screen opens IndexActivity with an
	 * order refresh instead of only closing.
	 */
	private boolean placeOrderFlag;
	//跳转到充值的请求码
	private int rechargeRequestCodeValue=100;
	/**
	 * Tells onActivityResult which started screen is answering. Only this code is acted on there.
	 */
	private int couponRequestCode = 101;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_wash_pay);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadPayData();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void initViews() {
		// Reads payType and orderSn, so it only tags the WeChat request when those fields were
		// filled before this method runs. extData joins the detail target and the order number
		// with a comma.
		progressDialog = new ProgressDialog(this);
		payReq = new PayReq();
		if (PAY_TYPE_XIYI.equals(payType)) {
			payReq.extData = WXPayEntryActivity.washDetailTarget + "," + orderSn;
		}
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	@Override
	public void initHandler() {
		initPayHandler();
	}

	@Override
	public void bindListeners() {
		// The coupon screen gets the order amount only when walletPayPrice is known. For example,
		// a walletPayPrice of "2550" is parsed as a float, divided by 100 and sent as "25.5".
		chooseConpon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WashPayActivity.this, MyCouponActivity.class);
				intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE);
				intent.putExtra("coupon_type", ServiceTypes.COUPON_TYPE);
				if (!TextUtils.isEmpty(walletPayPrice)) {
					intent.putExtra("order_money",
							Float.parseFloat(walletPayPrice) / 100 + "");
				}
				intent.putExtra("reserve", true);
				// The chosen coupon comes back through onActivityResult under couponRequestCode.
				startActivityForResult(intent, couponRequestCode);
			}
		});
		noDatasTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadPayData();
			}
		});
		back_textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		mOkPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checkboxes are tested in the fixed order Alipay, WeChat, wallet, so the first
				// ticked box in that order decides the payment path.
				if (mAlipayCheckbox.isChecked()) {
					// Alipay is started with orderBody, payId, alipayTotalFee and alipayNotifyUrl
					// from the last applyPayData. payHandler is handed over so the outcome can
					// reach its handleMessage.
					CommonUtils.payOrder(WashPayActivity.this, payHandler,
							orderBody, payId, alipayTotalFee, payId,alipayNotifyUrl );
				} else if (mWeixinCheckbox.isChecked()) {
					// WeChat payment is attempted only if the WeChat app package is installed.
					// Otherwise a centered toast asks the user to install it.
					boolean hasInstallWxApp = AppUtils.hasInstallApp(context,
							"com.tencent.mm");
					if (hasInstallWxApp) {
						new PrepayTask().execute();
					} else {
						UIHepler.showToastInCenter(context, "请安装微信！");
					}
				} else if (wallet_checkbox.isChecked()) {
					// Both values are whole numbers in the same unit. For example, a balance of
					// 1000 against a price of "2550" opens the recharge prompt, while a balance of
					// 3000 opens the confirmation dialog.
					if (walletBalance < Integer.parseInt(walletPayPrice)) {
						new AlertDialog(WashPayActivity.this).builder()
								.setCancelable(false).setTitle("温馨提示!")
								.setMsg("你的余额不足,请去充值").setCancelable(true)
								.setPositiveButton("去充值", new OnClickListener() {
									public void onClick(View v) {
										goRecharge();
									}
								}, R.color.index_title_color)
								.setNegativeButton("取消", null,R.color.fiber_black)
								.show();
					} else {
						new AlertDialog(WashPayActivity.this).builder()
								.setCancelable(false).setTitle("温馨提示!")
								.setMsg("确定要支付该订单吗?").setCancelable(true)
								.setPositiveButton("确定", new OnClickListener() {
									public void onClick(View v) {
										payWithWallet();
									}
								}, R.color.index_title_color)
								.setNegativeButton("取消", null,R.color.fiber_black)
								.show();
					}
				} else {
					UIHepler.showToast(WashPayActivity.this, "请选择支付方式");
				}
			}
		});
		// Each of the three row listeners ticks its own checkbox and clears the other two, keeping
		// the choice exclusive.
		mWeixinLayoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeixinCheckbox.setChecked(true);
				mAlipayCheckbox.setChecked(false);
				wallet_checkbox.setChecked(false);
			}
		});
		mAlipayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeixinCheckbox.setChecked(false);
				wallet_checkbox.setChecked(false);
				mAlipayCheckbox.setChecked(true);
			}
		});
		wallet_layoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeixinCheckbox.setChecked(false);
				wallet_checkbox.setChecked(true);
				mAlipayCheckbox.setChecked(false);
			}
		});
		noDatasTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadPayData();
			}
		});
	}

	/**
	 * Hides every page part with state 4 first. It then posts the user's uuid and utype from
	 * preferences together with orderSn and payId. The URL is only chosen for the xiyi pay type.
	 */
	private void loadPayData() {
		if (NetWorkUtils.isNetworkAvalible(this)) {
			showPageState(4);
			RequestParams params = new RequestParams();
			params.put("uuid",
					PreferenceHelper.getInstance(this).getString("uuid", ""));
			params.put("utype",
					PreferenceHelper.getInstance(this).getString("utype", ""));
			params.put("orderSn", orderSn);
			params.put("paySn", payId);
			String url=null;
			if (PAY_TYPE_XIYI.equals(payType)) {
				url=ApiUrls.getPayDataUrl();
			} 
			RestClient.post(this, url, ApiUrls.encodeParams(params.toString()),
					new BaseAsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							showLoading();
						};

						@Override
						public void onSuccess(int statusCode, String content) {
							try {
								JSONObject jsonByContent = new JSONObject(content);
								// Only code "0000" counts as success. Any other code shows the
								// server's msg and switches to the failed state, and any exception
								// while parsing lands in the failed state too.
								if (jsonByContent.getString("code").equals("0000")) {
									String data = jsonByContent.getString("data");
									applyPayData(data);
								} else {
									UIHepler.showAlertDiloag(WashPayActivity.this, jsonByContent.getString("msg"));
									showPageState(3);
								}
							} catch (Exception e) {
								e.printStackTrace();
								showPageState(3);
							}
							// Runs after both the success and error branches, since the catch
							// block does not return.
							hideLoading();
						}

						@Override
						public void onFailure(int arg0, Throwable arg1, String arg2) {
							UIHepler.showHttpToast(WashPayActivity.this, arg1, "获取支付数据失败");
							showPageState(3);
							hideLoading();
						}
					});
		} else {
			// Without a network no request is made, and the page shows the network-failure state.
			showPageState(0);
		}
	}

	/**
	 * Each of the four sections weixin, apy, wallet and orderInfo is an optional nested JSON
	 * string. A missing or null section leaves its rows and stored prices as they were, because
	 * rows are only ever made visible here, never hidden. The content state is shown first. A
	 * JSONException thrown midway therefore goes to the caller: loadPayData then shows the failed
	 * state, while applyCoupon leaves the partly updated content showing.
	 */
	public void applyPayData(String content) throws JSONException {
		showPageState(2);
		JSONObject jsonArray = new JSONObject(content);
		String weixin = "";
		String apy = "";
		String wallet = "";
		String orderInfo = "";
		if (!jsonArray.isNull("weixin")) {
			weixin = jsonArray.getString("weixin");
		}
		if (!jsonArray.isNull("apy")) {
			apy = jsonArray.getString("apy");
		}
		if (!jsonArray.isNull("wallet")) {
			wallet = jsonArray.getString("wallet");
		}
		if (!jsonArray.isNull("orderInfo")) {
			orderInfo = jsonArray.getString("orderInfo");
		}
		if (!StringUtils.StringIsEmpty(wallet)) {
			ViewUtils.setVisible(wallet_layoot);
			JSONObject job = new JSONObject(wallet);
			String remaining_money = job.getString("remaining_money");
			walletPayPrice = job.getString("payprice");
			walletBalance = Integer.parseInt(remaining_money);
			// The discount label is shown only when content is present and non-empty, and a
			// present but empty content hides it again. The WeChat and Alipay labels below follow
			// the same rule.
			if (!job.isNull("content")) {
				String content2=job.getString("content");
				ViewUtils.setVisible(balance_discount);
				if (!StringUtils.StringIsEmpty(content2)) {
					balance_discount.setText(content2);
				} else {
					ViewUtils.setGone(balance_discount);
				}
			} else {
				ViewUtils.setGone(balance_discount);
			}
			if (!job.isNull("show_wallet_info")) {
				String show_wallet_info = job.getString("show_wallet_info");
				use_wallet.setText(show_wallet_info);
				// The recharge shortcut on the wallet text is attached only when the balance is
				// zero or negative. A later load does not remove it.
				if (walletBalance <= 0) {
					use_wallet.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							goRecharge();
						}
					});
				}
			}
		}
		if (!StringUtils.StringIsEmpty(weixin)) {
			ViewUtils.setVisible(mWeixinLayoot);
			JSONObject job = new JSONObject(weixin);
			wxNotifyUrl = job.getString("notify_url");
			wxTotalFee = job.getString("payprice");
			if (!job.isNull("content")) {
				ViewUtils.setVisible(weixin_discount);
				String content2=job.getString("content");
				if (!StringUtils.StringIsEmpty(content2)) {
					weixin_discount.setText(content2);
				} else {
					ViewUtils.setGone(weixin_discount);
				}
			} else {
				ViewUtils.setGone(weixin_discount);
			}
		}
		if (!StringUtils.StringIsEmpty(apy)) {
			ViewUtils.setVisible(mAlipayLayout);
			JSONObject job = new JSONObject(apy);
			alipayNotifyUrl = job.getString("notify_url");
			alipayTotalFee = job.getString("payprice");
			if (!job.isNull("content") ) {
				ViewUtils.setVisible(apy_discount);
			String content2=job.getString("content");	
				if (!StringUtils.StringIsEmpty(content2)) {
					apy_discount.setText(content2);
				} else {
					ViewUtils.setGone(apy_discount);
				}
			} else {
				ViewUtils.setGone(apy_discount);
			}
		}
		if (!StringUtils.StringIsEmpty(orderInfo)) {
			JSONObject job = new JSONObject(orderInfo);
			// Each orderInfo field read here with getDouble or getString is required. A missing
			// one throws and stops the remaining display updates.
			double order_total_money = job.getDouble("order_total_money");
			orderBody = job.getString("describe");
			payId = job.getString("payId");
			// Amounts are shown as the double's default string, so 25.5 appears as ￥25.5 and 20 as
			// ￥20.0.
			money.setText("￥" + order_total_money);
			double couponFee = job.getDouble("couponFee");
			conpon.setText("￥" + couponFee);
			serviceContent.setText(orderBody);
			orderFeeText = "￥" + job.getDouble("orderFee");
			orderMoney.setText(orderFeeText);
			double deliveryFee = job.getDouble("deliveryFee");
			// A zero delivery or discount fee hides its whole row instead of showing ￥0.0.
			if (deliveryFee == 0) {
				ViewUtils.setGone(delivery_fee_layout);
			} else {
				delivery_fee.setText("￥" + deliveryFee);
				ViewUtils.setVisible(delivery_fee_layout);
			}
			double discountFee = job.getDouble("discountFee");
			if (discountFee == 0f) {
				ViewUtils.setGone(discont_money_layout);
			} else {
				ViewUtils.setVisible(discont_money_layout);
				discontMoney.setText("￥" + discountFee);
			}
			String payTips = job.getString("payTips");
			if (!StringUtils.StringIsEmpty(payTips)) {
				pay_tips.setText(payTips);
				ViewUtils.setVisible(pay_tips);
			} else {
				ViewUtils.setGone(pay_tips);
			}
		}
	}

	/**
	 * Posts walletPayPrice as fee together with payId. The progress dialog stays up until the
	 * response arrives and is dismissed in both callbacks.
	 */
	private void payWithWallet() {
		if (!NetWorkUtils.isNetworkAvalible(this)) {
			UIHepler.showToast(this, "无网络,请检查网络连接");
		} else {
			progressDialog.setMessage("正在支付...");
			progressDialog.show();
			RequestParams params = new RequestParams();
			params.put("utype",
					PreferenceHelper.getInstance(this).getString("utype", ""));
			params.put("uuid",
					PreferenceHelper.getInstance(this).getString("uuid", ""));
			String url =null; 
			if (PAY_TYPE_XIYI.equals(payType)) {
				url=ApiUrls.getPayUrl();
			}
			params.put("fee", walletPayPrice);
			params.put("payId", payId);
			RestClient.post(this, url, ApiUrls.encodeParams(params.toString()),
					new BaseAsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, String arg1) {
							try {
								JSONObject jsonByContent = new JSONObject(arg1);
								if (jsonByContent.getString("code")
										.equals("0000")) {
									// On success the xiyi flow opens WashDetailActivity for this
									// order before finishing, so the detail screen takes this
									// one's place.
									if (PAY_TYPE_XIYI.equals(payType)) {
										Intent intent = new Intent();
										intent.putExtra("orderSn", orderSn);
										intent.setClass(WashPayActivity.this,
												WashDetailActivity.class);
										startActivity(intent);
									} 
									finish();
									UIHepler.showToast(WashPayActivity.this,
											jsonByContent.getString("msg"));
								} else {
									UIHepler.showToast(WashPayActivity.this,
											jsonByContent.getString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								UIHepler.showToast(WashPayActivity.this, "支付失败");
							}
							progressDialog.dismiss();
						}

						@Override
						public void onFailure(int arg0, Throwable arg1,
								String arg2) {
							progressDialog.dismiss();
							UIHepler.showHttpToast(WashPayActivity.this, arg1, "支付失败");
						}
					});
		}
	}

	/**
	 * Used by both the back text and the hardware back key, so both exits behave the same.
	 */
	private void goBack() {
		if (placeOrderFlag) {
			Intent intent = new Intent();
			intent.setClass(this, IndexActivity.class);
			intent.putExtra("index", 1);
			intent.putExtra("refresh_order", true);
			startActivity(intent);
		}
		finish();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that goBack runs instead of the default finish. Other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
	/**
	 * The recharge result is not read in onActivityResult. The refreshed balance comes from the
	 * reload in onResume.
	 */
	private void goRecharge() {
		Intent intent = new Intent();
		intent.setClass(this, RechargeActivity.class);
		// 区别来源
		intent.putExtra("sourse", ServiceTypes.RECHARGE_SOURCE);
		startActivityForResult(intent,rechargeRequestCodeValue);
	}

	@Override
	public void readIntentExtras() {
		orderSn = getIntent().getStringExtra("orderSn");
		payType = getIntent().getStringExtra("payType");
		// Missing extras leave orderSn and payType null and placeOrderFlag false.
		placeOrderFlag =  getIntent().getBooleanExtra("place_order", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binding after super.onCreate means the views can only be found if the content view is
		// already set by that point.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	};

	/**
	 * 生成订单
	 */
	private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
		/**
		 * The dialog is created and shown as soon as the task object is constructed, on the
		 * calling UI thread, and it is dismissed in handlePrepayResult. It hides the outer
		 * progressDialog field of the same name.
		 */
		private ProgressDialog progressDialog = ProgressDialog.show(
				WashPayActivity.this,
				getString(R.string.app_tip),
				getString(R.string.getting_prepayid));

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			handlePrepayResult(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			String url = String
					.format(ApiUrls.WEIXIN_ORDER_URL);
			String entity = buildUnifiedOrderXml();
			Log.e("orion", entity);
			byte[] buf = postJson(url, entity);
			if (buf == null) {
				return null;
			} else {
				String content = new String(buf);
				Log.e("orion", content);
				return parseWxXml(content);
			}
		}

		/**
		 * Stores the result in the outer prepayResult, which prepareWxPayRequest reads for
		 * prepay_id. A null map, or any result_code other than SUCCESS, ends the flow with a
		 * toast, and for a non-SUCCESS code the toast shows err_code_des.
		 */
		protected void handlePrepayResult(Map<String, String> result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			prepayResult = result;
			if (prepayResult == null) {
				UIHepler.showToast(WashPayActivity.this, "支付失败");
			} else if (!"SUCCESS".equals(prepayResult.get("result_code"))) {
				UIHepler.showToast(WashPayActivity.this,
						prepayResult.get("err_code_des"));
				Log.e("微信支付", prepayResult.toString());
			} else {
				prepareWxPayRequest();
			}
		}
	}

	/**
	 * Returns the response body only for HTTP 200. A null or empty url, any other status, or any
	 * exception during the request yields null.
	 */
	public static byte[] postJson(String url, String json) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpClient httpClient = createHttpClient();
		HttpPost httpPost = new HttpPost(url);
		byte[] result = null;
		try {
			StringEntity se = new StringEntity(json);
			httpPost.setEntity(se);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Registers plain http on port 80 and https on port 443 over a thread-safe connection manager,
	 * with HTTP/1.1 and UTF-8 parameters. If that setup throws, a default client is returned
	 * instead.
	 */
	private static HttpClient createHttpClient() {
		HttpClient result;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			result = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			result = new DefaultHttpClient();
		}
		return result;
	}

	Map<String, String> prepayResult;

	/**
	 * Flattens a one-level XML reply into a map from child tag name to text, skipping the root xml
	 * element. For example, <xml><result_code>SUCCESS</result_code><prepay_id>p1</prepay_id></xml>
	 * gives {result_code=SUCCESS, prepay_id=p1}. nextText moves the parser onto the element's end
	 * tag, so the following next() reaches the next sibling. An element with child elements makes
	 * nextText throw, and any such error returns null.
	 */
	public Map<String, String> parseWxXml(String xml) {
		try {
			Map<String, String> result = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if (!"xml".equals(name)) {
						result.put(name, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
			return result;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;
	}

	/**
	 * Produces the nonce for the client-side PayReq by hashing the decimal text of a random
	 * integer from 0 to 9999.
	 */
	private String randomNonceStr() {
		Random random = new Random();
		String hash = PasswordHasher.hash(String.valueOf(random.nextInt(10000))
				.getBytes());
		return hash;
	}

	/**
	 * Whole seconds, truncated toward zero. For example, 12999 ms gives 12.
	 */
	private long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000l;
	}

	/**
	 * Same method as randomNonceStr, used here for the unified-order nonce_str.
	 */
	private String randomNonceStrForOrder() {
		Random random = new Random();
		return PasswordHasher.hash(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	/**
	 * Parameters are listed in alphabetical key order, and signUnifiedOrder concatenates them in
	 * list order, so the signature covers them exactly as listed. sign is appended only after
	 * signing, so it is not part of its own input. Re-reading the bytes as ISO8859-1 maps each
	 * byte to one char, and StringEntity's default Latin-1 encoding then sends those original
	 * bytes unchanged. Any exception returns null.
	 */
	private String buildUnifiedOrderXml() {
		StringBuffer sb = new StringBuffer();
		String entity = null;
		try {
			sb.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams
					.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", orderBody));
			packageParams.add(new BasicNameValuePair("mch_id",
					"YOUR_WX_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str",
					randomNonceStrForOrder()));
			packageParams.add(new BasicNameValuePair("notify_url",
					wxNotifyUrl));
			packageParams.add(new BasicNameValuePair("out_trade_no", payId));
			packageParams.add(new BasicNameValuePair("spbill_create_ip",
					"127.0.0.1"));
			packageParams.add(new BasicNameValuePair("total_fee", wxTotalFee));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			String sign = signUnifiedOrder(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			String xmlstring = toXmlString(packageParams);
			entity = new String(xmlstring.getBytes(), "ISO8859-1");
		} catch (Exception e) {
		}
		return entity;
	}

	/**
	 * Wraps each parameter as <name>value</name> inside one <xml> root and escapes the value with
	 * htmlEncode. The signature was computed over the unescaped values.
	 */
	private String toXmlString(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			// 转义取值中的 XML 特殊字符
			String value = params.get(i).getValue();
			sb.append(value == null ? null : TextUtils.htmlEncode(value));
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		Log.e("orion", sb.toString());
		return sb.toString();
	}

	/**
	 * 处理预付款
	 */
	private void prepareWxPayRequest() {
		// Fills PayReq for the WeChat app from the prepay_id returned by the unified order, a
		// fresh nonce and the current time in seconds. It then signs exactly the six listed
		// fields, in alphabetical key order, and sends the request.
		payReq.appId = "YOUR_WX_APP_ID";
		payReq.partnerId = "YOUR_WX_MCH_ID";
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = randomNonceStr();
		payReq.timeStamp = String.valueOf(currentTimeSeconds());
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		payReq.sign = signPayParams(signParams);
		Log.e("orion", signParams.toString());
		sendWxPayRequest();
	}

	/**
	 * 生成支付签名
	 */
	private String signPayParams(List<NameValuePair> signParams) {
		// Builds name=value& for each entry and appends key=, for example
		// appid=A&noncestr=N&package=Sign=WXPay&...&timestamp=T&key=K. The hash is then
		// upper-cased, and values go in as they are, without escaping.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < signParams.size(); i++) {
			sb.append(signParams.get(i).getName());
			sb.append('=');
			sb.append(signParams.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");
		String appSign = PasswordHasher.hash(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * 发送请求
	 */
	private void sendWxPayRequest() {
		wxApi.registerApp("YOUR_WX_APP_ID");
		wxApi.sendReq(payReq);
	}

	/**
	 * Same concatenation and upper-cased hash as signPayParams, applied to the unified-order list
	 * before sign is added.
	 */
	private String signUnifiedOrder(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");
		String unifiedOrderSign = PasswordHasher.hash(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", unifiedOrderSign);
		return unifiedOrderSign;
	}

	/**
	 * Hides the message, the image and the content first, then shows the parts for one state.
	 * State 0 is network failure with the image, 1 is the no-data text, 2 is the payment content,
	 * 3 is load failure with the image, and 4 shows nothing while a request runs. Any other number
	 * leaves all three hidden, as 4 does.
	 */
	private void showPageState(int state) {
		ViewUtils.setGone(noDatasTv);
		ViewUtils.setGone(fail_image);
		ViewUtils.setGone(payScroll);
		switch (state) {
		case 0:
			noDatasTv.setText(R.string.link_network_failure);
			ViewUtils.setVisible(noDatasTv);
			ViewUtils.setVisible(fail_image);
			break;
		case 1:
			noDatasTv.setText("没有数据");
			ViewUtils.setVisible(noDatasTv);
			break;
		case 2:
			ViewUtils.setVisible(payScroll);
			break;
		case 3:
			noDatasTv.setText("加载失败,请重试");
			ViewUtils.setVisible(noDatasTv);
			ViewUtils.setVisible(fail_image);
			break;
		case 4:
			break;
		}
	}

	/**
	 * Created in initHandler and passed to CommonUtils.payOrder. what 1 carries the Alipay result
	 * string that PayResult parses, and what 2 carries text shown as a check result. Other codes
	 * are ignored.
	 */
	private void initPayHandler() {
		payHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						UIHepler.showToast(WashPayActivity.this, "支付成功");
						if (PAY_TYPE_XIYI.equals(payType)) {
							Intent intent = new Intent();
							intent.putExtra("orderSn", orderSn);
							intent.setClass(WashPayActivity.this, WashDetailActivity.class);
							startActivity(intent);
						} 
							finish();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						UIHepler.showToast(WashPayActivity.this, "支付结果确认中");
					} else {
						// 其他值判断为支付失败
						UIHepler.showToast(WashPayActivity.this, "支付失败");
					}
					break;
				}
				case 2: {
					UIHepler.showToast(WashPayActivity.this, "检查结果为：" + msg.obj);
					break;
				}
				default:
					break;
				}
			};
		};
	}

	/**
	 * Posts the chosen coupon for this order. A success reply carries fresh pay data that goes
	 * through applyPayData again, updating prices and rows in place. Only JSONException is caught,
	 * and hideLoading runs after either branch.
	 */
	private void applyCoupon(String couponId) {
		showLoading();
		String url = ApiUrls.getApplyCouponUrl();
		RequestParams params = new RequestParams();
		params.put("utype",
				PreferenceHelper.getInstance(this).getString("utype", ""));
		params.put("uuid",
				PreferenceHelper.getInstance(this).getString("uuid", ""));
		params.put("orderSn", orderSn);
		params.put("couponId", couponId);
		RestClient.post(this, url, ApiUrls.encodeParams(params.toString()),
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jsonByContent = new JSONObject(arg1);
							if (jsonByContent.getString("code").equals("0000")) {
								String data = jsonByContent.getString("data");
								applyPayData(data);
								UIHepler.showToast(WashPayActivity.this,
										jsonByContent.getString("msg"));
							} else {
								UIHepler.showToast(WashPayActivity.this,
										jsonByContent.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						hideLoading();
					}

					@Override
					public void onFailure(int arg0, Throwable arg1, String arg2) {
						UIHepler.showHttpToast(WashPayActivity.this, arg1, "使用优惠券失败");
						hideLoading();
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on couponRequestCode with result code 601, reading coupon_id from the returned
		// intent. Every other result, including the recharge screen's, is ignored here.
		if(requestCode==couponRequestCode){
			if (601== resultCode) {
				String couponId = data.getStringExtra("coupon_id");
				applyCoupon(couponId);
			}
		}
	}
}
