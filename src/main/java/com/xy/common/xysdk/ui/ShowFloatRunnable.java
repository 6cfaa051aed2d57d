package com.xy.common.xysdk.ui;

import android.app.Activity;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.floatingitem.FloatPermissionChecker;

/**
 * Shows the float ball once a user is logged in. The ball is an overlay window, so without the
 * overlay permission it is asked for instead, once per run.
 */
class ShowFloatRunnable implements Runnable {

    private static boolean permissionAsked;

    final Activity activity;

    ShowFloatRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!StringUtils.isLogined) {
            return;
        }
        if (!FloatPermissionChecker.hasPermission(activity)) {
            if (!permissionAsked) {
                permissionAsked = true;
                XYSdk.requestAlertWindowPermission(activity);
            }
            return;
        }
        XYSdk.getFloatBall(activity);
    }
}
