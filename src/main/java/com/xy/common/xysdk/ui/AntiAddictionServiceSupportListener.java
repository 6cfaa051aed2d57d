/*
 * Click handler that starts XYServiceActivity on top of the anti-addiction screen. It passes no
 * extras and keeps the current activity alive for back navigation.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceSupportListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceSupportListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
