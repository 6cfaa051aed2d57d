/*
 * A tap first sets StringUtils.antiAddictionType to 1 and only then asks the shared XYLoginCenter
 * to open real-name verification on the activity stored at construction.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * A tap on the tourist countdown toast opens real-name verification.
 */
class TouristsClickListener implements View.OnClickListener {
    final XYLoginCenter loginCenter;
    final Activity activity;

    TouristsClickListener(XYLoginCenter loginCenter, Activity activity) {
        this.loginCenter = loginCenter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.antiAddictionType = 1;
        loginCenter.getRealName(activity);
    }
}
