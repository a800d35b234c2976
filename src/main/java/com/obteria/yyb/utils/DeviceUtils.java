/*
 * Reads device and app identifiers. All methods except getPhoneNumber use the Application context
 * stored by Utils, so Utils.init must run before getAndroidID, getImei, getMacAddress or
 * getGameVersion.
 */
package com.obteria.yyb.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息，设备拒绝（无权限）时返回""
 */
public class DeviceUtils {

    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei() {
        try {
            // Only a SecurityException becomes ""; a null from getDeviceId is returned as null.
            return phone(Utils.getContext()).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) Utils.getContext().getSystemService(Context.WIFI_SERVICE);
            // Only SecurityException is caught, so whatever the platform reports, including null,
            // passes through.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getGameVersion() {
        Context context = Utils.getContext();
        try {
            // Any exception, such as an unknown package name, gives ""; a manifest without
            // versionName yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSDKVersion() {
        // API level as text, e.g. 30 becomes "30".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getPhoneNumber(Context context) {
        try {
            // getLine1Number may also return null or "" when the SIM exposes no number.
            return phone(context).getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
