/*
 * Runnable that passes the shared XYSdk.userInfo to XYLoginCenter.callback.onLoginSuccess. It
 * reads userInfo when it runs, not when it is created.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;

class AntiAddictionLoginSuccessRunnable implements Runnable {
    final XYAntiAddictionActivity activity;

    AntiAddictionLoginSuccessRunnable(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XYLoginCenter.callback.onLoginSuccess(XYSdk.userInfo);
    }
}
