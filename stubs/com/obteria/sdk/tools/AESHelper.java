/*
 * AES in ECB mode, Base64 without wraps; decrypt takes appKey from manifest meta-data, encrypt
 * from its argument.
 */
package com.obteria.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 替身：联运 SDK 的 AES 加解密，密钥为 appKey 的 MD5（与替身服务器一致）
 */
public class AESHelper {

    public static String decrypt(String data, Context context, SharedPreferences shared) throws Exception {
        String appKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("appKey");
        return new String(cipher(Cipher.DECRYPT_MODE, appKey).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encrypt(String data, String appKey) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, appKey).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, String appKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8)), "AES"));
        return cipher;
    }
}
