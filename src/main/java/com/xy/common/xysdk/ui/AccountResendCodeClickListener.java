/*
 * Restarts the code-entry step when resend is tapped: it clears the code input, puts focus back on
 * its first position, restarts the countdown, and requests a new code for the current bind type.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class AccountResendCodeClickListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountResendCodeClickListener(XYAccountManagementActivity accountActivity) {
        this.activity = accountActivity;
    }

    public final void onClick(View view) {
        activity.codeView.clearInput();
        activity.codeView.setFocus(0);
        activity.codeCountdown.cancel();
        activity.codeCountdown.start();
        activity.requestBindCode(activity.bindType);
    }
}
