package com.obteria.yyb.tools;

import org.json.JSONObject;

/**
 * 请求参数，签名与发送都用它的 toString()
 */
public class MyJSONObject extends JSONObject {
}
