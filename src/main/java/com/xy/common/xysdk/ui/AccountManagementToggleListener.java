/*
 * Click handler that flips the activity's hasVerifiedPhone flag and shows or hides triangleLabel
 * and triangleIcon together to match it.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class AccountManagementToggleListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountManagementToggleListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The views are set from the old flag value, so the flag must start in step with the
        // views' initial visibility.
        if (activity.hasVerifiedPhone) {
            activity.triangleLabel.setVisibility(View.GONE);
            activity.triangleIcon.setVisibility(View.GONE);
            activity.hasVerifiedPhone = false;
        } else {
            activity.triangleLabel.setVisibility(View.VISIBLE);
            activity.triangleIcon.setVisibility(View.VISIBLE);
            activity.hasVerifiedPhone = true;
        }
    }
}
