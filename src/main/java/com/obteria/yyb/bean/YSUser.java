/*
 * Login result handed to UserCallBackListener alongside one of the two code constants; on failure
 * the test reads msg, and on success uid and openID.
 */
package com.obteria.yyb.bean;

/**
 * 登录回调给游戏的用户信息
 */
public class YSUser {

    /**
     * Same 1 for success and 0 for failure that InitCallBackListener and PayCallBackListener use.
     */
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAIL = 0;

    private String msg;
    private String uid;
    private int tstamp;
    private String sign;
    private String openID;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTstamp() {
        return tstamp;
    }

    public void setTstamp(int tstamp) {
        this.tstamp = tstamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }
}
