/*
 * On click, cancels the activity's delay timer, records the click through StringUtils.openisclick
 * with the current user's id and switches the activity to mode 7.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;

class QuickBindPhoneClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    QuickBindPhoneClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delayTimer.cancel();
        // XYSdk.userInfo must be set before this click, because its id is read here.
        StringUtils.openisclick(activity, "1", XYSdk.userInfo.id, "QuickBindPhone", "1");
        activity.showMode(7);
    }
}
