package com.tencent.ysdk.module.user;

/**
 * 替身：YSDK 的唤醒结果
 */
public class WakeupRet {
}
