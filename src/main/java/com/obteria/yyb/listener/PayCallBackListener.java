package com.obteria.yyb.listener;

public interface PayCallBackListener {
    /**
     * @param code 1 成功，result 为支付方式列表（JSON 数组）；0 失败，result 为提示
     */
    void callback(int code, String result);
}
