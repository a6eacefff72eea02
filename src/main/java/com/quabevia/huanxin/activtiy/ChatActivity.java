/*
 * Hosts the single-chat screen: initData creates a ChatFragment, gives it all of the launching
 * intent's extras (including the "userId" passed by the login screen) and adds it to the container
 * view, while onResume also notifies the chat manager's activity helper.
 */
package com.quabevia.huanxin.activtiy;

import chatui.ChatFragment;
import chatui.ChatView;

import com.quabevia.jiazheng.R;
import com.quabevia.huanxin.ChatManager;
import com.quabevia.huanxin.base.ChatBaseActivity;

/**
 * 保持这样的单聊界面
 */
public class ChatActivity extends ChatBaseActivity {
	
	private ChatView fragment;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void initData() {
		fragment = new ChatFragment();
		fragment.setArguments(getIntent().getExtras());
		// The fragment is placed into the container
		// view.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container,fragment)
				.commit();
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void readExtras() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ChatManager.getInstance().getActivityHelper().onResume();
	}
}
