package com.tencent.ysdk.module.user;

/**
 * 替身：YSDK 的登录监听
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
