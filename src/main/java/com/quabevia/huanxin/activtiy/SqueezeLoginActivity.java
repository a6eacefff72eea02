/*
 * Reacts to a chat session ended from outside. readExtras takes "code" from the intent; for -1023
 * or -1014, initData logs out of the chat manager and shows a dialog whose button closes the open
 * ChatActivity, if any, and then this screen. Any other code, including the default -1, shows
 * nothing.
 */
package com.quabevia.huanxin.activtiy;

import android.view.View;

import com.garroza.base.utils.AppManager;
import com.garroza.base.view.UIHepler;
import com.quabevia.huanxin.ChatManager;
import com.quabevia.huanxin.base.ChatBaseActivity;

/**
 * 挤呀挤挤挤的界面
 * 1、由于管理员移除群组，在聊天过程中环信发送的通知。关闭聊天界面，跳转到这个界面
 * 2、由于多个设备登录导致的聊天失败时，环信发送的通知。关闭聊天界面，跳转到这个界面
 * 3、单击按钮后关闭聊天界面和本界面
 * 
 * code是判断上面提到的那种情况的
 */
public class SqueezeLoginActivity extends ChatBaseActivity {
	
	private int code = -1;

	@Override
	public void initLayout() {
		
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void initData() {
		if (code == -1023) {
			ChatManager.getInstance().logout(true, null);
			UIHepler.showAlertDiloag(this, "你已经被管理员移除", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The open ChatActivity is looked up through the app's activity manager; when
					// none is open the result is null and only this screen closes.
					ChatActivity activity = (ChatActivity) AppManager
							.getInstance().getActivity(ChatActivity.class);
					if (activity != null) {
						activity.finish();
					}
					finish();
				}
			});
		} else if (code == -1014) {
			ChatManager.getInstance().logout(true, null);
			UIHepler.showAlertDiloag(this, "你的账号已在其它设备登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatActivity activity = (ChatActivity) AppManager
							.getInstance().getActivity(ChatActivity.class);
					if (activity != null) {
						activity.finish();
					}
					finish();
				}
			});
		}
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void readExtras() {
		code = getIntent().getIntExtra("code", -1);
	}

}
