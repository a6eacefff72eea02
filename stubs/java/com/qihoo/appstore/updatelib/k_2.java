// Stand-in for the 360 app store update library's device and statistics helper (its own
// obfuscated names): a() tells whether a package is installed; c(), d() and e() count the update
// dialog being shown, a direct download and a download through the store. The store's statistics
// server cannot be reached here, so the counts are kept in memory and logged.
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

final class k_2 {

    private static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

    private k_2() {
    }

    static boolean a(Context context, String packageName) {
        return AppStoreUtils.isPackageInstalled(context, packageName);
    }

    /** The update dialog was shown. */
    static void c(Context context, AppInfo appInfo) {
        count("dialog_shown", appInfo);
    }

    /** The user chose the direct download. */
    static void d(Context context, AppInfo appInfo) {
        count("direct_download", appInfo);
    }

    /** The user chose the download through the store. */
    static void e(Context context, AppInfo appInfo) {
        count("store_download", appInfo);
    }

    private static synchronized void count(String event, AppInfo appInfo) {
        String key = event + ":" + appInfo.packageName;
        Integer n = COUNTS.get(key);
        COUNTS.put(key, n == null ? 1 : n + 1);
        if (UpdateManager.isDebug()) {
            Log.d("k_2", key + " = " + COUNTS.get(key));
        }
    }
}
