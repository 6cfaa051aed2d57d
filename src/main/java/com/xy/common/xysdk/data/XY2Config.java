/*
 * Carries the config values as strings and answers, per field, whether it is present. Every check
 * goes through TextUtils.isEmpty, so a field left null by parsing and one sent as an empty string
 * read the same: tappid = "" gives isTappid() false. No check looks at the value's form, only
 * whether it has any characters.
 */
package com.xy.common.xysdk.data;

import android.text.TextUtils;

/**
 * The SDK config (sdkConfig): the ids of the reporters, the one-tap login and the captcha.
 * Each isX() is true when that value is set.
 */
public class XY2Config {
    /**
     * Fields come in id/name pairs, one pair per reporter. Each half has its own check, so a
     * caller can see an id set with no name.
     */
    public String tappid;
    public String tappname;
    public String gdtappid;
    public String gdtappname;
    public String kappid;
    public String kappname;
    public String ucappid;
    public String ucappname;
    public String baiduappid;
    public String baiduappname;
    public String baidusosoappid;
    public String baidusosoappname;
    /**
     * This pair is an id and a key rather than an id and a name.
     */
    public String tyappid;
    public String tyappkey;
    public String dingxiangappid;

    public boolean isTappid() {
        return !TextUtils.isEmpty(tappid);
    }

    public boolean isTappname() {
        return !TextUtils.isEmpty(tappname);
    }

    public boolean isGDTAppid() {
        return !TextUtils.isEmpty(gdtappid);
    }

    public boolean isGDTAppname() {
        return !TextUtils.isEmpty(gdtappname);
    }

    public boolean isKappid() {
        return !TextUtils.isEmpty(kappid);
    }

    public boolean isKappname() {
        return !TextUtils.isEmpty(kappname);
    }

    public boolean isUCAppid() {
        return !TextUtils.isEmpty(ucappid);
    }

    public boolean isUCAppname() {
        return !TextUtils.isEmpty(ucappname);
    }

    public boolean isBaiduAppid() {
        return !TextUtils.isEmpty(baiduappid);
    }

    public boolean isBaiduAppname() {
        return !TextUtils.isEmpty(baiduappname);
    }

    public boolean isBaidusosoAppid() {
        return !TextUtils.isEmpty(baidusosoappid);
    }

    public boolean isBaidusosoAppname() {
        return !TextUtils.isEmpty(baidusosoappname);
    }

    public boolean isTYAppid() {
        return !TextUtils.isEmpty(tyappid);
    }

    public boolean isTYAppkey() {
        return !TextUtils.isEmpty(tyappkey);
    }

    public boolean isdingxiangappid() {
        return !TextUtils.isEmpty(dingxiangappid);
    }
}
