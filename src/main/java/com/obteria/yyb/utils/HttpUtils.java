/*
 * Posts a JSON body on a new thread per call and delivers the outcome on the main looper via
 * HttpSingleListener, so listeners may touch UI. Only status 200 gives onSuccess with the whole
 * body; any other status, or an IOException, gives onFailed(0).
 */
package com.obteria.yyb.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 异步POST JSON，结果回到主线程；系统属性 yssdk.api 替换接口地址
 */
public class HttpUtils {

    private static HttpUtils instance;

    public interface HttpSingleListener {
        void onFailed(int type);

        void onSuccess(String result);
    }

    public static HttpUtils getInstance() {
        // Created lazily on first call, without locking.
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void doPost(final String url, final JSONObject json, final HttpSingleListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String api = System.getProperty("yssdk.api");
                // Only the literal base-host prefix is replaced, which lets tests point every
                // request at a local server.
                HttpURLConnection conn = (HttpURLConnection) new URL(api == null ? url : url.replace("https://api.example", api)).openConnection();
                conn.setDoOutput(true);
                conn.getOutputStream().write(json.toString().getBytes("UTF-8"));
                if (conn.getResponseCode() == 200) {
                    // The \A delimiter makes next() return the whole stream as one token; an empty
                    // body has none, hence the "" fallback.
                    Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    String result = s.hasNext() ? s.next() : "";
                    handler.post(() -> listener.onSuccess(result));
                    return;
                }
            } catch (IOException e) {
                LogUtils.d("1.1.9", "请求失败：" + e);
            }
            handler.post(() -> listener.onFailed(0));
        }).start();
    }
}
