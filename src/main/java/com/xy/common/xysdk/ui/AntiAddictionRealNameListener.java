/*
 * Handles the real-name button on the anti-addiction screen, switching on userType the same way
 * the back button does. Types 1 and 7 store the activity's loginType in
 * StringUtils.antiAddictionType, start real-name verification through XYLoginCenter and close the
 * screen. Types 3 to 5 ask to switch account, type 6 closes the pay screen if one exists, and 999
 * just closes.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AntiAddictionRealNameListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionRealNameListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (activity.userType) {
            case 999:
                activity.finish();
                break;
            case 1:
            case 7:
                // Stored before getRealName is called, so the value is already set when that flow
                // starts.
                StringUtils.antiAddictionType = activity.loginType;
                XYLoginCenter.instance().getRealName(activity);
                activity.finish();
                break;
            case 3:
            case 4:
            case 5:
                activity.showSwitchAccountDialog();
                break;
            case 6:
                if (StringUtils.isOpenisclick)
                    StringUtils.isOpenisclick = false;
                if (StringUtils.payActivity != null) {
                    StringUtils.payActivity.finish();
                    activity.finish();
                    StringUtils.isPayAction = false;
                }
                break;
        }
    }
}
