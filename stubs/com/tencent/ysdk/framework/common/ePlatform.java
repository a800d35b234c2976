package com.tencent.ysdk.framework.common;

/**
 * 替身：YSDK 的登录平台
 */
public enum ePlatform {
    None, QQ, WX;

    public static ePlatform getEnum(int platform) {
        return platform > 0 && platform < values().length ? values()[platform] : None;
    }
}
