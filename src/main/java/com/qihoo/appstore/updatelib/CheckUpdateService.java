/*
 * Runs an app-update workflow as a service. The static helpers startCheckUpdate, startDownload and
 * startAppStoreUpdate pack requests into intents with string actions, and onHandleIntent sends
 * each action to checkUpdate, doDownload2/doDownload, handleStartAppStore or
 * installOrOpenAppStore. Results go back through an optional ResultReceiver with code 17 at start,
 * 18 for progress and 19 when finished; error_code is -1 for success and 2 for failure. A static
 * downloading flag is shared across instances, and while it is set new download and check-update
 * requests are dropped. Waiting for an install blocks the handling thread for up to four minutes.
 */
package com.qihoo.appstore.updatelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import cs.UpdateEnvironment;
import cs.UpdateWatcher;

public class CheckUpdateService extends NamedIntentService{
	/**
	 * Set for the whole span of a download and read by both the download and check-update branches
	 * to drop overlapping requests; doDownload2's early return and doDownload's finally both clear
	 * it.
	 */
	private static AtomicBoolean downloading = new AtomicBoolean(false);
	private UpdateWatcher updateWatcher;
	public CheckUpdateService() {
		super("CheckUpdateService");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Both the environment and the watcher get the application context, so neither holds the
		// service instance itself; onDestroy stops the watcher.
		UpdateEnvironment.getInstance().init(getApplicationContext());
		updateWatcher = new UpdateWatcher(getApplicationContext());
		updateWatcher.start();
	}	
	
