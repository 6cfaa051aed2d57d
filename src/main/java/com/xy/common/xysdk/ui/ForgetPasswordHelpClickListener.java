/*
 * Self-help option in password recovery: it calls StringUtils.openisclick with the
 * "ForgetMethod-selfHelp" tag, then switches the activity to page 2.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ForgetPasswordHelpClickListener implements View.OnClickListener {
    private final XYForgetPWActivity activity;

    ForgetPasswordHelpClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.openisclick(activity, "1", "", "ForgetMethod-selfHelp", "1");
        activity.switchPage(2);
    }
}
