// Stand-in for the 360 app store update library's entry points that its callers use (under the
// library's own obfuscated names where they use those): asking the store whether a newer version
// exists, starting a package download through CheckUpdateService, with or without a listener, and
// the library's debug and mini-mode switches.
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

public final class UpdateManager {

    private static final String TAG = "UpdateManager";

    /** CheckUpdateService's result codes: download started, progress, finished. */
    private static final int RESULT_STARTED = 17;
    private static final int RESULT_PROGRESS = 18;
    private static final int RESULT_FINISHED = 19;

    /** The listener of a download (the library's obfuscated names). */
    public interface b_2 {
        /** The download is over; success tells whether the file is there. */
        void a(AppInfo info, boolean success, Bundle extras);

        /** The download started. */
        void a(AppInfo info);

        /** Progress in bytes. */
        void a(AppInfo info, long cur, long max);
    }

    private UpdateManager() {
    }

    /** Whether the library logs: the "UpdateManager" log tag at DEBUG level. */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Mini mode: the store app is installed and takes the update over. */
    public static boolean isMiniMode(Context context) {
        return AppStoreUtils.isPackageInstalled(context, AppStoreUtils.STORE_PACKAGE);
    }

    /**
     * Asks the store (through CheckUpdateService) whether a newer version of the app exists. The
     * answer goes to the receiver with result code 19: "error_code" -1 and the store's AppInfo under
     * "UpdateInfo", or "error_code" 2 and "error_msg" when the check failed. The caller shows the
     * answer itself: the library's own dialog and notification stay off.
     */
    public static void checkUpdate(Context context, ResultReceiver receiver) {
        CheckUpdateService.startCheckUpdate(context, context.getPackageName(), false, receiver, false);
    }

    /** Downloads the update's full package with a notification, then installs it. */
    public static void a(Context context, AppInfo appInfo) {
        CheckUpdateService.startDownload(context, downloadOf(context, appInfo, true, false), null);
    }

    /** The patch download without the store app. No patch service answers here, so the full package is downloaded, as a() does. */
    public static void b(Context context, AppInfo appInfo) {
        a(context, appInfo);
    }

    /**
     * Downloads the update's full package and reports to the listener on the main looper. Unless
     * installAfterDownload, the package is installed as soon as it is there.
     */
    public static void a(Context context, final AppInfo appInfo, boolean showNotification,
                         boolean installAfterDownload, final b_2 listener) {
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (listener == null) {
                    return;
                }
                if (resultCode == RESULT_STARTED) {
                    listener.a(appInfo);
                } else if (resultCode == RESULT_PROGRESS) {
                    listener.a(appInfo, resultData.getLong("progress"), resultData.getLong("max"));
                } else if (resultCode == RESULT_FINISHED) {
                    listener.a(appInfo, resultData.getInt("error_code", 2) == -1, resultData);
                }
            }
        };
        CheckUpdateService.startDownload(context,
                downloadOf(context, appInfo, showNotification, installAfterDownload), receiver);
    }

    private static DownloadInfo downloadOf(Context context, AppInfo appInfo, boolean showNotification,
                                           boolean installAfterDownload) {
        DownloadInfo di = new DownloadInfo();
        di.appInfo = appInfo;
        di.packageName = appInfo.packageName;
        di.url = appInfo.apkUrl;
        di.title = appInfo.c;
        di.filePath = appInfo.apkUrl == null ? null : AppStoreUtils.getDownloadPath(context,
                UpdateServerClient.getFileNameForUrl(context, appInfo.apkUrl));
        di.showNotification = showNotification;
        di.installAfterDownload = installAfterDownload;
        di.installDirectly = !installAfterDownload;
        return di;
    }
}
