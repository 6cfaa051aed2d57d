package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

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
        loginCenter.getRealName(activity);
    }
}
