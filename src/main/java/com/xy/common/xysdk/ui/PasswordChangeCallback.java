/*
 * Handles the reply to a password change request. On success the activity's current account takes
 * the new account and password, passwordChanged is set and page 2 is shown. On failure the server
 * message is shown. In both cases, and when the request itself fails, the modify and submit
 * buttons are re-enabled and the loading view is hidden.
 */
package com.xy.common.xysdk.ui;

import android.util.Log;
import android.view.View;

import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.ActivityStack;

class PasswordChangeCallback extends rx.Subscriber<XYCommonResp<EData>> {
    final String account;
    final String password;
    final XYLoginDialogActivity activity;

    PasswordChangeCallback(XYLoginDialogActivity activity, String account, String password) {
        super();
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.d("passwordChange error", String.valueOf(e.getMessage()));
        activity.modifyButton.setEnabled(true);
        activity.submitButton.setEnabled(true);
        activity.loadingView.setVisibility(View.GONE);
        ActivityStack.handleRequestError(activity);
    }

    @Override
    public void onNext(XYCommonResp<EData> data) {
        handlePasswordChangeResponse(data);
    }

    public void handlePasswordChangeResponse(XYCommonResp<EData> resp) {
        if(resp.isSuccess()) {
            activity.showToast("修改成功");
            activity.passwordChanged = true;
            // currentAccount is updated in place, so the activity must already hold one.
            activity.currentAccount.account = this.account;
            activity.currentAccount.password = this.password;
            activity.showPage(2);
        } else {
            activity.showToast(" 修改失败 " + resp.msg);
        }

        activity.modifyButton.setEnabled(true);
        activity.submitButton.setEnabled(true);
        activity.loadingView.setVisibility(View.GONE);
    }
}
