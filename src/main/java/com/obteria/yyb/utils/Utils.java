/*
 * Static holder for the Application; getContext returns null until init runs, and DeviceUtils and
 * ToastUtils rely on it.
 */
package com.obteria.yyb.utils;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用上下文，供其他工具类使用
 */
public class Utils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Context getContext() {
        return sApp;
    }
}
