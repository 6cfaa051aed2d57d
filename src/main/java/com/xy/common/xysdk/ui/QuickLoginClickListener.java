/*
 * On click, reports the SDK's current user info to the login center as a successful login. The
 * activity is neither given a result nor finished here.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdk;

class QuickLoginClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    QuickLoginClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        XYLoginCenter.instance().onLoginSuccess(activity, XYSdk.userInfo);
    }
}
