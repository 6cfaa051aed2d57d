/*
 * Launches XYForgetPWActivity from the stored login theme activity on any click, whatever view was
 * clicked.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

/**
 * 忘记密码: opens the forgot-password screen.
 */
class ForgetPasswordClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    ForgetPasswordClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, XYForgetPWActivity.class));
    }
}
