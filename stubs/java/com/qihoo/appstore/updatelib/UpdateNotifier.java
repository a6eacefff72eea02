// Stand-in for the 360 app store update library's notifications: a newer version was found (a tap
// opens the library's update dialog), a download's progress, and a finished download (a tap has
// CheckUpdateService install the package) or a failed one.
package com.qihoo.appstore.updatelib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import cs.UpdateEnvironment;

public final class UpdateNotifier {

    private UpdateNotifier() {
    }

    public static void showUpdateNotification(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, CheckUpdateAcitivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UpdateInfo", appInfo);
        PendingIntent tap = PendingIntent.getActivity(context, 0, intent, pendingFlags());
        Notification n = builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("发现新版本")
                .setContentText(appInfo.c + "（" + appInfo.b + "）")
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager(context).notify(UpdateEnvironment.NOTIFICATION_UPDATE, n);
    }

    /** An ongoing notification with the download's progress; max 0 shows it as not yet known. */
    public static void showDownloadProgress(Context context, String title, long cur, long max) {
        int percent = max > 0 ? (int) (cur * 100 / max) : 0;
        Notification n = builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(max > 0 ? "正在下载 " + percent + "%" : "正在下载")
                .setProgress(100, percent, max <= 0)
                .setOngoing(true)
                .build();
        manager(context).notify(UpdateEnvironment.NOTIFICATION_DOWNLOAD, n);
    }

    public static void notifyDownloadFinished(Context context, DownloadInfo di, File file) {
        Notification.Builder b = builder(context)
                .setContentTitle(di.title)
                .setAutoCancel(true);
        if (file != null && file.exists()) {
            Intent install = new Intent(context, CheckUpdateService.class);
            install.setAction("com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE");
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.putExtra("DownloadInfo", di);
            b.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText("下载完成，点击安装")
                    .setContentIntent(PendingIntent.getService(context, 0, install, pendingFlags()));
        } else {
            b.setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentText("下载失败");
        }
        manager(context).notify(UpdateEnvironment.NOTIFICATION_DOWNLOAD, b.build());
    }

    private static Notification.Builder builder(Context context) {
        UpdateEnvironment.getInstance().init(context);
        if (Build.VERSION.SDK_INT >= 26) {
            return new Notification.Builder(context, UpdateEnvironment.CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static int pendingFlags() {
        return Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
