package com.xy.common.xysdk.ui;

/**
 * Set by a game that logs in through its own channel: called once, on the first login, instead of
 * the SDK's login screens.
 */
public interface OtherLoginCallback {

    void onOtherLogin();
}
