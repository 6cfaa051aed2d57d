/*
 * Reports login success for XYSdk.userInfo on every message, whatever its what field; returning
 * false lets the Handler's own handleMessage run as well.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.XYSdk;

class LoginHandlerCallback implements Handler.Callback {
    final XYLoginThemeActivity activity;

    LoginHandlerCallback(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(final Message message) {
        XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdk.userInfo);
        return false;
    }
}
