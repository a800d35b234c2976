/*
 * Used by PayPresent to sign each request body; the appKey comes from Tool.getConfigId, so its
 * lookup failure propagates to the caller.
 */
package com.obteria.yyb.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DesTool {

    /**
     * 签名：请求参数后接 appKey 的 MD5（小写十六进制）
     */
    public static String getSign(Context context, String params) throws PackageManager.NameNotFoundException {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((params + Tool.getConfigId(context, "appKey")).getBytes(StandardCharsets.UTF_8));
            // %032x left-pads with zeros, so a digest with leading zero bytes still gives 32
            // characters; signum 1 keeps the value non-negative.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
