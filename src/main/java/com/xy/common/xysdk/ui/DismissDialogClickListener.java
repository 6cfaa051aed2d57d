/*
 * Dismisses the activity's dialog field, not the DialogInterface passed to onClick. So it closes
 * the clicked dialog only when that field holds it.
 */
package com.xy.common.xysdk.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final XYLoginDialogActivity activity;

    DismissDialogClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.activity.dialog.dismiss();
    }
}
