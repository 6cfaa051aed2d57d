/*
 * Handler callback for the auto-login screen. On any message it sends the login report, then
 * reports login success through XYLoginCenter, both using the shared XYSdk.userInfo.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.XYSdk;

class AutoLoginHandlerCallback implements Handler.Callback {
    final XYAutoLoginActivity activity;

    AutoLoginHandlerCallback(XYAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        XYLoginCenter.instance().sendLoginReport(activity, XYSdk.userInfo);
        XYLoginCenter.instance().onLoginSuccess(activity, XYSdk.userInfo);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
