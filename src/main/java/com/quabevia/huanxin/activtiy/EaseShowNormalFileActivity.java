/*
 * Downloads a received file attachment and opens it. onCreate reads the file message body from the
 * "msgbody" extra and downloads its remote URL to its local path. The callbacks, each posted to
 * the UI thread, update the progress bar, open the file with an external app on success, or delete
 * the partial file and show the error on failure. Both outcomes finish the activity.
 */
package com.quabevia.huanxin.activtiy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.huanxin.base.EaseBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件展示
 */
public class EaseShowNormalFileActivity extends EaseBaseActivity {
	private ProgressBar progressBar;
	private File localFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ease_activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		final FileMessageBody fileMessageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		// 显示下载的文件, 使用第三方软件
		localFile = new File(fileMessageBody.getLocalUrl());
		// download file
		Map<String, String> maps = new HashMap<String, String>();
		// The "share-secret" header is sent only when the message body has a non-empty secret;
		// otherwise the download uses an empty header map.
		if(!TextUtils.isEmpty(fileMessageBody.getSecret())) {
			maps.put("share-secret", fileMessageBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(fileMessageBody.getRemoteUrl(), fileMessageBody.getLocalUrl(), maps,
		new EMCallBack() {
					
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//use third party file open type
						FileUtils.openFile(localFile, EaseShowNormalFileActivity.this);
						// Once the file is handed to the external viewer, this screen closes so
						// only that viewer remains.
						finish();
					}
				});
			}
			
			@Override
			public void onProgress(final int progress, String status) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(progress); 
					}
				});
			}
			
			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// download failed, delete the incomplete local file
						if(localFile != null && localFile.exists() && localFile.isFile())
							localFile.delete();
						String errorText = getResources().getString(R.string.Failed_to_download_file);
						Toast.makeText(EaseShowNormalFileActivity.this, errorText + message, Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}
		});
	}

}
