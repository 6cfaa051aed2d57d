/*
 * Launches XYServiceActivity when its view is tapped on the anti-addiction screen. It sends no
 * extras and does not finish the anti-addiction activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceOpenListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceOpenListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
