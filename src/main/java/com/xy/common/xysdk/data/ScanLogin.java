package com.xy.common.xysdk.data;

/**
 * Reply of a QR-scan login: the login token and the phone-side token.
 */
public class ScanLogin {
    public String token;
    public String mbtoken;
}
