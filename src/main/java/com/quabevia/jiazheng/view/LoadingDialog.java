/*
 * A progress dialog that shows a changeable loading message in its own layout and swallows
 * exceptions thrown by show and dismiss. Text passed to setLoadingText is kept in a field, so it
 * is applied when initViews builds the layout in onCreate, or at once if the layout already
 * exists.
 */
package com.quabevia.jiazheng.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quabevia.jiazheng.R;

/**
 * 加载框
 */
public class LoadingDialog extends ProgressDialog {

	private String message = "正在努力加载中...";

	private FragmentActivity activity;
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		// The cast throws ClassCastException when the context is not a FragmentActivity.
		activity = (FragmentActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		setContentView(R.layout.dialog_loading_progress);
		messageView = (TextView) findViewById(R.id.title);
		messageView.setText(message);
	}

	public void setLoadingText(String message) {
		this.message = message;
		// Before onCreate runs, messageView is still null, so only the field changes here and
		// initViews shows it later.
		if (messageView != null) {
			messageView.setText(message);
		}
	}

}
