/*
 * Click listener that only asks the activity to show its switch-account dialog, holding the
 * activity so the handler can reach it.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ButtonClickListener implements View.OnClickListener{
    final XYAccountManagementActivity activity;

    ButtonClickListener(XYAccountManagementActivity accountActivity) {
        this.activity = accountActivity;
    }

    public final void onClick(View view) {
        activity.showSwitchAccountDialog();
    }
}
