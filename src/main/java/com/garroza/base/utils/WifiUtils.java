/*
 * Reads the current Wi-Fi connection through the system WifiManager and ConnectivityManager
 * services. It reports the network name with its quotes stripped, whether the active network is
 * Wi-Fi, and a text dump of the connection info.
 */
package com.garroza.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {
    /**
     * Overwritten on every getSSID call and shared by all callers, since the fields are static.
     */
    private static WifiManager mWifi;
    private static WifiInfo wifiInfo;
    private String MY_PKG_NAME = "com.example";


    /**
     * 获得当前连接wifi的ssid
     */
    public static String getSSID(Context context) {
        mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = mWifi.getConnectionInfo();
        // Every double-quote character is removed, so a reported "\"Home\"" comes back as Home.
        return wifiInfo.getSSID().replace("\"", "");
    }


    /**
     * 判断wifi 是不是连着
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Any other active network, such as mobile data, or no active network at all, leads to
            // false.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// 判断当前网络是否为wifi
                return true;
            }
        }

        return false;
    }

    // 获取详细信息的方法
    // android获取Wifi的详细信息
    public static String getWifiDetailInfo(Context context) {
        String result = null;
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifimanager.getConnectionInfo();
        if (wifiInfo != null) {// 判断信息是否为空
            // Uses WifiInfo's own toString, whose field layout is set by the platform.
            result = wifiInfo.toString();
        } else {
            // Fallback text returned instead of null when no connection info is available.
            result = "wifi异常";
        }
        return result;
    }

}
