/*
 * Static lookups for manifest meta-data and the active network type.
 */
package com.obteria.yyb.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tool {

    /**
     * 读取游戏 AndroidManifest.xml 中的 meta-data
     */
    public static String getConfigId(Context context, String name) throws PackageManager.NameNotFoundException {
        // A key absent from meta-data gives ""; non-string values, such as a numeric appKey, come
        // back through String.valueOf.
        Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 当前网络类型：wifi、mobile 或 none
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives none; any connected type other
        // than Wi-Fi, e.g. Ethernet, reports mobile.
        return info == null || !info.isConnected() ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
