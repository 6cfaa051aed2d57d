/*
 * Sends an SMS code to the trimmed phone number. Mode 8 sends type 4 with the current user's
 * account, id and token and uses SendCodeCallback. Any other mode sends type 1 with empty identity
 * fields and uses ResendCodeCallback.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdk;

class SendCodeClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    SendCodeClickListener(XYLoginThemeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if(activity.currentMode == 8) {
            // XYSdk.userInfo must be set whenever the activity is in mode 8.
            activity.sendMobileCode(XYSdk.userInfo.account, phone, 4, "", "", XYSdk.userInfo.id, XYSdk.userInfo.token, new SendCodeCallback(this));
        } else {
            activity.sendMobileCode("", phone, 1, "", "", "", "", new ResendCodeCallback(this));
        }
    }
}
