package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * 替身：腾讯 YSDK（登录、支付服务，不在此重建）。登录只在本机记下一条登录记录，
 * 支付一律答未支付并记下透传的订单号，生命周期只打日志。
 */
public class YSDKApi {

    public static String lastRechargeExt;
    private static UserLoginRet record;
    private static UserListener listener;

    public static void getLoginRecord(UserLoginRet ret) {
        if (record != null) {
            ret.flag = 0;
            ret.platform = record.platform;
            ret.open_id = record.open_id;
            ret.accessToken = record.accessToken;
        }
    }

    public static void setUserListener(UserListener userListener) {
        listener = userListener;
    }

    /**
     * Unlike YSDK, which opens QQ or WeChat authorization and reports later, this succeeds at once
     * with random open_id and accessToken.
     */
    public static void login(ePlatform platform) {
        record = new UserLoginRet();
        record.flag = 0;
        record.platform = platform.ordinal();
        record.open_id = UUID.randomUUID().toString();
        record.accessToken = UUID.randomUUID().toString();
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        if (listener != null) {
            listener.OnLoginNotify(ret);
        }
    }

    public static void logout() {
        record = null;
    }

    /**
     * Unlike YSDK, which opens a payment screen, this ignores zoneId and saveValue and reports
     * flag -1 at once.
     */
    public static void recharge(String zoneId, String saveValue, String ysdkExt, PayListener payListener) {
        lastRechargeExt = ysdkExt;
        PayRet ret = new PayRet();
        ret.flag = -1;
        ret.msg = "未支付";
        payListener.OnPayNotify(ret);
    }

    public static void onCreate(Activity activity) { log("onCreate"); }
    public static void handleIntent(Intent intent) { log("handleIntent"); }
    public static void onResume(Activity activity) { log("onResume"); }
    public static void onRestart(Activity activity) { log("onRestart"); }
    public static void onPause(Activity activity) { log("onPause"); }
    public static void onStop(Activity activity) { log("onStop"); }
    public static void onDestroy(Activity activity) { log("onDestroy"); }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult"); }

    private static void log(String msg) {
        Log.d("YSDK", msg);
    }
}
