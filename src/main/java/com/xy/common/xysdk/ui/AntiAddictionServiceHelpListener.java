/*
 * Opens XYServiceActivity from the anti-addiction screen with no extras. The anti-addiction
 * activity keeps running, so back returns to it.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceHelpListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceHelpListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