	@Override
	public void onDestroy() {
		// The null check covers an onCreate that failed before the watcher was assigned.
		if(updateWatcher != null) {
			updateWatcher.stop();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// An unknown or null action matches no branch, leaves startSuccess false and is only
		// logged in debug mode.
		final String action = intent.getAction();
		boolean startSuccess = false;
		if("com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE".equals(action)) {
			handleStartAppStore(intent);
			startSuccess = true;
		}else if("com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD".equals(action)) {
			// A request that arrives during a download is dropped, not queued, yet it still counts
			// as handled.
			if(downloading.get()) {//正在下载中
				if(UpdateManager.isDebug()) {
					Log.d("CheckUpdateService", "onStart doDownload(intent); downloading. skip");
				}
			}else {
				doDownload2(intent);
			}
			startSuccess = true;
		}else if("com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE".equals(action)) {
			checkUpdate(intent);
			startSuccess = true;
		}else if("com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE".equals(action)) {
			// Exceptions are swallowed so a bad install request ends here instead of leaving
			// onHandleIntent.
			try {
				installOrOpenAppStore(intent);
			}catch(Exception e) {
				e.printStackTrace();
			}
			startSuccess = true;
		}
		
		if(!startSuccess) {
			if(UpdateManager.isDebug()) {
				Log.d("CheckUpdateService", "onStart intent=" + intent.toUri(0) + ",fail,no action...");
			}
		}
	}

	/**
	 * The APK named by the data URI's path is parsed only if the file exists. For the app store
	 * package, mini mode opens the store; otherwise it either installs, waits and then opens the
	 * store, or just launches the installer. Any other package is installed only when canInstall
	 * accepts its package name and version code.
	 */
	protected void installOrOpenAppStore(Intent intent) {
		Uri data = intent != null ? intent.getData() : null;
		final String path = data != null ? data.getPath() : null;
		PackageInfo pInfo = null;
		if (path != null && new File(path).exists()) {
			pInfo = getPackageManager().getPackageArchiveInfo(path, 0);
		}

		if (pInfo != null && "com.qihoo.appstore".equals(pInfo.packageName)) {
			DownloadInfo di = (DownloadInfo) intent.getParcelableExtra("DownloadInfo");
			AppInfo ui = di.appInfo;
			if (UpdateManager.isMiniMode(this)) {
				if (di != null && ui != null) {
					// The last argument is true only when isApkDownloaded reports the APK absent.
					boolean transparent = !AppStoreUtils.isApkDownloaded(this, ui);
					AppStoreUtils.openAppStore(this, ui, ui.packageName, transparent);
				}
			} else if (path != null && new File(path).exists()) {
				if (ui != null && "com.qihoo.appstore".equalsIgnoreCase(di.packageName)
						&& di != null
						&& di.installAfterDownload) {

					// Blocks for up to 240000 ms (4 × 60 × 1000) and opens the store only if the
					// package then shows as installed.
					boolean ret = waitForPackageAdded(this, path, 4 * 60 * 1000);
					if (ret) {
						AppStoreUtils.openAppStore(this, ui, ui.packageName, true);
					}
				} else {
					tryToInstallPackage(intent, data);
				}
			}
		} else {
			DownloadInfo di = (DownloadInfo) intent.getParcelableExtra("DownloadInfo");
			if (path != null && new File(path).exists() && di != null && pInfo != null
					&& AppStoreUtils.canInstall(this, pInfo.packageName, pInfo.versionCode)) {
				tryToInstallPackage(intent, data);
			}
		}
	}

	/**
	 * Hands the file to whichever activity handles ACTION_VIEW for the data URI and the intent's
	 * MIME type. NEW_TASK is needed because a service has no activity task. A failure, such as no
	 * matching activity, is printed only in debug mode.
	 */
	private void tryToInstallPackage(Intent intent, Uri data) {
		try {
			Intent curIntent = new Intent(Intent.ACTION_VIEW);
			curIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			curIntent.setDataAndType(data, intent.getType());
			startActivity(curIntent);
		} catch (Exception e) {
			if (UpdateManager.isDebug()) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Each entry point builds an explicit intent to this service, and its extra keys must match
	 * those read by the handlers.
	 */
	static void startDownload(Context context , DownloadInfo di, ResultReceiver resultReceiver) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction("com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD");
		intent.putExtra("DownloadInfo", di);
		intent.putExtra("ResultReceiver", resultReceiver);
		context.startService(intent);
	}
	
	static void startCheckUpdate(Context context, String packageName, boolean showNotification, ResultReceiver resultReceiver, boolean canUpdate) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction("com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE");
		intent.putExtra("notification", showNotification);
		intent.putExtra("autoShowDialogOrNotification", canUpdate);
		if(resultReceiver != null) {
			intent.putExtra("ResultReceiver", resultReceiver);
		}
		// The package name travels as the scheme-specific part of a package: URI and is read back
		// with getEncodedSchemeSpecificPart, so "package:com.example.app" yields
		// "com.example.app".
		intent.setData(Uri.parse("package:" + packageName));
		context.startService(intent);
		// Also starts a daemon service in the app store package, passing a fixed start type and
		// the caller's package name. Any failure, such as that package being absent, is ignored.
		try{
			Intent i = new Intent();
			i.setClassName("com.qihoo.appstore", "com.qihoo.express.mini.service.DaemonCoreService");
			i.putExtra("startType", 2001);
			i.putExtra("start_type_app_package_name", context.getPackageName());
			context.startService(i);
		}catch(final Exception e) {
		}
	}

	static void startAppStoreUpdate(Context context, AppInfo appInfo, boolean autoDownload) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction("com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE");
		intent.setData(Uri.parse("package:" + appInfo.packageName));
		intent.putExtra("AutoDownload", autoDownload);
		intent.putExtra("UpdateInfo", appInfo);
		context.startService(intent);
	}
	

	private void handleStartAppStore(Intent intent) {
		try{
			Uri uri = intent.getData();
			final String packageName = (uri != null) ? uri.getEncodedSchemeSpecificPart() : null;
			if(!TextUtils.isEmpty(packageName)) {
				AppInfo appInfo = intent.getParcelableExtra("UpdateInfo");
				// AutoDownload defaults to true when the extra is absent.
				boolean autoDownload = intent.getBooleanExtra("AutoDownload", true);
				AppStoreUtils.openAppStore(this, appInfo, packageName, autoDownload);
			}else if(UpdateManager.isDebug()) {
				Log.e("CheckUpdateService", "doStartAppStore packagename is null");
			}
		}catch (Exception e) {
			if(UpdateManager.isDebug()) {
				Log.e("CheckUpdateService", "doStartAppStore", e);
			}
		}
	}
	
