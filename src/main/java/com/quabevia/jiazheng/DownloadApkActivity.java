/*
 * Shows a download progress screen for an app update and picks the download backend from the
 * UMENG_CHANNEL meta-data value. For "BaiDu", the intent's "info" extra is read as an
 * AppUpdateInfo and handed to b_2.a with a DownloadCallback. For "Store360", it is read as an
 * AppInfo and handed to UpdateManager.a with updateListener. Both callbacks push progress into the
 * NumberProgressBar and finish the activity when the download ends or fails.
 */
package com.quabevia.jiazheng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.b_2;
import com.baidu.autoupdatesdk.d_2;
import com.garroza.base.utils.AppUtils;
import com.garroza.base.utils.Log;
import com.quabevia.jiazheng.view.NumberProgressBar;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

public class DownloadApkActivity extends Activity {
    private NumberProgressBar progressBar;
    private Button runInBackgroundButton;
    private Button cancelButton;
    private AppInfo appInfo;
    private AppUpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are ignored here and the back key is ignored in onBackPressed, so the
        // screen closes through the run-in-background button or the download callbacks.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_apk_dowload);
        progressBar = (NumberProgressBar) findViewById(R.id.progressBar_niu);
        runInBackgroundButton = (Button) findViewById(R.id.run_background);
        cancelButton = (Button) findViewById(R.id.cancel);

        String channel = AppUtils.getMetaData(this, "UMENG_CHANNEL");
        // Any other channel value starts no download, leaves the bar's max unset and keeps both
        // info fields null.
        if ("BaiDu".equals(channel)) {
            updateInfo = getIntent().getParcelableExtra("info");
            // The max is the total size cast to int. The progress callbacks cast the current count
            // the same way, so the bar is full when cur reaches the total.
            progressBar.setMax((int) updateInfo.f());
            //BaiDu
            b_2.a(DownloadApkActivity.this, updateInfo, new DownloadCallback());
        } else if ("Store360".equals(channel)) {
            appInfo = getIntent().getParcelableExtra("info");
            progressBar.setMax((int) appInfo.e);
            //360
            UpdateManager.a(this, appInfo, true, false, updateListener);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        runInBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }


    /**
     * Field initializers run before onCreate, so this listener is already non-null when it is
     * passed to UpdateManager.a.
     */
    private UpdateManager.b_2 updateListener = new UpdateManager.b_2() {

        @Override
        public void a(AppInfo info, boolean isCallback,
                      android.os.Bundle extras) {
            // 下载结束，成功与否
            finish();
        }

        @Override
        public void a(AppInfo info) {
        }

        @Override
        public void a(final AppInfo info, final long cur, long max) {
            if (progressBar != null) {

                // Progress is posted with runOnUiThread so the view is updated on the UI thread
                // whatever thread delivers the callback. cur is final so the Runnable can capture
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress((int) cur);
                    }
                });

            }
        }
    };


    /**
     * 百度下载
     */
    private class DownloadCallback implements d_2 {
        @Override
        public void a(String apkPath) {
            Log.e("安装");
            // Passes the downloaded file path on to b_2.a with the application context rather than
            // the activity.
            b_2.a(getApplicationContext(), apkPath);
        }

        @Override
        public void a() {

        }

        @Override
        public void a(int id, long cur, long max) {
            Log.e(id + "," + cur + "," + max);
            if (progressBar != null) {
                // Sets progress directly on the calling thread, whereas updateListener posts it
                // through runOnUiThread.
                progressBar.setProgress((int) cur);
            }
        }

        @Override
        public void a(Throwable throwable, String msg) {
            Log.e(msg);
            Log.e("下载失败");
            finish();
        }

        @Override
        public void b() {
            // finish() only schedules the close, so the log call after it still runs.
            finish();
            Log.e("下载成功");
        }
    }
}
