/*
 * Click handler that finishes the activity. Only when StringUtils.isUserAgreem is set does it
 * first start login through XYLoginCenter and clear that flag.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AnnouncementAgreeListener implements View.OnClickListener {
    final XYAnnouncementActivity activity;

    AnnouncementAgreeListener(XYAnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isUserAgreem) {
            XYLoginCenter.instance().xyLogin(activity, null);
            // The flag is static, so clearing it makes a later click skip the login call.
            StringUtils.isUserAgreem = false;
            activity.finish();
        }
        activity.finish();
    }
}
