/*
 * Decides what the back button on the anti-addiction screen does, branching on the activity's
 * userType and on static flags in StringUtils and XYSdk.settings. Some types just close the screen
 * and some ask the user to switch account. The payment types also close the pending pay activity
 * or reopen the pay dialog. Any userType not listed in the switch makes the click do nothing.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;

class AntiAddictionBackButtonListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionBackButtonListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (activity.userType) {
            case 999:
                activity.finish();
                break;
            case 1:
                // An unsmzLimit of 2 blocks leaving for type 1: the switch-account dialog is shown
                // instead of closing.
                if (activity.unsmzLimit == 2) {
                    activity.showSwitchAccountDialog();
                } else {
                    activity.finish();
                    // When no login has completed yet, closing this screen still reports login
                    // success through activity.onLoginSuccess, after isOpenisclick is cleared.
                    if (!StringUtils.isLogined) {
                        StringUtils.isOpenisclick = false;
                        activity.onLoginSuccess();
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
                activity.showSwitchAccountDialog();
                break;
            case 6:
                if (StringUtils.isOpenisclick)
                    StringUtils.isOpenisclick = false;
                // For type 6 the screen only closes when a pay activity exists; with payActivity
                // null the click changes nothing beyond the flag.
                if (StringUtils.payActivity != null) {
                    StringUtils.payActivity.finish();
                    activity.finish();
                    StringUtils.isPayAction = false;
                }
                break;
            case 7:
                if (StringUtils.isLogined)
                    StringUtils.isOpenisclick = false;
                activity.finish();
                StringUtils.isPayAction = false;
                // Payment is dropped (pay activity finished) when pay_smz is "2", or "3" with
                // realnamerules 2. Any other combination, including null settings, reopens the pay
                // dialog.
                if ((XYSdk.settings != null && TextUtils.equals(XYSdk.settings.pay_smz, "3") && StringUtils.realnamerules == 2) ||
                        (XYSdk.settings != null && TextUtils.equals(XYSdk.settings.pay_smz, "2"))) {
                    StringUtils.payActivity.finish();
                } else {
                    XYPayDialogActivity.showPayDialog();
                }
                break;
        }
    }
}
