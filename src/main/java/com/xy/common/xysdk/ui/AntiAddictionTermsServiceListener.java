/*
 * Starts XYServiceActivity from the anti-addiction activity on click, with no extras. It does not
 * call finish, so the screen remains beneath the new one.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionTermsServiceListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionTermsServiceListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
