/*
 * Routes the game's SDK calls through one lazily created instance to either YSDKApi or
 * UnionWan3456. The choice is made by the static yyb_status, which InitPresent sets from the init
 * response: 1 uses YSDK, 2 uses the union SDK, and any other value makes most branches do nothing.
 * initSdk must run first, because its server reply sets isInit and login checks it. On the YSDK
 * route, a stored login record or a YYBUserListener success leads to LoginPresent, which stores
 * the server token here. That token then gates repeat login, pay and payList, and logout clears
 * it. Results reach the game through the listener given to setUserCallBackListener.
 */
package com.obteria.yyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.obteria.sdk.UnionWan3456;
import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.bean.UnionPaymentInfo;
import com.obteria.sdk.inter.UnionPayCallBackListener;
import com.obteria.sdk.inter.UnionUserCallBackListener;
import com.obteria.yyb.bean.PaymentInfo;
import com.obteria.yyb.bean.YSUser;
import com.obteria.yyb.listener.InitCallBackListener;
import com.obteria.yyb.listener.PayCallBackListener;
import com.obteria.yyb.listener.UserCallBackListener;
import com.obteria.yyb.present.InitPresent;
import com.obteria.yyb.present.LoginPresent;
import com.obteria.yyb.present.PayPresent;
import com.obteria.yyb.tools.YSTool;
import com.obteria.yyb.utils.LogUtils;
import com.obteria.yyb.utils.ToastUtils;
import com.obteria.yyb.utils.Utils;

public class Wan3456 {

    /**
     * Created on the first getInstance call and returned by every later call; the private
     * constructor leaves getInstance as the only way to obtain it.
     */
    private static Wan3456 instance = null;
    /**
     * The game's login receiver. login refuses to start while it is null, and both inner listener
     * classes and LoginPresent report to it.
     */
    private UserCallBackListener mUserBackListener = null;
    /**
     * Built on each YSDK-route login that has no stored record; YYBUserListener shows it on the
     * two cancel codes, so those codes need login to have run first.
     */
    private LoginDialog loginDialog;//应用宝未注册和qq登录拒绝访问弹框
    /**
     * Server login token written by LoginPresent on success. A non-empty value blocks a new login
     * and lets pay and payList proceed; logout and YSDK login failures reset it to null.
     */
    public String token;
    /**
     * Time in milliseconds of the last pay attempt; it starts at 0, so the first call always
     * passes the one-second check.
     */
    private long preTime;
    /**
     * Set by initSdk. login's stored-record path and logout on route 2 use it instead of a passed
     * context, so initSdk must run before them.
     */
    public Context mContext;

    /**
     * Written only by InitPresent: true when the init reply has errno 1, false on any failure.
     */
    public static boolean isInit = false;
    /**
     * Stays 1 until the init reply overwrites it.
     */
    public static int yyb_status=1;

    private Wan3456() {
    }

    public static Wan3456 getInstance() {
        if (instance == null) {
            instance = new Wan3456();
        }
        return instance;
    }

    /**
     * 初始化游戏
     */
    public void initSdk(Activity activity, InitCallBackListener mInitCallBackListener) {
        mContext=activity;
        // The union SDK is initialised on every call, whatever route the server later picks.
        UnionWan3456.getInstance(activity).initSdk(activity, 4, null);
        Utils.init(activity.getApplication());
        // The result arrives later through InitPresent's HTTP callbacks, which set isInit and
        // yyb_status before calling mInitCallBackListener.
        InitPresent iPresent = new InitPresent(mInitCallBackListener);
        iPresent.init(activity);
    }

    /**
     * 登录回调
     *
     * @param ubl
     */
    public void setUserCallBackListener(UserCallBackListener ubl) {
        mUserBackListener = ubl;
    }

