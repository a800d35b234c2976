package com.tencent.ysdk.module.user;

/**
 * 替身：YSDK 的登录结果，flag 0 为已登录
 */
public class UserLoginRet {
    public int flag = -1;
    public int platform;
    public String open_id = "";
    public String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }
}
