/*
 * Disables the arrow, login and account buttons and shows the loading view before starting the
 * activity's automatic login.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class StartLoginClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    StartLoginClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These controls are disabled before startAutoLogin is called, and nothing in this
        // listener enables them again.
        this.activity.dropdownArrow.setEnabled(false);
        this.activity.loginButton.setEnabled(false);
        this.activity.accountButton.setEnabled(false);
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.startAutoLogin();
    }
}
