/*
 * Receives WeChat payment results and decides where the app goes next. onCreate and onNewIntent
 * hand the incoming intent to the WeChat API, which calls back onResp. On success the extData
 * string, comma-separated, is searched for one of the target names, and some branches read an
 * order sn or code from its second field; the matching branch closes or opens pages and the
 * activity finishes. A cancel finishes with a toast, while errors show a dialog whose button
 * finishes it.
 */
package com.quabevia.jiazheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import config.ServiceTypes;

import app.util.CommonUtils;

import com.garroza.base.utils.AppManager;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.RewardActivity;
import com.quabevia.jiazheng.orderchuxing.CallVehicelActivity;
import com.quabevia.jiazheng.orderchuxing.CompleteActivity;
import com.quabevia.jiazheng.orderjiazheng.LongOrdersActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverLongActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverVideoActivity;
import com.quabevia.jiazheng.orderpaotui.LqOrderDetailActivity;
import com.quabevia.jiazheng.orderxiyi.WashDetailActivity;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.pay.RechargePayChooseActivity;
import com.quabevia.jiazheng.pay.RewardPayActivity;
import com.quabevia.jiazheng.pay.WashPayActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Targets are matched with contains, not equality, in the order of the branches in onResp, so
	 * the first target found in extData decides the route.
	 */
	public static String indexTarget = "IndexActivity";//主页
	public static String homeOrderTarget = "HomeOrderDetailActivity";//家政订单
	public static String rewardTarget = "RewardPayActivity";//打赏
	public static String cycleOrderTarget = "CycleOrderDetailActivity";//周期订单
	public static String rechargeTarget = "RechargeActivity";//充值
	public static String linqOrderTarget = "LinqOrderDetailActivity";//邻趣订单详情
	public static String callVehicleTarget = "CallVehicelActivity";//叫车订单
	public static String completeTarget="CompleteActivity";//订单完成页
	public static String washDetailTarget="WashDetailActivity";//洗衣订单详情页
	public static String longOrdersTarget="LongOrdersActivity";//长期订单详情页
	/**
	 * Where OrderPayChooseActivity was opened from; it is also the extData of its WeChat pay, so
	 * each holds the target that decides where a success goes.
	 */
	public static final String SOURCE_PLACE_ORDER = indexTarget;//下单
	/**
	 * Because it contains indexTarget, an order-list payment takes the IndexActivity branch; the
	 * extra part does not change the route.
	 */
	public static final String SOURCE_ORDER_LIST = indexTarget + ",orderList";//订单列表
	public static final String SOURCE_ORDER_DETAIL = homeOrderTarget;//订单详情
	// 支付
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_pay_result);

		// The api object created here is used again by onNewIntent and unregistered in onDestroy.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	// 支付回调处理
	@Override
	public void onResp(BaseResp baseResp) {
		// 0成功 -1错误 -2用户取消
		//用户支付成功的话回调errCode等于0
		if (baseResp.errCode == 0) {
			// On success extData is read from the pay response and matched against the targets in
			// branch order.
			UIHepler.showToast(this, "支付成功");
			//返回串：目标页面标识，订单sn等，以逗号分隔
			String PayResp = ((PayResp) baseResp).extData;


			// 跳转到主页
			if(PayResp.contains(indexTarget)){
				Intent intent = new Intent();
				intent.setClass(this, IndexActivity.class);
				// IndexActivity is opened with extra index set to 1, after which AppManager is
				// asked to finish the other activities.
				intent.putExtra("index", 1);
				startActivity(intent);
				// 关闭其他页面
				AppManager.getInstance().finishOtherActivity(IndexActivity.class);
				//家政订单：关闭支付选择页
			}else if(PayResp.contains(homeOrderTarget)){
				// Home and cycle orders only close the pay choice page and open nothing.
				AppManager.getInstance().finishActivity(OrderPayChooseActivity.class);
				//周期订单：关闭支付选择页
			}else if(PayResp.contains(cycleOrderTarget)){
				AppManager.getInstance().finishActivity(OrderPayChooseActivity.class);
				//充值
			}else if(PayResp.contains(rechargeTarget)){
				// The second comma field is compared with ServiceTypes.payBackCode:
				// "RechargeActivity,X" gives X; a match finishes RechargeActivity, any other value
				// reloads it and closes both reservation pages.
				String[] respSplit = PayResp.split(",");
				// 关闭充值支付选择界面
				CommonUtils.finishActivity(RechargePayChooseActivity.class);
			    //并回退充值页面
				RechargeActivity rechargeActivity = (RechargeActivity) AppManager.getInstance().getActivity(RechargeActivity.class);
				// 如果是预约返回
				if(ServiceTypes.payBackCode.equals(respSplit[1])){
					// The null checks cover the case where getActivity finds no RechargeActivity.
					if(rechargeActivity!=null){
						rechargeActivity.finish();
					}
				}else{
					if(rechargeActivity!=null){
						rechargeActivity.loadRechargeHome();
					}
					CommonUtils.finishActivity(ReserverVideoActivity.class);
					CommonUtils.finishActivity(ReserverLongActivity.class);
				}
				//跳转到邻趣详情页
			}else if(PayResp.contains(linqOrderTarget)){
				AppManager.getInstance().finishOtherActivity(IndexActivity.class);
				Intent intent = new Intent();
				//提取支付串中订单sn
				String respSplit[] = PayResp.split(",");
				// For example, extData "LinqOrderDetailActivity,123" passes orderSn "123" to the
				// detail page.
				intent.putExtra("orderSn",respSplit[1]);
				//跳转至邻趣订单详情页
				intent.setClass(this, LqOrderDetailActivity.class);
				startActivity(intent);
				//跳转到叫车订单详情
			}else if(PayResp.contains(callVehicleTarget)){
				// Same steps as the Linq branch, but opens the call-vehicle page with the order
				// sn.
				AppManager.getInstance().finishOtherActivity(IndexActivity.class);
				Intent intent = new Intent();
				//提取支付串中订单sn
				String respSplit[] = PayResp.split(",");
				intent.putExtra("orderSn",respSplit[1]);
				//跳转至叫车页面
				intent.setClass(this, CallVehicelActivity.class);
				startActivity(intent);
				//支付完成页
			} else if(PayResp.contains(completeTarget)){
				// The completion page needs no order sn; only the Linq pay page is closed before
				// it opens.
				CommonUtils.finishActivity(LinQuPayActivity.class);
				Intent intent = new Intent();
				//跳转至完成页面
				intent.setClass(this, CompleteActivity.class);
				startActivity(intent);
				//洗衣支付
			}else if(PayResp.contains(washDetailTarget)){
				CommonUtils.finishActivity(WashPayActivity.class);
				Intent intent = new Intent();
				String respSplit[] = PayResp.split(",");
				// Wash payments carry the order sn in the second field like the Linq branch, but
				// only the wash pay page is closed first.
				intent.putExtra("orderSn", respSplit[1]);
				//跳转至洗衣订单详情页面
				intent.setClass(this, WashDetailActivity.class);
				startActivity(intent);
			}else if(PayResp.contains(rewardTarget)){
				// A reward payment closes both the reward pay page and the reward page without
				// opening anything.
				CommonUtils.finishActivity(RewardPayActivity.class);
				CommonUtils.finishActivity(RewardActivity.class);
				//长期订单
			}else if(PayResp.contains(longOrdersTarget)){
				// Long orders open the long-order page after the other pages are closed, without
				// an order sn.
				AppManager.getInstance().finishOtherActivity(IndexActivity.class);
				Intent intent = new Intent();
				intent.setClass(this,LongOrdersActivity.class);
				startActivity(intent);
			}
			// Reached for every success, including extData that matches no target, which only
			// shows the toast.
			finish();

		}else if (baseResp.errCode == -1) {
			// Errors leave the activity open behind the dialog; its button is what finishes it.
			showErrorDialog(getString(R.string.pay_result_callback_msg,"支付失败,请重试"));

		} else if (baseResp.errCode == -2) {
			UIHepler.showToastInCenter(this, "取消支付");
			//关闭当前页面
			finish();
		} else {
			// Any other code is shown as its number inside the same message resource.
			showErrorDialog(getString(R.string.pay_result_callback_msg,String.valueOf(baseResp.errCode)));
		}

	}
	/**
	 * 显示错误对话框
	 *
	 * @param msg 错误信息
	 */
	 private void showErrorDialog(String msg) {
		new AlertDialog(this).builder().setCancelable(false).setTitle("温馨提示!").setMsg(msg).setCancelable(true).setNegativeButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WXPayEntryActivity.this.finish();
			}
		}).show();
	 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the api created in onCreate.
		wxApi.unregisterApp();
	}
}
