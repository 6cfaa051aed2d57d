/*
 * Handles the real-name icon, acting only when userInfo.ischild is "0". With StringUtils.isbang
 * "1" it shows the identity-card dialog. Otherwise it starts real-name entry through XYLoginCenter
 * and marks the request as coming from account management, with antiAddictionType 4.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;

class RealNameIconClickListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    RealNameIconClickListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Any other ischild value, null included, makes the click do nothing.
        if (TextUtils.equals(XYSdk.userInfo.ischild,"0")) {
            if (TextUtils.equals(StringUtils.isbang,"1")) {
                activity.showIdentityCardDialog();
            } else {
                XYLoginCenter.instance().getRealName(activity);
                StringUtils.isFromManger = true;
                StringUtils.antiAddictionType = 4;
            }
        }
    }
}
