/*
 * Click listener that only dismisses the AlertDialog it was built with and leaves the activity
 * open; the activity reference is kept alongside the dialog.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final XYAccountManagementActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(XYAccountManagementActivity accountActivity, AlertDialog alertDialog) {
        this.activity = accountActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
