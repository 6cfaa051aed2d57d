package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdk;

class StartGameClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    StartGameClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs in the account just registered (XYSdk.userInfo); the countdown is stopped first.
     */
    public void onClick(final View view) {
        this.activity.delayTimer.cancel();
        XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdk.userInfo);
    }
}
