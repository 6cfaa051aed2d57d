package com.xy.common.xysdk.data;

/**
 * The encrypted payload of a reply: o is the cipher text, t the key/time it was sealed with.
 * The root-package EncryptedPayload is the same JSON under the names data and key.
 */
public class EData {
    public String o;
    public String t;
}