	/**
	 * Synchronized on the service, so calls from different threads run one at a time. It builds
	 * the check URL, fetches JSON, parses it into AppInfo and shows a dialog activity or a
	 * notification only when hasUpdate and canUpdate are both true. Every path, early returns
	 * included, reaches the finally block, which reports code 19.
	 */
	private synchronized void checkUpdate(Intent intent) {
		ResultReceiver resultReceiver = null;
		if(intent != null) {
			resultReceiver = intent.getParcelableExtra("ResultReceiver");
		}
		Bundle params = new Bundle();
		boolean ret = true;
		try{
			if(downloading.get()) {//正在下载中
				if(UpdateManager.isDebug()) {
					Log.d("CheckUpdateService", "onStart doCheckupdate downloading. skip");
				}
				// Returning inside try still runs finally, so the receiver gets error_code 2 with
				// no error_msg.
				ret = false;
				return;
			}
			Uri uri = intent.getData();
			final String packageName = (uri != null) ? uri.getEncodedSchemeSpecificPart() : null;
			final boolean showNotification = intent.getBooleanExtra("notification", false);
			final boolean canUpdate= intent.getBooleanExtra("autoShowDialogOrNotification", true);
			if(TextUtils.isEmpty(packageName)) {
				if(UpdateManager.isDebug()) {
					Log.w("CheckUpdateService", "doCheckupdate packageName is null,return");
				}
				ret = false;
				params.putString("error_msg", "doCheckupdate packageName is null,return");
				return;
			}
			final String url = AppStoreUtils.getCheckUpdateUrl(this, packageName);
			final String json = UpdateServerClient.httpGet(this, url);
			if(!TextUtils.isEmpty(json)) {
				final JSONObject jsonData = new JSONObject(json);
				final AppInfo appInfo = new AppInfo(jsonData);
				// The requested package name overrides any value the JSON supplied.
				appInfo.packageName = packageName;
				params.putParcelable("UpdateInfo", appInfo);
				if(appInfo.hasUpdate && canUpdate) {//有更新
					if(!showNotification) {//显示对话框
						Intent curIntent = new Intent(this, CheckUpdateAcitivty.class);
						curIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						curIntent.putExtra("UpdateInfo", appInfo);
						startActivity(curIntent);
					}else {//显示通知
						UpdateNotifier.showUpdateNotification(this, appInfo);
					}
				}
			}else {
				if(UpdateManager.isDebug()) {
					Log.e("CheckUpdateService", "doCheckupdate HTTP response is null");
				}
				params.putString("error_msg", "HTTP response is null");
				ret = false;
			}
		}catch(final Throwable e) {
			ret = false;
			if(UpdateManager.isDebug()) {
				Log.e("CheckUpdateService", "doCheckupdate", e);
			}
			final StringWriter writer = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			params.putString("error_msg", writer.toString());
			params.putString("Exception", e.getClass().getName());
			params.putString("ExceptionStackTrace", writer.toString());
		}finally {
			if(resultReceiver != null) {
				try {
					// -1 means success, 2 means failure
					params.putInt("error_code", ret ? -1 : 2);
				}catch(Exception e) {
				
				}
				sendResult(resultReceiver, 19, params);
			}
		}
	}
	
	private void sendResult(ResultReceiver resultReceiver, int resultCode, Bundle params) {
		if(resultReceiver != null) {
			resultReceiver.send(resultCode, params);
		}
	}
	
