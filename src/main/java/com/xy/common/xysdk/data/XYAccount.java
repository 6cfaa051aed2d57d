package com.xy.common.xysdk.data;

/**
 * An account name and password, as the login dialog keeps them.
 */
public class XYAccount {
    public String account;
    public String password;

    public XYAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
