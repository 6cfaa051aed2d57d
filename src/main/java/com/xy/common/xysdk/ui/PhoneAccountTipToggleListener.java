/*
 * Toggles a tip on the account management screen: hasCheckedStatus tracks whether triangleOneLabel
 * and triangleOneIcon are visible, and each tap flips both views together with the flag, so the
 * flag must match their starting visibility.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class PhoneAccountTipToggleListener implements View.OnClickListener {
    private final XYAccountManagementActivity activity;

    PhoneAccountTipToggleListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasCheckedStatus) {
            activity.triangleOneLabel.setVisibility(View.GONE);
            activity.triangleOneIcon.setVisibility(View.GONE);
            activity.hasCheckedStatus = false;
        } else {
            activity.triangleOneLabel.setVisibility(View.VISIBLE);
            activity.triangleOneIcon.setVisibility(View.VISIBLE);
            activity.hasCheckedStatus = true;
        }
    }
}
