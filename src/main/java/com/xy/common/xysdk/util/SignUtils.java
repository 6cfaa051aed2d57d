/*
 * Hashes text with MD5 into a 32-character lower-case hex string.
 */
package com.xy.common.xysdk.util;

import java.security.MessageDigest;

/**
 * 签名工具
 */
public class SignUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255 and %02x pads it, so each of the 16 digest bytes adds
                // exactly two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text fails inside the try and is rethrown as IllegalStateException, like any
            // other error here.
            throw new IllegalStateException(e);
        }
    }
}
