/*
 * Dismiss listener that holds a BaseControlActivity but takes no action when a dialog is
 * dismissed.
 */
package com.xy.common.xysdk.ui;

import android.content.DialogInterface;

class ControlActivityDismissListener implements DialogInterface.OnDismissListener {
    final BaseControlActivity activity;

    ControlActivityDismissListener(BaseControlActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
