package com.xy.common.xysdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request/response encryption of the SDK's servers. A payload travels as o (Base64 of
 * AES/CBC/PKCS5Padding) and t (a time in seconds). The 32 hex digits of md5(key + t) give the
 * cipher: the first 16 are the AES key, the last 16 the IV. Both sides use this class.
 */
public class CryptoUtils {

    private static Cipher cipher(int mode, String key, String time) throws Exception {
        String hash = SignUtils.md5(key + time);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash.substring(0, 16).getBytes("UTF-8"), "AES"),
                new IvParameterSpec(hash.substring(16, 32).getBytes("UTF-8")));
        return cipher;
    }

    /**
     * Encrypts params under key and time, and returns o (Base64, no line breaks).
     */
    public static String encrypt(String params, String key, String time) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, time).doFinal(params.getBytes("UTF-8"));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt: o and t as the server sent them, with the same key.
     */
    public static String decrypt(String o, String key, String t) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE, key, t).doFinal(Base64.decode(o, Base64.DEFAULT));
        return new String(data, "UTF-8");
    }
}
