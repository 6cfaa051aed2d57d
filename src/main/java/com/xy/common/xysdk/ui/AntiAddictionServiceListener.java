/*
 * Click handler that opens XYServiceActivity from the anti-addiction activity; it does the same as
 * the help and support handlers.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
