/*
 * Handles the reply to a guest login request for the login dialog activity. A successful reply is
 * decrypted into user info, and the guest account passed in is saved as both the last account and
 * a stored account. Depending on the activity's login mode, the login then either completes at
 * once or waits for a click in a saved-account dialog handled by GuestLoginClickListener. A failed
 * reply or request restores the submit and mode-switch buttons and hides the loading view.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;

class GuestLoginCallback extends rx.Subscriber<XYCommonResp<EData>> {
    /**
     * Guest credentials prepared by the caller. They are saved unchanged on success and shown in
     * the dialog.
     */
    final XYAccount account;
    final XYLoginDialogActivity activity;

    GuestLoginCallback(XYLoginDialogActivity activity, XYAccount account) {
        super();
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        Log.d("guestLogin error", String.valueOf(e.getMessage()));
        // Request failed: restore the buttons and hide the loading view so the
        // user can retry.
        activity.submitButton.setEnabled(true);
        activity.switchModeButton.setEnabled(true);
        activity.loadingView.setVisibility(View.GONE);
        ActivityStack.handleRequestError(activity);
    }

    @Override
    public void onNext(XYCommonResp<EData> data) {
        handleGuestLoginResponse(data);
    }

    /**
     * 游客登录相关操作
     */
    public void handleGuestLoginResponse(XYCommonResp<EData> resp) {
        if(resp.isSuccess()) {
            EData result = resp.result;
            String json = null;
            try {
                // The payload o is decrypted with the fixed key and the reply's t value into the
                // JSON for XYUserInfo.
                json = CryptoUtils.decrypt(result.o, "YOUR_RESPONSE_KEY", result.t);
            } catch(Exception e) {
                e.printStackTrace();
                // A reply that cannot be decrypted ends as a failed request, not as a login.
                onError(e);
                return;
            }

            XYUserInfo userInfo = new Gson().fromJson(json, XYUserInfo.class);
            // The login log is tagged "register" here, the same tag the registration path uses.
            XYLoginCenter.instance().sendLoginLog(this.activity, userInfo, "register");
            PreferenceUtils.setLoginConfig(activity, 2);
            XYLoginCenter.instance().saveLastAccount(activity, this.account);
            XYLoginCenter.instance().saveAccount(activity, this.account);
            // Login modes 0 and 4 show the saved account first
            if(this.activity.loginMode != 0 && 4 != this.activity.loginMode) {
                // Other modes report success at once and close with RESULT_OK.
                XYLoginCenter.instance().onLoginSuccess(activity, userInfo);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.showAccountSavedDialog(this.account, new GuestLoginClickListener(this, userInfo));
            }
        } else {
            // A business failure shows the server message and restores the controls.
            // handleRequestError is reached only through onError.
            activity.showToast(" 账号登录失败 " + resp.msg);
            activity.submitButton.setEnabled(true);
            activity.switchModeButton.setEnabled(true);
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
