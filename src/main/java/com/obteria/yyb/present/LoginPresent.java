/*
 * Exchanges a login for a server session. ysLogin posts the current YSDK record's open id, account
 * type and access token with device details, while ysChangeLogin posts a username and password
 * instead. Both show a loading dialog and post to the same endpoint with this object as the
 * listener. The dialog and context from the most recent request are the ones onSuccess and
 * onFailed use. On errno 1 the reply's user fields go to the game, any shadow name and decrypted
 * password are saved to "yssdk_info", and the token is stored in Wan3456. Errno 3101 registers a
 * new YSDK listener and builds a LoginDialog, and any other reply reports failure.
 */
package com.obteria.yyb.present;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.obteria.sdk.tools.AESHelper;
import com.obteria.yyb.LoginDialog;
import com.obteria.yyb.Wan3456;
import com.obteria.yyb.bean.YSUser;
import com.obteria.yyb.listener.UserCallBackListener;
import com.obteria.yyb.tools.DesTool;
import com.obteria.yyb.tools.MyJSONObject;
import com.obteria.yyb.tools.Tool;
import com.obteria.yyb.tools.YSTool;
import com.obteria.yyb.utils.DeviceUtils;
import com.obteria.yyb.utils.HttpUtils;
import com.obteria.yyb.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresent implements HttpUtils.HttpSingleListener {

    private UserCallBackListener mUserCallBackListener;
    private Context mContext;
    private Dialog dialog;
    /**
     * Open id taken from the last ysLogin record and copied into the success result; ysChangeLogin
     * does not set it.
     */
    private String  mOpenID;
    public LoginPresent(UserCallBackListener userCallBackListener) {
        mUserCallBackListener = userCallBackListener;
    }

    public void ysLogin(Context context) {
         mContext = context;
        // The dialog must exist before the request is sent, because both callbacks dismiss it.
        dialog = YSTool.loadingDialog(context, "正在加载...");
        try {
            UserLoginRet record = new UserLoginRet();
            YSDKApi.getLoginRecord(record);

            MyJSONObject js = new MyJSONObject();
            js.put("channel_ad_id", Tool.getConfigId(context,"channelAdId"));
            js.put("random_id", DeviceUtils.getAndroidID());
            js.put("imei", DeviceUtils.getImei());
            js.put("mac", DeviceUtils.getMacAddress());
            js.put("sdk_version", "1.1.9");
            // The assignment inside put keeps the open id for onSuccess while adding it to the
            // body.
            js.put("open_id",mOpenID= record.open_id);
            // Platform 1 is sent as "qq"; every other value, including a record with no login, is
            // sent as "wechat".
            String type = "wechat";
            if (record.platform == 1) {
                type = "qq";
            }
            js.put("account_type", type);
            js.put("ysdk_access_token", record.getAccessToken());
            js.put("debug",false);

            String sign = DesTool.getSign(context, js.toString());//获取请求参数签名
            HttpUtils.getInstance().doPost("https://api.example/v3/user/ysdklogin?sign=" + sign, js,this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ysChangeLogin(Context context, String userName, String userPassword) {
        mContext = context;
        dialog = YSTool.loadingDialog(context, "正在加载...");
        try {
            UserLoginRet record = new UserLoginRet();
            YSDKApi.getLoginRecord(record);

            MyJSONObject js = new MyJSONObject();
            js.put("channel_ad_id", Tool.getConfigId(context,"channelAdId"));
            js.put("random_id", DeviceUtils.getAndroidID());
            js.put("imei", DeviceUtils.getImei());
            js.put("mac", DeviceUtils.getMacAddress());
            js.put("sdk_version", "1.1.9");
            js.put("username", userName);
            js.put("password", userPassword);
            js.put("debug", false);
            String sign = DesTool.getSign(context, js.toString());//获取请求参数签名
            HttpUtils.getInstance().doPost("https://api.example/v3/user/ysdklogin?sign=" + sign, js, this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int type) {
        dialog.dismiss();
        YSUser ysUser = new YSUser();
        ysUser.setMsg("登录失败");
        mUserCallBackListener.onLoginCallBack(YSUser.LOGIN_FAIL, ysUser);
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("1.1.9","邑世登录回调");
        dialog.dismiss();
        YSUser ysUser = new YSUser();
        try {
            JSONObject jsObject = new JSONObject(result);
            // This branch calls nothing on the game's listener; the next YSDK login notification
            // goes to the newly registered YYBUserListener.
            if (jsObject.optInt("errno") == 3101) {
                YSDKApi.setUserListener(Wan3456.getInstance().getYYBUserListener(mContext));
                new LoginDialog(mContext, YSTool.getResStyle(mContext, "yssdk_yeepay_dialog_style"));
            } else if (jsObject.optInt("errno") == 1) {
                SharedPreferences shared = mContext.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedata = shared.edit();
                JSONObject jsonData = jsObject.getJSONObject("data");
                ysUser.setMsg( jsObject.optString("msg"));
                ysUser.setUid(jsonData.optString("userid"));
                ysUser.setTstamp(jsonData.optInt("tstamp"));
                ysUser.setSign(jsonData.optString("sign"));
                ysUser.setOpenID(mOpenID);
                // The shadow name is saved whenever the key is present, even if empty; the
                // password is saved only when it is non-empty, after AESHelper.decrypt with the
                // same preferences.
                if (jsonData.has("shadowName")) {
                    String name = jsonData.optString("shadowName");
                    sharedata.putString("name", name);
                    sharedata.commit();
                }
                if (jsonData.has("shadowPswd") && !TextUtils.isEmpty(jsonData.optString("shadowPswd"))) {
                    String pwd = jsonData.optString("shadowPswd");
                    sharedata.putString("password", AESHelper.decrypt(pwd, mContext, shared));
                    sharedata.commit();
                }

               // The token is stored before the game's callback runs, so pay and payList see it
               // inside that callback. A missing token yields "" from optString, which Wan3456
               // treats as not logged in.
               Wan3456.getInstance().token= jsonData.optString("token");//登录标识

                mUserCallBackListener.onLoginCallBack(YSUser.LOGIN_SUCCESS, ysUser);
                ImmersiveIconApi.getInstance().performFeature("bbs");
            } else {
                ysUser.setMsg( jsObject.optString("msg"));
                mUserCallBackListener.onLoginCallBack(YSUser.LOGIN_FAIL, ysUser);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ysUser.setMsg("登录异常");
            mUserCallBackListener.onLoginCallBack(YSUser.LOGIN_FAIL, ysUser);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }


}
