/*
 * Requests an order or the payment-method list for a PaymentInfo and routes the reply. Both public
 * methods go through post, which shows a loading dialog, signs the JSON body with DesTool and
 * posts it through HttpUtils with this object as listener; onSuccess or onFailed closes the
 * dialog. When mPayCallBackListener is set, it receives the list or the error. Otherwise the order
 * id goes to YSDKApi.recharge, or the error is toasted.
 */
package com.obteria.yyb.present;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.ysdk.api.YSDKApi;
import com.obteria.yyb.Wan3456;
import com.obteria.yyb.bean.PaymentInfo;
import com.obteria.yyb.listener.PayCallBackListener;
import com.obteria.yyb.tools.DesTool;
import com.obteria.yyb.tools.MyJSONObject;
import com.obteria.yyb.tools.Tool;
import com.obteria.yyb.tools.YSTool;
import com.obteria.yyb.utils.HttpUtils;
import com.obteria.yyb.utils.LogUtils;
import com.obteria.yyb.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresent implements HttpUtils.HttpSingleListener {

    private Dialog dialog;
    private PaymentInfo mPaymentInfo;
    private PayCallBackListener mPayCallBackListener;//为空时是下单

    /**
     * 下单，成功后调起应用宝支付
     */
    public void getPayOrderId(Context context, PaymentInfo paymentInfo) {
        post(context, paymentInfo, "https://api.example/v3/pay/order?sign=");
    }

    /**
     * 获取支付方式列表
     */
    public void getPaylist(Context context, PaymentInfo paymentInfo, PayCallBackListener payCallBackListener) {
        mPayCallBackListener = payCallBackListener;
        post(context, paymentInfo, "https://api.example/v3/pay/list?sign=");
    }

    private void post(Context context, PaymentInfo paymentInfo, String url) {
        mPaymentInfo = paymentInfo;
        dialog = YSTool.loadingDialog(context, "正在加载...");
        try {
            MyJSONObject js = new MyJSONObject();
            js.put("channel_ad_id", Tool.getConfigId(context, "channelAdId"));
            // A null token makes put drop the key, so the request goes out without it.
            js.put("token", Wan3456.getInstance().token);
            js.put("server_id", paymentInfo.getServerId());
            js.put("server_name", paymentInfo.getServerName());
            js.put("game_role", paymentInfo.getGameRole());
            js.put("role_level", paymentInfo.getRoleLevel());
            js.put("item_name", paymentInfo.getItemName());
            js.put("amount", paymentInfo.getAmount());
            js.put("count", paymentInfo.getCount());
            js.put("ratio", paymentInfo.getRatio());
            js.put("extra_info", paymentInfo.getExtraInfo());
            // The signed text and the body HttpUtils later sends both come from toString() of this
            // same object, so any field added after this line would be sent but not signed.
            String sign = DesTool.getSign(context, js.toString());//获取请求参数签名
            HttpUtils.getInstance().doPost(url + sign, js, this);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.d("1.1.9", "获取参数异常------");
        }
    }

    @Override
    public void onFailed(int type) {
        // type is ignored; a non-200 reply and a network error both give this message.
        dialog.dismiss();
        fail("网络异常，请稍后再试");
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("1.1.9", result);
        dialog.dismiss();
        try {
            JSONObject jsObject = new JSONObject(result);
            // optInt gives 0 for a missing or non-numeric errno, so only exactly 1 counts as
            // success; a missing msg becomes "".
            if (jsObject.optInt("errno") != 1) {
                fail(jsObject.optString("msg"));
            } else if (mPayCallBackListener != null) {
                // data.list is passed on as re-serialized JSON array text.
                mPayCallBackListener.callback(1, jsObject.getJSONObject("data").getJSONArray("list").toString());
            } else {
                //应用宝支付，订单号透传
                YSDKApi.recharge(mPaymentInfo.getServerId(), String.valueOf(mPaymentInfo.getAmount()), jsObject.getJSONObject("data").getString("order_id"),
                        ret -> ToastUtils.showShort(ret.flag == 0 ? "支付成功" : "支付失败：" + ret.msg));
            }
        } catch (JSONException e) {
            // A success reply lacking data, list or order_id also ends here.
            e.printStackTrace();
            fail("支付异常");
        }
    }

    private void fail(String msg) {
        if (mPayCallBackListener != null) {
            mPayCallBackListener.callback(0, msg);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
