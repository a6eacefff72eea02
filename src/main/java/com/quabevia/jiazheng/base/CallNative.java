/*
 * Gives JavaScript in a WebView methods that open native screens, dial numbers and pass share
 * requests to native code. Each method builds an Intent and starts it from the stored Context.
 * Several methods first read the "loign" preference and open LoginSmsActivity instead when it is
 * false or missing. sendData parses a JSON string and branches on its "type" field. For "share" it
 * hands the "data" string to the JsShareCallback given to setShareListener, so sharing does
 * nothing until that listener is set.
 */
package com.quabevia.jiazheng.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import app.util.PreferenceHelper;

import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderchuxing.CxHomeActivity;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverLongActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverVideoActivity;
import com.quabevia.jiazheng.orderxiyi.WashReserverActivity;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;

import org.json.JSONObject;

/**
 * web页面与原生交互
 */
public class CallNative {
	
	/**
	 * Used both as the Intent source and to start every screen, so it must be able to start
	 * activities.
	 */
	private Context context;
	/**
	 * Stays null until setShareListener is called, and share requests arriving before then are
	 * dropped.
	 */
	private JsShareCallback shareListener;
	
	public CallNative(Context context) {
		this.context = context;
	}
	
	public void setShareListener(JsShareCallback shareListener) {
		this.shareListener = shareListener;
	}

	/**
	 * web页面调用,跳转到支付页面
	 */
	@JavascriptInterface
	public void OKpay(String group_sn){
		// Passes the group serial as "order_group_sn" and tags the launch with SOURCE_PLACE_ORDER
		// under "source".
		Intent intent = new Intent();
		intent.setClass(context, OrderPayChooseActivity.class) ;
		intent.putExtra("order_group_sn", group_sn) ;
		intent.putExtra("source", WXPayEntryActivity.SOURCE_PLACE_ORDER);
		context.startActivity(intent) ;
	}
	
	/**
	 * web页面调用 打电话
	 */
	@JavascriptInterface
	public void callPhone(String data) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + data));
		context.startActivity(intent);
	}
	
	/**
	 * 按类名跳转到原生页面
	 */
	@JavascriptInterface
	public void jumpAppoint(String className) {
		// The name must be fully qualified. An unknown name is logged and the method returns
		// without starting anything.
		Class<?> clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (clazz == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		context.startActivity(intent);
	}
	
	/**
	 * 按类名跳转到原生页面,未登录时跳转到登录页
	 */
	@JavascriptInterface
	public void jumpAppointLogin(String className) {
		// A false or missing "loign" flag opens the login screen and ignores className entirely.
		if(!PreferenceHelper.getInstance(context).getBoolean("loign", false)){
			Intent intent = new Intent();
			intent.setClass(context, LoginSmsActivity.class);
			context.startActivity(intent);
		} else {
			Class<?> clazz = null;
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (clazz == null) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			context.startActivity(intent);
		}
		
	}
	
	/**
	 * 充值页面跳转 web页面
	 */
	@Deprecated
	@JavascriptInterface
	public void rechargeActivity(String value){
		if(!PreferenceHelper.getInstance(context).getBoolean("loign", false)){
			Intent intent = new Intent();
			intent.setClass(context, LoginSmsActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("rechargeMoney", value);
			intent.setClass(context, RechargeActivity.class);
			context.startActivity(intent);
		} 
	}
	
	/**
	 * 充值页面跳转 web页面
	 */
	@Deprecated
	@JavascriptInterface
	public void rechargeActivityByItem(String item){
		if(!PreferenceHelper.getInstance(context).getBoolean("loign", false)){
			Intent intent = new Intent();
			intent.setClass(context, LoginSmsActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent();
			// A non-numeric item makes parseInt throw, and nothing here catches it.
			intent.putExtra("item", Integer.parseInt(item));
			intent.setClass(context, RechargeActivity.class);
			context.startActivity(intent);
		}
		
	}
	
	/**
	 * 详情跳转 web页面 跳转到 商品详情
	 */
	@Deprecated
	@JavascriptInterface
	public void jumpGoods(String item){
		Intent intent = new Intent();
		// Same numeric requirement as above; "7" passes item 7, while "abc" throws before any
		// screen starts.
		intent.putExtra("item", Integer.parseInt(item));
		intent.setClass(context, GoodsActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * web页面 分享 和 跳转
	 */
	@JavascriptInterface
	public void sendData(String data) {

		// Any failure (bad JSON, missing "type" or "data", non-numeric product id) is caught here.
		// Each branch fails before startActivity, so no screen opens.
		try {
			// Example: {"type":"product","data":"12"} reaches the "product" branch and opens
			// GoodsActivity with item 12.
			JSONObject obj = new JSONObject(data);
			String type = obj.getString("type");
			
			/*
			 * 分享类型
			 */
			if("share".equals(type)) {
				String message = obj.getString("data");
				// Without a listener a share message is silently ignored.
				if(shareListener != null){
					shareListener.onShare(message);
				}
			/*
			 * 跳转到首页
			 */
			} else if("jumpIndex".equals(type)) {
				Intent intent = new Intent(context, IndexActivity.class);
				context.startActivity(intent);
			/*
			 * 洗衣下单
			 */
			} else if("xiyi_right_now".equals(type)) {
				Intent intent = new Intent();
				intent.setClass(context, WashReserverActivity.class);
				context.startActivity(intent);
			/*
			 * 出行下单
			 */
			} else if("chuxing_right_now".equals(type)) {
				Intent intent = new Intent();
				intent.setClass(context, CxHomeActivity.class);
				context.startActivity(intent);
			/*
			 * 详情跳转
			 */
			} else if("product".equals(type)) {
				String message = obj.getString("data");
				Intent intent = new Intent();
				intent.putExtra("item", Integer.parseInt(message));
				intent.setClass(context, GoodsActivity.class);
				context.startActivity(intent);
			/*
			 *web 页面 调用手机打电话
			 */
			}else if ("callTelPhone".equals(type)){
				String message = obj.getString("data");
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + message));
				context.startActivity(intent);
			/*
			 *web 页面 调用生成订单 视频 
			 */	
			} else if ("place_order".equals(type)){
				String message = obj.getString("data");
				Intent intent = new Intent();
				intent.setClass(context, ReserverVideoActivity.class);
				intent.putExtra("goodsJson", message) ;
				context.startActivity(intent);
			/*
			 *web 页面 调用生成订单 长期家政
			 */	
			} else if ("cqd_create_order".equals(type)){
				String message = obj.getString("data");
				Intent intent = new Intent();
				intent.setClass(context, ReserverLongActivity.class);
				intent.putExtra("goodsJson", message) ;
				context.startActivity(intent);
			/*
			 * 其他类型: 充值,未登录时跳转到登录页
			 */
			} else {
				// Reached by any "type" not matched above; such a message is treated as a recharge
				// with "data" as the amount, gated on the "loign" flag.
				if(!PreferenceHelper.getInstance(context).getBoolean("loign", false)){
					Intent intent = new Intent();
					intent.setClass(context, LoginSmsActivity.class);
					context.startActivity(intent);
				} else {
					String rechargeMoney = obj.getString("data");
					Intent intent = new Intent();
					intent.putExtra("rechargeMoney", rechargeMoney);
					intent.setClass(context, RechargeActivity.class);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * web页面js调用客户端分享
	 */
	public interface JsShareCallback {
		/**
		 * Runs on the thread that served the JavaScript call, so implementations must move UI work
		 * to the main thread.
		 */
		void onShare(String message);
	}
}