	/**
	 * Sets the flag before any work and copies all intent extras into params, so the receiver also
	 * sees the original request extras. With no DownloadInfo or no path, it clears the flag and
	 * returns without calling sendResult.
	 */
	private void doDownload2(Intent intent) {
		downloading.set(true);
		Bundle params = new Bundle();
		ResultReceiver resultReceiver = intent.getParcelableExtra("ResultReceiver");
		final DownloadInfo di = (DownloadInfo) intent.getParcelableExtra("DownloadInfo");
		if(di != null)  {
			params.putParcelable("UpdateInfo", di.appInfo);
		}
		params.putAll(intent.getExtras());
		final String filePath = di != null ? di.filePath : null;
		if(di == null || TextUtils.isEmpty(filePath)) {
			params.putString("error_msg", "DownloadInfo or file path is null");
			downloading.set(false);
			return;
		}
		File destFile = new File(filePath);
		doDownload(params, resultReceiver, di, destFile);
	}

	/**
	 * Downloads to a temporary file, renames it onto destFile and runs chmod 755 on the file and
	 * its directory. It then either starts an install, or in installAfterDownload mode reports
	 * success and waits for the install before opening the store. Exactly one code-19 report is
	 * meant per mode: from the finally block normally, or from the install branch or the catch in
	 * installAfterDownload mode.
	 */
	private void doDownload(final Bundle params, ResultReceiver resultReceiver,
			final DownloadInfo di, File destFile) {
		boolean success = false;
		File tmpFile = null;
		try{
			final String url = di.url;
			if(TextUtils.isEmpty(url)) {
				params.putString("error_msg", "服务器没有返回下载地址");
				return;
			}
			
			if(di.showNotification) {//显示通知可以显示进度
				UpdateNotifier.showDownloadProgress(this, di.title, 0L, 0L);
			}
			params.putLong("progress", 0);
			params.putLong("max", 0);
			sendResult(resultReceiver, 17, params);
			// When the URL equals the AppInfo's apkUrl, the temp name comes from
			// getFileNameForUrl; otherwise the raw URL is passed to getDownloadPath.
			if(!TextUtils.isEmpty(url) && url.equals(di.appInfo.apkUrl)) {
				tmpFile = new File(AppStoreUtils.getDownloadPath(this, UpdateServerClient.getFileNameForUrl(this, url)));
			}else {
				tmpFile = new File(AppStoreUtils.getDownloadPath(this, url));
			}
			final File destFileParent = destFile.getParentFile();
			if(!destFileParent.exists()) {
				destFileParent.mkdirs();
			}
			
			// The old destination is deleted first, so the existence check after the rename
			// reflects only this download.
			if(destFile.exists()) {
				destFile.delete();
			}
			final String tmpFileAbsPath = UpdateServerClient.download(this, url, tmpFile, new ProgressListener() {
				private int lastPercent = -1;
				@Override
				public void onProgress(long transferred, long fileSize) {
					// The percent is computed in float and truncated, so 512 of 2048 bytes gives
					// 25, and repeat callbacks at the same percent are suppressed. With fileSize 0
					// the division gives NaN or infinity, which the int cast turns into 0 or
					// Integer.MAX_VALUE.
					final int percent = (int) (100.0F * (float) (transferred) / (float) fileSize);
					if (lastPercent != percent) {
						if(di.showNotification) {
							UpdateNotifier.showDownloadProgress(CheckUpdateService.this, di.title, transferred,
									fileSize);
						}
						lastPercent = percent;
						// The same Bundle is changed and resent each time, so the final result
						// carries the last progress and max values.
						params.putLong("progress", transferred);
						params.putLong("max", fileSize);
						sendResult(resultReceiver, 18, params);
					}
				}
			});
			
			File tmpDestFile = new File(tmpFileAbsPath);
			// The rename's return value is ignored, and the existence check below decides success
			// instead.
			tmpDestFile.renameTo(destFile);
			if(!destFile.exists()) {
				params.putString("error_msg", "Dest file not exists");
				return;
			}
			// Mode 755 gives other processes, such as the package installer, read access to the
			// APK and its directory. A failed waitFor is ignored.
			Process process = Runtime.getRuntime().exec("chmod 755 " + destFile.getPath());
			try {
				process.waitFor();
			}catch(Exception e) {}
			
			process = Runtime.getRuntime().exec("chmod 755 " + destFile.getParent());
			try {
				process.waitFor();
			}catch(Exception e) {}
			
			// installDirectly starts the installer and goes on to success without waiting.
			if(di != null && di.installDirectly) {
				AppStoreUtils.installApk(this, destFile.getPath());
			}else if(di != null && di.installAfterDownload) {//下载完成立即安装
				// The flag is cleared and success is reported before the long install wait, so the
				// receiver learns the download finished without waiting up to four minutes. In
				// this mode the finally block sends no report.
				downloading.set(false);
				if(di.showNotification) {
					UpdateNotifier.notifyDownloadFinished(this, di, destFile);
				}
				success = true;
				try {
					params.putInt("error_code", -1);	
				}catch(final Exception e) {}
				params.putString("download_file_path", di.filePath);
				sendResult(resultReceiver, 19, params);
				
				
				String packageNameString=  di.appInfo != null ? di.appInfo.packageName : null;
				
				boolean ret = waitForPackageAdded(this, destFile.getPath(), 4 * 60 * 1000);
				if(ret) {//安装成功
					AppStoreUtils.openAppStore(this, di.appInfo, packageNameString, true);
				}
			}
			success = true;
		}catch(final Throwable e) {
			if(destFile != null) {
				destFile.delete();
			}
			
			if(UpdateManager.isDebug()) {
				Log.e("CheckUpdateService", "doDownload", e);
			}
			if(di != null && di.installAfterDownload) {//下载完成立即安装
				if(di.showNotification) {
					UpdateNotifier.notifyDownloadFinished(this, di, destFile);
				}
				try {
					params.putInt("error_code", success ? -1 : 2);
				}catch(final Exception ex) {}
				sendResult(resultReceiver, 19, params);
			}
			success = false;
			final StringWriter writer = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			params.putString("error_msg", writer.toString());
			params.putString("ExceptionClassName", e.getClass().getName());
			params.putString("ExceptionStackTrace", writer.toString());
		}finally {
			// Requests not in installAfterDownload mode, including early returns such as a missing
			// URL, get their single final report here.
			if(di != null && di.installAfterDownload) {
				//不处理的话下载完后立即安装
			}else {
				if(di.showNotification) {
					UpdateNotifier.notifyDownloadFinished(this, di, destFile);
				}
				try {
					params.putInt("error_code", success ? -1 : 2);
				}catch(final Exception e) {}
				params.putString("download_file_path", di.filePath);
				sendResult(resultReceiver, 19, params);
			}
			// Clearing the flag in finally means a thrown download does not block later requests.
			downloading.set(false);
		}
	}
	/**
	 * Parses the APK for its package name, throwing if it cannot be read as an APK. It registers a
	 * package-added receiver, starts the install, then waits on the lock until the matching
	 * broadcast or the timeout. The result comes from isPackageInstalled, not from whether the
	 * broadcast arrived.
	 */
	private static boolean waitForPackageAdded(final Context context, String fileName, final long timeout) {
		
		final PackageInfo pInfo = context.getPackageManager().getPackageArchiveInfo(fileName, 0);
		if(pInfo == null) {
			throw new AndroidRuntimeException("Can not parse the file " + fileName +" as apk");
		}
		
		final String packageName = pInfo.packageName;
		final Object lock = new Object();
		final BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				synchronized(lock) {
					if(packageName.equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
						lock.notifyAll();
						try{
							context.getApplicationContext().unregisterReceiver(this);
						}catch(Exception ex){}
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		// The receiver is registered before installApk so a quick install's broadcast is not
		// missed.
		context.getApplicationContext().registerReceiver(packageAddedReceiver, intentFilter);
		AppStoreUtils.installApk(context, fileName);
		synchronized(lock) {
			try {	
				lock.wait(timeout);
			}catch(Throwable e){}
		}
		
		try{
			// The receiver may already have unregistered itself, and the exception from a second
			// unregister is ignored.
			context.getApplicationContext().unregisterReceiver(packageAddedReceiver);
		}catch(Throwable e){}
		
		boolean success = AppStoreUtils.isPackageInstalled(context, packageName);
		return success;
	}
}
