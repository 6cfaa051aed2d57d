/*
 * Continues password recovery after the extra verification started by
 * ForgetPasswordCodeJsonCallback: a result switches the activity to page 4, matching the status
 * "0" path, and cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class ForgetPasswordCodeVerifyCallback implements ResultCallback {
    private final ForgetPasswordCodeJsonCallback jsonCallback;

    ForgetPasswordCodeVerifyCallback(ForgetPasswordCodeJsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    @Override
    public void onResult(String s) {
        jsonCallback.listener.activity.switchPage(4);
    }

    @Override
    public void onCancel() {

    }
}
