package com.tencent.ysdk.module.pay;

/**
 * 替身：YSDK 的支付结果，flag 0 为已支付
 */
public class PayRet {
    public int flag;
    public String msg;
}
