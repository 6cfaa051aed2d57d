/*
 * Completes a guest login from the saved-account dialog: it stops the countdown, reports the user
 * info to the login center and closes the activity with RESULT_OK.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.data.XYUserInfo;

class GuestLoginClickListener implements View.OnClickListener {
    /**
     * User info decrypted by the callback, passed in so the click reports the same login.
     */
    final XYUserInfo info;
	final GuestLoginCallback callback;

    GuestLoginClickListener(GuestLoginCallback callback, XYUserInfo userInfo) {
        this.callback = callback;
        this.info = userInfo;
    }

    @Override
    public void onClick(View v) {
        // Message 0 is removed first so the countdown does not act on a finished activity.
        callback.activity.countdownHandler.removeMessages(0);
        XYLoginCenter.instance().onLoginSuccess(callback.activity, info);
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
    }
}
