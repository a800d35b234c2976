/*
 * Union SDK login events.
 */
package com.obteria.sdk.inter;

/**
 * 替身：联运 SDK 的登录监听
 */
public interface UnionUserCallBackListener {
    void onLogout();

    void onLoginFailed(String errorMsg);

    void onLoginSuccess(int uid, int tstamp, String sign, int regSource);

    void onCertification(int uid);
}
