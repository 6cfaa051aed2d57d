package com.xy.common.xysdk.data;

/**
 * Reply of the phone / bind-phone calls. status is numeric text; the onekey* pair is the
 * generated one-key account.
 */
public class XY2BindPhone {
    public String status;
    public String verifyId;
    public String access_token;
    public String account;
    public String password;
    public String islogin;
    public String onekeyusername;
    public String onekeypassword;
}
