package com.obteria.yyb.listener;

public interface InitCallBackListener {
    /**
     * @param code 1 成功，0 失败
     */
    void callback(int code, String msg);
}
