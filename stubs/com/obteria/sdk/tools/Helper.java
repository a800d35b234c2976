/*
 * Update needed when flag set and stored versionCode beats the installed.
 */
package com.obteria.sdk.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 替身：联运 SDK 的更新检查，只显示更新说明
 */
public class Helper {

    public static boolean checkUpdate(Context context, SharedPreferences shared) {
        try {
            int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return shared.getInt("update", 0) != 0 && shared.getInt("versionCode", 0) > code;
        } catch (Exception e) {
            return false;
        }
    }

    public static void update(Context context, int update, SharedPreferences shared) {
        new AlertDialog.Builder(context).setTitle("更新").setMessage(shared.getString("explain", "")).show();
    }
}
