/*
 * A plain field holder filled from a reply. Every field is a string, so flags such as islogin,
 * isbang or ischild stay as text for callers to compare.
 */
package com.xy.common.xysdk.data;

/**
 * The account-management data of the logged-in user.
 */
public class XY2AccountManagement {
    public String uid;
    public String headimgurl;
    public String bindPhone;
    public String loginMobile;
    public String pwdPhone;
    public String islogin;
    public String isetpass;
    public String ismodify;
    public String isbang;
    public String ischild;
    public String realname;
    public String realcard;
    public String agestatus;
}
