/*
 * In this stub, login hands onLoginSuccess uids counting up from 10001, the time in seconds and an
 * empty sign; initSdk only logs.
 */
package com.obteria.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.bean.UnionPaymentInfo;
import com.obteria.sdk.inter.UnionPayCallBackListener;
import com.obteria.sdk.inter.UnionUserCallBackListener;

/**
 * 替身：联运 SDK（登录、支付、更新服务，不在此重建）。登录记下一个本机用户并通知监听，
 * 支付记下支付信息并答未支付，生命周期只打日志。
 */
public class UnionWan3456 {

    public static boolean isHide;
    public static boolean hasInit;
    private static UnionWan3456 instance;
    private static int lastUid = 10000;
    private UnionUserCallBackListener listener;
    public UnionPaymentInfo lastPayment;

    public static UnionWan3456 getInstance(Context context) {
        if (instance == null) {
            instance = new UnionWan3456();
        }
        return instance;
    }

    public void initSdk(Activity activity, int type, Object callback) {
        Log.d("UnionSDK", "initSdk " + type);
    }

    public void setUserListener(Context context, UnionUserCallBackListener userListener) {
        listener = userListener;
    }

    public void login(Context context) {
        listener.onLoginSuccess(++lastUid, (int) (System.currentTimeMillis() / 1000), "", 0);
    }

    public void logout(Context context) {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void pay(Context context, UnionPaymentInfo info, UnionPayCallBackListener callback) {
        lastPayment = info;
        callback.callback(0, new OrderInfo());//未支付
    }

    public void onResume() {
        Log.d("UnionSDK", "onResume");
    }

    public void onPause() {
        Log.d("UnionSDK", "onPause");
    }

    public void onDestory() {
        Log.d("UnionSDK", "onDestory");
    }
}