    /**
     * 登录
     */
    public void login(Context context) {

        // The checks run in order: initialised, listener set, not already logged in. Each failed
        // check shows a toast and returns without calling the game's listener.
        if(!isInit){
            Toast.makeText(context,"初始化失败，不能登录操作",Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUserBackListener == null) {//如果未设置回调监听，返回提示
            ToastUtils.showShort("未设置登录监听");
            return;
        }
        if (!TextUtils.isEmpty(token)) {//如果已经登录，不能重新登录
            ToastUtils.showShort("未注销，不能重新登录");
            return;
        }
        UserLoginRet sRet = new UserLoginRet(); //已登录成功的帐号信息
        YSDKApi.getLoginRecord(sRet);//QQ / 微信 登录

        // getLoginRecord fills sRet, and flag 0 means YSDK already holds a login, so the server
        // login starts without any YSDK login UI.
        if (sRet.flag == 0) { //登录成功，直接进行登录逻辑
            ePlatform.getEnum(sRet.platform);//得到登录的平台，是QQ还是微信
            doYSLogin(mContext);//登录
        } else {
            // Route 1 registers YYBUserListener so that YSDK's later login notification reaches
            // doYSLogin. Route 2 hands login to the union SDK, with UnionUserCallback reporting
            // the result. Any other status does nothing.
            if(yyb_status==1){
                YSDKApi.setUserListener(new YYBUserListener(context));//未登录，登录监听
                loginDialog = new LoginDialog(context, YSTool.getResStyle(context, "yssdk_yeepay_dialog_style"));
            }else if(yyb_status==2){
                    UnionWan3456.getInstance(context).setUserListener(context,new UnionUserCallback(context));
                    UnionWan3456.getInstance(context).login(context);
            }

        }

    }


    /**
     * 调启vlayer
     *
     */
    public void openVplayer(){
        ImmersiveIconApi.getInstance().performFeature("vplayer");//调启vlayer
    }

    /**
     * 应用宝登录oppenID，获取用户信息
     *
     * @param context
     */
    private void doYSLogin(Context context) {
        // Each login gets a new LoginPresent, which posts the YSDK record and, on success, stores
        // token and calls mUserBackListener.
        LoginPresent present = new LoginPresent(mUserBackListener);
        present.ysLogin(context);
    }

    /**
     * 充值
     *
     * @param context
     * @param paymentInfo
     */
    public void pay(Context context, PaymentInfo paymentInfo) {

        long curTime = System.currentTimeMillis();
        // A call within 1000 ms of the last attempt is rejected but still moves preTime, so rapid
        // taps keep extending the wait. For taps at 0, 800 and 1600 ms, 800 is rejected and
        // becomes preTime, then 1600 is also rejected (1600 − 800 = 800 < 1000).
        if (curTime - preTime < 1000) {//防止快速点击
            Toast.makeText(context, "点击太快了", 1000).show();
            preTime = curTime;
            return;
        }


        // Only route 1 requires a server token; route 2 does not check token.
        if(yyb_status==1){
            if (TextUtils.isEmpty(token)) {
                ToastUtils.showShort("token失效 请重新登录");
                return;
            }
            PayPresent present = new PayPresent();
            present.getPayOrderId(context, paymentInfo);//支付
        }else if(yyb_status==2){
            // The payment fields are copied one by one into the union SDK's type, so a field added
            // to PaymentInfo reaches route 2 only if it is copied here.
            UnionPaymentInfo pf=new UnionPaymentInfo();
            pf.setServerId(paymentInfo.getServerId());
            pf.setGameRole(paymentInfo.getGameRole());
            pf.setRoleLevel(paymentInfo.getRoleLevel());
            pf.setServerName(paymentInfo.getServerName());
            pf.setExtraInfo(paymentInfo.getExtraInfo());
            pf.setItemName(paymentInfo.getItemName());
            pf.setAmount(paymentInfo.getAmount());
            pf.setCount(paymentInfo.getCount());
            pf.setRatio(paymentInfo.getRatio());
            UnionWan3456.getInstance(context).pay(context,pf,new UnionPayCallback());
        }
        // A missing token returns before this line, so that rejection does not restart the
        // one-second wait.
        preTime = curTime;
    }

    /**
     * 获取支付方式列表
     * @param context
     * @param paymentInfo
     * @param mPayCallBackListener
     */
    public void payList(Context context,PaymentInfo paymentInfo, PayCallBackListener mPayCallBackListener){
        // Unlike pay, this ignores yyb_status and always uses PayPresent once a token exists.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort("token失效 请重新登录");
            return;
        }
        PayPresent present = new PayPresent();
        present.getPaylist(context,paymentInfo,mPayCallBackListener);//支付

    }

    /**
     * 注销
     */
    public void logout() {
        // The token is cleared whatever the route, so login is allowed again even when yyb_status
        // matches neither branch.
        token = null;
        if(yyb_status==1){
            YSDKApi.logout();//注销
        }else if(yyb_status==2){
            UnionWan3456.getInstance(mContext).logout(mContext);
        }

    }

    /**
     * oncreate说明：相当于activity的oncreate，
     *
     * @param context
     */
    public void onCreate(Activity context) {
        Utils.init(context.getApplication());
        // Unlike the other lifecycle hooks, this one does not check yyb_status, so YSDK always
        // receives onCreate and the launch intent.
        YSDKApi.onCreate(context);
        YSDKApi.handleIntent(context.getIntent());//登录启动页，参数根据qq，微信判断
    }

    /**
     * onstart说明:activity的onStart
     *
     * @param context
     */
    public void onStart(Activity context) {
    }

    /**
     * onresume说明:activity的onResume
     *
     * @param context
     */
    public void onResume(Activity context) {
        // onResume, onPause and onDestory forward to whichever SDK yyb_status selects; onRestart,
        // onStop, onNewIntent and onActivityResult forward only on route 1.
        if(yyb_status==1){
            YSDKApi.onResume(context);
        }else if(yyb_status==2){
            UnionWan3456.getInstance(context).onResume();
        }

    }

    /**
     * onRestart
     *
     * @param context
     */
    public void onRestart(Activity context) {
        LogUtils.d("1.1.9","onRestart");
        if(yyb_status==1){
            YSDKApi.onRestart(context);
        }
    }

