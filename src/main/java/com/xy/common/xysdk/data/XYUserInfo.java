package com.xy.common.xysdk.data;

/**
 * The logged-in user, as the login replies send it (Gson).
 * type: "0" account login, "1" phone login. from: the channel the user came from
 * ("toutiao", "uc", "kuaishou", "baidu", "baidusoso"). reg: "1" when this login registered the
 * account. vip: "1" for a member.
 */
public class XYUserInfo {
    public String id;
    public String account;
    public String password;
    public String token;
    public String autotoken;
    public String type;
    public String status;
    public String verifyId;
    public String uname;
    public String from;
    public String ischild;
    public String mobile;
    public String nickName;
    public String headImgUrl;
    public String sex;
    public String loginTime;
    public String reg;
    public String vip;

    public XYUserInfo(String account, String password, String id, String type, String autotoken, String token) {
        this.account = account;
        this.password = password;
        this.id = id;
        this.type = type;
        this.autotoken = autotoken;
        this.token = token;
    }

    public boolean isRegistered() {
        return "1".equals(reg);
    }

    public boolean isVip() {
        return "1".equals(vip);
    }

    public boolean isUC() {
        return "uc".equals(from);
    }

    public boolean isTouTiao() {
        return "toutiao".equals(from);
    }

    public boolean isKuaiShou() {
        return "kuaishou".equals(from);
    }

    public boolean isBaidu() {
        return "baidu".equals(from);
    }

    public boolean isBaidusoso() {
        return "baidusoso".equals(from);
    }
}
