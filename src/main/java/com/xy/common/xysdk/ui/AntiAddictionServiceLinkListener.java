/*
 * Click listener that starts XYServiceActivity from the anti-addiction activity, passing no extras
 * and leaving the current screen open underneath.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceLinkListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceLinkListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
