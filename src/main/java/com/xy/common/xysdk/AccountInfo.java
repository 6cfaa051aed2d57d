package com.xy.common.xysdk;

/**
 * One saved login of the account history (kept as Gson JSON). time is the last login time;
 * type "0" is an account login, any other a phone login; autoToken logs a phone account in again.
 */
public class AccountInfo {
    private String account;
    private String password;
    private Long time;
    private String id;
    private String token;
    private String type;
    private String autoToken;

    public AccountInfo(String account, String password, Long time, String id, String token, String type) {
        this.account = account;
        this.password = password;
        this.time = time;
        this.id = id;
        this.token = token;
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public Long getLoginTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getAutoToken() {
        return autoToken;
    }

    public void setAutoToken(String autoToken) {
        this.autoToken = autoToken;
    }
}
