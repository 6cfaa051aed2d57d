/*
 * Logout button in the real-name dialog. It sets loginType to 1, dismisses the dialog, logs out
 * through XYLoginCenter, closes the real-name activity and leaves isOpenisclick false.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class RealNameLogoutClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    final AlertDialog dialog;

    RealNameLogoutClickListener(XYRealNameActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        StringUtils.loginType = 1;
        this.dialog.dismiss();
        XYLoginCenter.instance().logout(this.activity);
        this.activity.finish();
        if (StringUtils.isOpenisclick) {
            StringUtils.isOpenisclick = false;
        }
        // A pay activity left open from the logged-out session is finished as well.
        if (StringUtils.payActivity != null) {
            StringUtils.payActivity.finish();
        }
    }
}
