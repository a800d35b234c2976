package com.obteria.server;

import com.obteria.sdk.tools.AESHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * 替身：游戏方 API 服务器（JDK HttpServer，只监听 127.0.0.1），由测试与示例启动。
 * 验签并检查各接口所需字段，账号、token 与订单只存在内存里。
 */
public class ApiServer implements HttpHandler {

    public final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, String[]> openIds = new HashMap<>();//open_id -> userid, 用户名, 密码
    private final Map<String, String[]> names = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final String appKey;
    private final int yybStatus;
    private HttpServer server;

    public ApiServer(String appKey, int yybStatus) {
        this.appKey = appKey;
        this.yybStatus = yybStatus;
    }

    //启动，返回 yssdk.api 应取的地址
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        String out;
        try {
            out = !("sign=" + md5(body + appKey)).equals(exchange.getRequestURI().getQuery()) ? error(1001, "签名错误")
                    : answer(exchange.getRequestURI().getPath(), new JSONObject(body));
        } catch (Exception e) {
            out = error(1004, "参数错误");
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String answer(String path, JSONObject in) throws Exception {
        JSONObject data = new JSONObject();
        in.getString("channel_ad_id");
        if (path.equals("/v3/game/init")) {
            for (String key : ("update_url update_notice recommend_game_url tel qq platform_service_qq gift_url activity_url"
                    + " bbs_url service_center_url agreement_url message_center_url last_message_url").split(" ")) {
                data.put(key, "");
            }
            data.put("yyb_status", yybStatus).put("update", 0).put("update_version", "1").put("register_type", 1).put("hide_ltd", 1);
        } else if (path.equals("/v3/user/ysdklogin")) {
            String[] account;
            if (in.has("username")) {
                account = names.get(in.getString("username"));
                if (account == null || !account[2].equals(in.getString("password"))) {
                    return error(1002, "账号或密码错误");
                }
            } else if (in.optString("ysdk_access_token").isEmpty()) {
                return error(3101, "应用宝登录凭证为空");
            } else if ((account = openIds.get(in.getString("open_id"))) == null) {
                String id = String.valueOf(100001 + names.size());
                account = new String[]{id, "ys" + id, UUID.randomUUID().toString().substring(0, 8)};
                openIds.put(in.getString("open_id"), account);
                names.put(account[1], account);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, account[0]);
            long tstamp = System.currentTimeMillis() / 1000;
            data.put("userid", account[0]).put("tstamp", tstamp).put("sign", md5(account[0] + tstamp + appKey)).put("token", token)
                    .put("shadowName", account[1]).put("shadowPswd", AESHelper.encrypt(account[2], appKey));
        } else if (!tokens.containsKey(in.optString("token"))) {
            return error(1003, "token无效，请重新登录");
        } else if (path.equals("/v3/pay/order")) {
            in.getString("item_name");
            in.getInt("amount");
            String id = "YS" + (orders.size() + 1);
            orders.put(id, in);
            data.put("order_id", id);
        } else {
            data.put("list", new JSONArray().put("wechat").put("alipay"));
        }
        return new JSONObject().put("errno", 1).put("msg", "成功").put("data", data).toString();
    }

    private static String error(int errno, String msg) {
        return "{\"errno\":" + errno + ",\"msg\":\"" + msg + "\"}";
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
