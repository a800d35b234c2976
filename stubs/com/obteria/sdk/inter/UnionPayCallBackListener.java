package com.obteria.sdk.inter;

import com.obteria.sdk.bean.OrderInfo;

/**
 * 替身：联运 SDK 的支付回调，code 1 为已支付
 */
public interface UnionPayCallBackListener {
    void callback(int code, OrderInfo orderInfo);
}
