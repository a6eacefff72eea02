/*
 * Signs the user into the chat service before opening the chat screen. If already logged in,
 * initData forwards straight to ChatActivity; otherwise it shows a cancelable progress dialog,
 * posts requestParams to the app's login URL to get a user name, then logs into the chat server
 * with that name and a fixed password. On success ChatActivity starts with the same "userId";
 * network, server-code and login errors show a message and close this screen.
 */
package com.quabevia.huanxin.activtiy;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.huanxin.ChatApplication;
import com.quabevia.huanxin.ChatManager;
import com.quabevia.huanxin.base.ChatBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的界面,主要登录的作用
 * 1、判断是否经过登录
 * 2、如果没有登录，向服务器获取用户名
 * 3、获取到用户名后登录环信服务器
 */
public class ChatLoginActivity extends ChatBaseActivity {

	/**
	 * Chat partner id from the "userId" extra, handed unchanged to ChatActivity on both the
	 * already-logged-in and the fresh-login path.
	 */
	private String chatId;

	private String userName;
	private String password = "CHAT_USER_PASSWORD";
	/**
	 * Set when login starts and cleared when the progress dialog is canceled, so a login result
	 * that arrives afterwards is ignored.
	 */
	private boolean loginInProgress;
	private ProgressDialog progressDialog;
	private RequestParams requestParams;

	@Override
	public void initLayout() {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		if (ChatManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(ChatLoginActivity.this, ChatActivity.class);
			intent.putExtra("userId", chatId);
			startActivity(intent);
			finish();
		} else {
			loginInProgress = true;
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					loginInProgress = false;
				}
			});
			progressDialog.setMessage(getString(R.string.Is_landing));
			progressDialog.show();
			
			/******登录的逻辑开始**********
			* 1、判断网络是否可用
			* 2、向服务器请求userName
			 * 3、向环信服务器登录
			 */
			requestUserName();
		}
	}

	private void requestUserName() {
		// Without a network the screen closes before any request is sent, even though initData has
		// already shown the progress dialog.
		if (!NetWorkUtils.isNetworkAvalible(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			RestClient.post(this, ChatApplication.getInstance().loginUrl,requestParams,
					new BaseAsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							try {
								JSONObject obj = new JSONObject(content);
								String code = obj.getString("code");
								// The server reports success with code "0000", compared ignoring
								// case; its "data" field is the chat user name, lowercased before
								// login.
								if ("0000".equalsIgnoreCase(code)) {
									userName = obj.getString("data").toLowerCase();
									Log.d("userName:" + userName + "@chatId:" + chatId);
									loginChat();
								} else {
									UIHepler.showToast(ChatLoginActivity.this,obj.getString("msg"));
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed response only shows a toast; unlike the other
								// failure paths, the activity is not finished here.
								UIHepler.showToast(ChatLoginActivity.this, "登录失败");
							}
						}

						@Override
						public void onFailure(int statusCode, Throwable error,
								String content) {
							UIHepler.showHttpToast(ChatLoginActivity.this, error,
									"登录失败");
							finish();
						}
					});
		}
	}
	
	/**
	 * 登录到环信服务器
	 */
	public void loginChat() {
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Example: the user backs out of the dialog, onCancel clears the flag, then the
				// chat server answers success; this returns without storing the user or opening
				// the chat.
				if (!loginInProgress) {
					return;
				}
				ChatManager.getInstance().setCurrentUserName(userName);
				ChatManager.getInstance().onLoginSuccess();
				EMChatManager.getInstance().loadAllConversations();
				if (!ChatLoginActivity.this.isFinishing() && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Intent intent = new Intent(ChatLoginActivity.this,
						ChatActivity.class);
				intent.putExtra("userId", chatId);
				startActivity(intent);

				finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				if (!loginInProgress) {
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.Login_failed) + message + ":"
										+ code, Toast.LENGTH_SHORT).show();
					}
				});
				finish();
			}
		});
	}

	@Override
	public void initViews() {
	}

	@Override
	public void readExtras() {
		// initData forwards chatId, and requestUserName posts requestParams as the login request
		// body.
		chatId = getIntent().getStringExtra("userId");
		requestParams = (RequestParams) getIntent().getSerializableExtra("requestParams");
	}
}
