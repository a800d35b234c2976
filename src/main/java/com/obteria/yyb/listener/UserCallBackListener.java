package com.obteria.yyb.listener;

import com.obteria.yyb.bean.YSUser;

public interface UserCallBackListener {
    /**
     * @param code YSUser.LOGIN_SUCCESS 或 YSUser.LOGIN_FAIL
     */
    void onLoginCallBack(int code, YSUser user);
}
