/*
 * Robolectric tests that drive the Wan3456 facade against a local ApiServer. start points
 * HttpUtils at it through the yssdk.api property, and await pumps the main looper so callbacks
 * HttpUtils posts from its worker thread run. setUp resets the singleton, isInit and YSDKApi's
 * login state so no login leaks between tests. ApiServer's second argument picks the route: with
 * 1, login goes through LoginDialog and YSDK; with 2, the test expects yyb_status 2 and login and
 * pay through UnionWan3456.
 */
package com.obteria.yyb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.obteria.demo.GameActivity;
import com.obteria.sdk.UnionWan3456;
import com.obteria.sdk.bean.UnionPaymentInfo;
import com.obteria.server.ApiServer;
import com.obteria.yyb.bean.PaymentInfo;
import com.obteria.yyb.bean.YSUser;
import com.obteria.yyb.listener.UserCallBackListener;
import com.obteria.yyb.present.LoginPresent;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Wan3456Test {

    private static final String KEY = "demo_app_key";
    private ApiServer server;
    private Activity activity;
    private Wan3456 sdk;
    /**
     * listener writes code and user, and the init and pay-list lambdas write result; helpers clear
     * them before waiting so await only sees a new value.
     */
    private int code;
    private YSUser user;
    private String result;
    private final UserCallBackListener listener = (c, u) -> {
        code = c;
        user = u;
    };

    @Before
    public void setUp() throws Exception {
        Field instance = Wan3456.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        sdk = Wan3456.getInstance();
        Wan3456.isInit = false;
        // YSDKApi keeps login state statically, so clearing its listener and logging out makes
        // each test start logged out.
        YSDKApi.setUserListener(null);
        YSDKApi.logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start(String appKey, int status) throws Exception {
        server = new ApiServer(appKey, status);
        System.setProperty("yssdk.api", server.start());
    }

    private String init(String appKey, int status) throws Exception {
        start(appKey, status);
        return initSdk();
    }

    private String initSdk() throws Exception {
        result = null;
        sdk.initSdk(activity, (c, msg) -> result = c + msg);
        await(() -> result != null);
        sdk.setUserCallBackListener(listener);
        return result;
    }

    private void recordLogin() throws Exception {
        // Logging in to YSDK before init leaves a login record, so the sdk.login below reaches the
        // listener with a user without any dialog click.
        YSDKApi.login(ePlatform.QQ);
        init(KEY, 1);
        sdk.login(activity);
        await(() -> user != null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round; the
        // final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sample order checked later on the server side and on UnionPaymentInfo: amount 6, count 60,
     * ratio 10.
     */
    private static PaymentInfo payment() {
        PaymentInfo info = new PaymentInfo();
        info.setServerId("s1");
        info.setGameRole("role");
        info.setRoleLevel("9");
        info.setServerName("一区");
        info.setExtraInfo("ext");
        info.setItemName("钻石");
        info.setAmount(6);
        info.setCount(60);
        info.setRatio(10);
        return info;
    }

    @Test
    public void exampleRunsInitLoginLifecycleAndVplayer() throws Exception {
        // The server must run first because GameActivity's onCreate calls initSdk during setup.
        start(KEY, 1);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Wan3456.isInit && UnionWan3456.isHide);
        assertEquals("", game.get().getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).getString("tel", null));
        // In the content frame, child 0 is LoginDialog's layout and its child 0 is the QQ button,
        // so the click below logs in with ePlatform.QQ.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        await(() -> sdk.token != null);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ePlatform.QQ, sdk.getPlatform());
        // Runs the remaining lifecycle steps, whose forwarding the YSDK log below records.
        game.newIntent(new Intent()).pause().stop().restart().resume();
        shadowOf(game.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        sdk.openVplayer();
        StringBuilder logs = new StringBuilder();
        ShadowLog.getLogsForTag("YSDK").forEach(log -> logs.append(log.msg).append(','));
        // The expected string pins both which calls reach YSDK and their order, including the
        // performFeature entries for bbs and, from openVplayer, vplayer.
        assertEquals("onCreate,handleIntent,onResume,performFeature bbs,handleIntent,onPause,onStop,onRestart,onResume,"
                + "onActivityResult,onPause,onStop,onDestroy,performFeature vplayer,", logs.toString());
    }

    @Test
    public void initFailsOnBadSignOrNoServer() throws Exception {
        // A key the server does not share and a stopped server both give code 0 and leave isInit
        // false.
        assertEquals("0初始化失败", init("wrong_key", 1));
        server.stop();
        assertEquals("0初始化失败", initSdk());
        assertFalse(Wan3456.isInit);
    }

    @Test
    public void loginGuardsToastAndSendNothing() throws Exception {
        // Guards are checked in turn: init, then listener, then an existing token; each only
        // toasts, and no dialog appears.
        sdk.login(activity);
        assertEquals("初始化失败，不能登录操作", ShadowToast.getTextOfLatestToast());
        init(KEY, 1);
        sdk.setUserCallBackListener(null);
        sdk.login(activity);
        assertEquals("未设置登录监听", ShadowToast.getTextOfLatestToast());
        sdk.setUserCallBackListener(listener);
        sdk.token = "t";
        sdk.login(activity);
        assertEquals("未注销，不能重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialogShowsAgainOnCancelAndFailsOnError() throws Exception {
        init(KEY, 1);
        sdk.login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        dialog.dismiss();
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 1001;
        // The test expects flag 1001 to show the dialog again, and 1002 to report LOGIN_FAIL with
        // the QQ failure text.
        sdk.getYYBUserListener(activity).OnLoginNotify(ret);
        assertTrue(dialog.isShowing());
        ret.flag = 1002;
        sdk.getYYBUserListener(activity).OnLoginNotify(ret);
        assertEquals(YSUser.LOGIN_FAIL, code);
        assertEquals("qq登录失败！", user.getMsg());
    }

    @Test
    public void unionSdkLoginPayAndLogout() throws Exception {
        // With status 2, the login result is asserted right after the call, with no await or
        // dialog.
        init(KEY, 2);
        assertEquals(2, Wan3456.yyb_status);
        sdk.login(activity);
        assertEquals(YSUser.LOGIN_SUCCESS, code);
        assertNotNull(user.getUid());
        sdk.pay(activity, payment());
        // pay is expected to copy each PaymentInfo field into the UnionPaymentInfo that
        // UnionWan3456 records; the list compares all nine in order.
        UnionPaymentInfo p = UnionWan3456.getInstance(activity).lastPayment;
        assertEquals(List.of("s1", "role", "9", "一区", "ext", "钻石", 6, 60, 10), List.of(p.getServerId(), p.getGameRole(),
                p.getRoleLevel(), p.getServerName(), p.getExtraInfo(), p.getItemName(), p.getAmount(), p.getCount(), p.getRatio()));
        sdk.logout();
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordLoginThenShadowAccountLogin() throws Exception {
        UserLoginRet record = new UserLoginRet();
        recordLogin();
        YSDKApi.getLoginRecord(record);
        assertEquals(YSUser.LOGIN_SUCCESS, code);
        assertEquals("100001", user.getUid());
        assertEquals(record.open_id, user.getOpenID());
        assertNotNull(sdk.token);
        SharedPreferences prefs = activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
        // The credentials stored under yssdk_info by the earlier login switch to the same uid
        // 100001; a wrong password gives LOGIN_FAIL with 账号或密码错误.
        changeLogin(prefs.getString("name", ""), prefs.getString("password", ""));
        assertEquals(YSUser.LOGIN_SUCCESS, code);
        assertEquals("100001", user.getUid());
        changeLogin(prefs.getString("name", ""), "wrong");
        assertEquals(YSUser.LOGIN_FAIL, code);
        assertEquals("账号或密码错误", user.getMsg());
    }

    private void changeLogin(String name, String password) throws Exception {
        // user is cleared first so await waits for this call's own result; LoginPresent reports to
        // the test listener.
        user = null;
        new LoginPresent(listener).ysChangeLogin(activity, name, password);
        await(() -> user != null);
    }

    @Test
    public void payCreatesOrderAndHandsItToYsdk() throws Exception {
        recordLogin();
        sdk.pay(activity, payment());
        // lastRechargeExt holds the order id PayPresent passed to YSDKApi.recharge, and it keys
        // the server's stored orders.
        await(() -> YSDKApi.lastRechargeExt != null);
        JSONObject order = server.orders.get(YSDKApi.lastRechargeExt);
        assertEquals(6, order.getInt("amount"));
        assertEquals("钻石", order.getString("item_name"));
        // The recharge callback gets a non-zero flag, so the toast carries the failure text plus
        // ret.msg.
        assertEquals("支付失败：未支付", ShadowToast.getTextOfLatestToast());
        sdk.pay(activity, payment());
        // A second pay right away is refused, and the order count staying at 1 shows no request
        // went out.
        assertEquals("点击太快了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orders.size());
    }

    @Test
    public void payListReachesListener() throws Exception {
        recordLogin();
        result = null;
        sdk.payList(activity, payment(), (c, list) -> result = c + list);
        await(() -> result != null);
        assertEquals("1[\"wechat\",\"alipay\"]", result);
    }

    @Test
    public void logoutClearsLoginAndAllowsNewLogin() throws Exception {
        recordLogin();
        // After logout, pay toasts the token message instead of ordering, and login opens
        // LoginDialog again.
        sdk.logout();
        assertNull(sdk.token);
        assertEquals(ePlatform.None, sdk.getPlatform());
        sdk.pay(activity, payment());
        assertEquals("token失效 请重新登录", ShadowToast.getTextOfLatestToast());
        sdk.login(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}
