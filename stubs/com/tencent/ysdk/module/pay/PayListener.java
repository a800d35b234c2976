package com.tencent.ysdk.module.pay;

/**
 * 替身：YSDK 的支付回调
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
