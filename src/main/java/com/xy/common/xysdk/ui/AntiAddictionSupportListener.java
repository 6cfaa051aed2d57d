/*
 * Click handler that starts XYServiceActivity from the anti-addiction activity, with no extras,
 * exactly as the help and service handlers do.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionSupportListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionSupportListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
