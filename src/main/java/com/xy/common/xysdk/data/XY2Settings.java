package com.xy.common.xysdk.data;

import java.util.List;

/**
 * The SDK settings (sdkSettings). Flags are "0"/"1"/"2" strings as the server sends them.
 * XYTheme is a theme name ("default") or a JSON object of XYTheme values (see ThemeUtils).
 * floatSwitchSet: the float-menu item codes "1".."8"; trigger: when the propaganda window shows
 * ("1" pay, "2" login, "3" float ball).
 */
public class XY2Settings {
    public String XYTheme;
    public String config_id;
    public String autologin;
    public String ball_show;
    public String public_show;
    public List<String> trigger;
    public String adPic;
    public String agreementSet;
    public String agreementVersion;
    public String agreementUrl;
    public String privacyUrl;
    public String typrivacyUrl;
    public String fcmurl;
    public String notice_show;
    public String notice_style;
    public String notice_url;
    public String newnoticeUrl;
    public String game_age_notice;
    public String nonage_limit_login;
    public String nonage_limit_pay;
    public String pay_smz;
    public String sdk_reg_fk;
    public String logoIconSet;
    public String floatIconSet;
    public List<String> floatSwitchSet;
    public int realnamerules;
    public String realnameremindcopywriter;
}
