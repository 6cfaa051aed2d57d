/*
 * Click handler that only forwards the tap to the owning activity's showSwitchAccountDialog and
 * keeps no state of its own.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class AccountManagementRefreshListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountManagementRefreshListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSwitchAccountDialog();
    }
}
