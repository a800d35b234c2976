/*
 * Sends device and channel details to the server's init endpoint and turns the asynchronous reply
 * into SDK state. init builds a JSON body, signs its string form with DesTool, and posts it with
 * this object as the listener. A reply with errno 1 sets Wan3456.isInit and yyb_status, saves the
 * returned update and URL settings to the "yssdk_info" preferences, sets UnionWan3456 flags and
 * reports code 1. Any other errno, a JSON error or a transport failure clears isInit and reports
 * code 0.
 */
package com.obteria.yyb.present;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.obteria.sdk.UnionWan3456;
import com.obteria.sdk.tools.Helper;
import com.obteria.yyb.Wan3456;
import com.obteria.yyb.listener.InitCallBackListener;
import com.obteria.yyb.tools.DesTool;
import com.obteria.yyb.tools.MyJSONObject;
import com.obteria.yyb.tools.Tool;
import com.obteria.yyb.utils.DeviceUtils;
import com.obteria.yyb.utils.HttpUtils;
import com.obteria.yyb.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPresent implements HttpUtils.HttpSingleListener {

    private InitCallBackListener mInitCallBackListener;
    /**
     * Saved by init and used by onSuccess for preferences and the update check, so init must run
     * before a reply arrives.
     */
    private Context mContext;
    public InitPresent(InitCallBackListener mInitCallBackListener) {
        this.mInitCallBackListener=mInitCallBackListener;
    }

    /**
     * 发送数据
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        try {

            MyJSONObject js = new MyJSONObject();
            js.put("channel_ad_id", Tool.getConfigId(context,"channelAdId"));
            js.put("random_id", DeviceUtils.getAndroidID());
            js.put("imei", DeviceUtils.getImei());
            js.put("mac", DeviceUtils.getMacAddress());
            js.put("brand", DeviceUtils.getManufacturer());
            js.put("model", DeviceUtils.getModel());
            js.put("net_type", Tool.getCurrentNetworkType(context));
            js.put("game_version", DeviceUtils.getGameVersion());
            js.put("sdk_version", "1.1.9");
            js.put("os_version", DeviceUtils.getSDKVersion());
            js.put("phone", DeviceUtils.getPhoneNumber(context));

            // The signature covers exactly js.toString(), so the body must not change after this
            // line.
            String sign = DesTool.getSign(context, js.toString());
            HttpUtils.getInstance().doPost("https://api.example/v3/game/init?sign=" + sign, js, this);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.d("1.1.9", "获取参数异常------");
        }
    }

    @Override
    public void onFailed(int type) {
        Wan3456.isInit=false;
        mInitCallBackListener.callback(0,"初始化失败");
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("1.1.9", result);
        try {
            JSONObject jsObject = new JSONObject(result);
            // optInt returns 0 when errno is missing or not numeric, which leads into the failure
            // branch.
            int code = jsObject.optInt("errno");
            if (code == 1) {
                // isInit becomes true before the fields are read; a JSONException from a missing
                // key below resets it in the catch, but yyb_status may already be written by then.
                Wan3456.isInit=true;
                SharedPreferences shared = mContext.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedata = shared.edit();
                JSONObject jo = jsObject.getJSONObject("data");
                // optInt gives 0 when yyb_status is absent, which matches neither route in
                // Wan3456.
                Wan3456.yyb_status =jo.optInt("yyb_status");
                // getInt and getString throw on a missing key, so these fields are required;
                // parent_trace_url and register_type use opt methods and are optional.
                // update_version must hold an integer string, because parseInt's
                // NumberFormatException is not a JSONException.
                sharedata.putInt("update", jo.getInt("update"));
                sharedata.putInt("versionCode", Integer.parseInt(jo.getString("update_version")));
                sharedata.putString("updateUrl", jo.getString("update_url"));
                sharedata.putString("explain", jo.getString("update_notice"));
                sharedata.putString("tjUrl", jo.getString("recommend_game_url"));
                sharedata.putString("tel", jo.getString("tel"));
                sharedata.putString("qq", jo.getString("qq"));
                sharedata.putString("platform_qq", jo.getString("platform_service_qq"));
                sharedata.putString("giftUrl", jo.getString("gift_url"));
                sharedata.putString("activityUrl", jo.getString("activity_url"));
                sharedata.putString("bbsUrl", jo.getString("bbs_url"));
                sharedata.putString("service_center_url", jo.getString("service_center_url"));
                sharedata.putString("agreement_url", jo.getString("agreement_url"));
                sharedata.putString("message_center_url", jo.getString("message_center_url"));
                sharedata.putString("last_message_url", jo.getString("last_message_url"));
                sharedata.putString("parent_trace_url", jo.optString("parent_trace_url",""));
                sharedata.putInt("register_type",jo.optInt("register_type"));

                // commit writes synchronously, so the values are in place before
                // Helper.checkUpdate reads shared.
                sharedata.commit();
                UnionWan3456.isHide = jo.getInt("hide_ltd") != 0;

                // When an update is needed, hasInit is left unchanged and the update runs, yet the
                // game is still told that init succeeded.
                if (Helper.checkUpdate(mContext, shared)) {
                    Helper.update(mContext, shared.getInt("update", 0), shared);//更新sdk，新功能
                } else {
                    UnionWan3456.hasInit=true;//初始化成功，可以使用sdk功能
                }

                mInitCallBackListener.callback(1,"初始化成功");

            } else {
                Wan3456.isInit=false;
                mInitCallBackListener.callback(0,"初始化失败");
            }

        } catch (JSONException e) {
            Wan3456.isInit=false;
            e.printStackTrace();
            mInitCallBackListener.callback(0,"初始化失败");
        }
    }


}
