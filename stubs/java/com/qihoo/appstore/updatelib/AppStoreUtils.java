// Stand-in for the 360 app store update library's helpers: the check address, where downloads go,
// the installed packages, and handing over to the system installer or the store app.
package com.qihoo.appstore.updatelib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public final class AppStoreUtils {

    static final String STORE_PACKAGE = "com.qihoo.appstore";

    private AppStoreUtils() {
    }

    /** The store's address that answers whether a newer version of the package exists. */
    public static String getCheckUpdateUrl(Context context, String packageName) {
        PackageInfo installed = installedPackage(context, packageName);
        return UpdateServerClient.CHECK_ADDRESS + "?pname=" + Uri.encode(packageName)
                + "&vc=" + (installed != null ? installed.versionCode : 0);
    }

    /** Where a download of the given name is kept, in the app's cache. */
    public static String getDownloadPath(Context context, String name) {
        File dir = new File(context.getCacheDir(), "appstore_update");
        return new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_")).getPath();
    }

    /** Whether the app's full package has been downloaded already. */
    public static boolean isApkDownloaded(Context context, AppInfo appInfo) {
        if (appInfo.apkUrl == null) {
            return false;
        }
        String name = UpdateServerClient.getFileNameForUrl(context, appInfo.apkUrl);
        return new File(getDownloadPath(context, name)).exists();
    }

    /** Whether a package of that version may be installed: it is not installed, or older. */
    public static boolean canInstall(Context context, String packageName, int versionCode) {
        PackageInfo installed = installedPackage(context, packageName);
        return installed == null || installed.versionCode < versionCode;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return installedPackage(context, packageName) != null;
    }

    /** Opens the system installer on a package file. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the store app on the package's page; autoDownload asks it to start the download. */
    public static void openAppStore(Context context, AppInfo appInfo, String packageName, boolean autoDownload) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage(STORE_PACKAGE);
        intent.putExtra("UpdateInfo", appInfo);
        intent.putExtra("AutoDownload", autoDownload);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (UpdateManager.isDebug()) {
                Log.w("AppStoreUtils", "openAppStore: no store app", e);
            }
        }
    }

    private static PackageInfo installedPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
