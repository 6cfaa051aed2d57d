/*
 * A Runnable that reports a successful login with the current XYSdk.userInfo through
 * XYLoginCenter's static callback.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;

class RealNameLoginSuccessTask implements Runnable {
    final XYRealNameActivity activity;

    RealNameLoginSuccessTask(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XYLoginCenter.callback.onLoginSuccess(XYSdk.userInfo);
    }
}
