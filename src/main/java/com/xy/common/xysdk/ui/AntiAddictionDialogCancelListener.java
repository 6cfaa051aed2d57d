package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog; no other state changes on cancel.
 */
class AntiAddictionDialogCancelListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    AntiAddictionDialogCancelListener(XYAntiAddictionActivity activity1, AlertDialog dialog1) {
        activity = activity1;
        dialog = dialog1;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
