/*
 * Click handler that opens XYServiceActivity from the anti-addiction screen with no extras. It
 * does not finish the current screen, so back returns here.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionHelpClickListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionHelpClickListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