    /**
     * onpause说明:activity的onPause
     *
     * @param context
     */
    public void onPause(Activity context) {
        if(yyb_status==1){
            YSDKApi.onPause(context);
        }else if(yyb_status==2){
            UnionWan3456.getInstance(context).onPause();
        }

    }

    /**
     * onstop说明:activity的onStop
     *
     * @param context
     */
    public void onStop(Activity context) {
        if(yyb_status==1){
            YSDKApi.onStop(context);
        }
    }

    /**
     * ondestory说明:activity的onDestory
     *
     * @param context
     */
    public void onDestory(Activity context) {
        if(yyb_status==1){
            YSDKApi.onDestroy(context);
        }else if(yyb_status==2){
            UnionWan3456.getInstance(context).onDestory();
        }

    }

    /**
     * onnewintent说明:activity的onNewIntent
     *
     * @param intent activity的onNewIntent方法传进来的Intent实例
     */
    public void onNewIntent(Intent intent) {
        if(yyb_status==1){
            YSDKApi.handleIntent(intent);
        }
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if(yyb_status==1){
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取登录平台
     *
     * @return
     */
    public ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // The stored YSDK record is read on each call, and ePlatform.None is returned when its
        // flag is not 0, whatever the value of yyb_status.
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        }
        return ePlatform.None;
    }


    /**
     * LoginPresent calls this on errno 3101 to register a fresh YSDK listener.
     */
    public UserListener getYYBUserListener(Context context){
        return new YYBUserListener(context);
    }

    public class YYBUserListener implements UserListener {

        private Context nContext;

        public YYBUserListener(Context context) {
            nContext = context;
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            LogUtils.d("1.1.9", ret.toString());
            YSUser ysUser = new YSUser();
            // Flag 0 starts the server login only when no token exists and returns without telling
            // the game. Every other flag, listed or not, sets a message, clears token and reports
            // LOGIN_FAIL. Codes 1001 and 2002 also show loginDialog, and codes 2000 and 2001 also
            // show a toast.
            switch (ret.flag) {
                case 0://登录成功
                    if (TextUtils.isEmpty(token)) {
                        LogUtils.d("1.1.9", "登录成功：" + ret.toString());
                        doYSLogin(nContext);
                    }
                    return;

                case 1001:
                    ysUser.setMsg("用户取消登录！");
                    loginDialog.show();
                    break;

                case 1002:
                    ysUser.setMsg("qq登录失败！");
                    break;

                case 2000:
                    ysUser.setMsg("未安装微信！");
                    Toast.makeText(nContext, "手机未安装微信软件！", Toast.LENGTH_SHORT).show();
                    break;

                case 2001:
                    ysUser.setMsg("微信版过低，请下载最新微信版本！");
                    Toast.makeText(nContext, "微信版过低，请下载最新微信版本！", Toast.LENGTH_SHORT).show();
                    break;

                case 2002:
                    ysUser.setMsg("用户取消登录！");
                    loginDialog.show();
                    break;

                case 2004:
                    ysUser.setMsg("微信登录失败！");
                    break;

                case 3100:
                    ysUser.setMsg("本地登录凭证失效，请重新登录！");
                    break;

                case 1003:
                    ysUser.setMsg("网络连接失败！");
                    break;

                default:
                    ysUser.setMsg("登录失败！");
                    break;

            }
            token = null;
            mUserBackListener.onLoginCallBack(YSUser.LOGIN_FAIL, ysUser);
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            LogUtils.d("1.1.9", "OnWakeupNotify");
        }

        @Override
        public void OnRelationNotify(UserRelationRet relationRet) {
            LogUtils.d("1.1.9", "OnRelationNotify");
        }
    }

    /**
     * Adapts the union SDK's login events for route 2. Success passes uid as a string with tstamp
     * and sign, but unlike LoginPresent it does not set token.
     */
    public class UnionUserCallback  implements UnionUserCallBackListener{
        private Context nContext;

        public UnionUserCallback(Context context){
            nContext=context;
        }

        @Override
        public void onLogout() {
            Toast.makeText(nContext,"登出成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginFailed(String errorMsg) {
            YSUser ysUser = new YSUser();
            ysUser.setMsg("登录失败");
            mUserBackListener.onLoginCallBack(YSUser.LOGIN_FAIL,ysUser);
        }

        @Override
        public void onLoginSuccess(int uid, int tstamp, String sign, int regSource) {
            YSUser ysUser = new YSUser();
            ysUser.setMsg("登录成功");
            ysUser.setUid(String.valueOf(uid));
            ysUser.setTstamp(tstamp);
            ysUser.setSign(sign);
            mUserBackListener.onLoginCallBack(YSUser.LOGIN_SUCCESS,ysUser);
        }

        @Override
        public void onCertification(int uid) {

        }
    }
    private class UnionPayCallback implements UnionPayCallBackListener{

        @Override
        public void callback(int code, OrderInfo orderInfo) {

        }
    }

}
