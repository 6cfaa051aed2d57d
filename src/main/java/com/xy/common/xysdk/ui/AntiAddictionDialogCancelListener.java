/*
 * Cancel button of an AlertDialog raised from the anti-addiction screen. It only dismisses that
 * dialog and leaves the activity and all shared state untouched.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class AntiAddictionDialogCancelListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    AntiAddictionDialogCancelListener(XYAntiAddictionActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
