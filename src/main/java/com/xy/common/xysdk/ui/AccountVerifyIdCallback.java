/*
 * Receives a verify id from a ResultCallback, stores it in both the SDK-wide user info and the
 * activity, then opens page 4; cancelling does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.ResultCallback;

class AccountVerifyIdCallback implements ResultCallback {
    final XYAccountManagementActivity activity;

    AccountVerifyIdCallback(XYAccountManagementActivity accountActivity) {
        this.activity = accountActivity;
    }

    public final void onCancel() {
    }

    public final void onResult(String verifyId) {
        XYSdk.userInfo.verifyId = verifyId;
        activity.verifyId = verifyId;
        activity.openPage(4);
    }
}
