/*
 * Resend button handler for the dynamic password screen; it delegates wholly to the activity's
 * resendCode with no checks of its own.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class DynamicPasswordResendListener implements View.OnClickListener {
    private final XYDynamicPaswActivity activity;

    DynamicPasswordResendListener(XYDynamicPaswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resendCode();
    }
}
