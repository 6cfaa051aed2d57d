/*
 * Confirms logout from the dialog: it sets StringUtils.loginType to 1, dismisses the dialog,
 * finishes the activity, then has XYLoginCenter log out with the activity's context.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class LogoutConfirmListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;
    final AlertDialog dialog;

    LogoutConfirmListener(XYAccountManagementActivity accountActivity, AlertDialog alertDialog) {
        this.activity = accountActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        StringUtils.loginType = 1;
        // The dialog is dismissed before the activity that hosts it is finished.
        dialog.dismiss();
        activity.finish();
        XYLoginCenter.instance().logout(activity.context);
    }
}
