/*
 * Confirm button of the logout dialog on the anti-addiction screen. It resets
 * StringUtils.loginType to 1, dismisses the dialog, closes any open pay activity and logs out
 * through XYLoginCenter. It then broadcasts "activity_control" with close_all 6 to listening
 * screens and finishes itself.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AntiAddictionLogoutConfirmListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    AntiAddictionLogoutConfirmListener(XYAntiAddictionActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        StringUtils.loginType = 1;
        dialog.dismiss();
        if (StringUtils.payActivity != null) {
            StringUtils.payActivity.finish();
        }
        // Logout and the broadcast both run before finish(), so the activity is still a live
        // Context when passed to them.
        XYLoginCenter.instance().logout(activity);
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 6);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
