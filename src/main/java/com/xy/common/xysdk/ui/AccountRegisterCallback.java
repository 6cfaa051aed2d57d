/*
 * Handles the reply to an account registration request as an RxJava subscriber bound to the login
 * dialog activity. A successful reply is decrypted into user info. The entered account and
 * password are then saved both as the last account and as a stored account, and a saved-account
 * dialog is shown whose button completes the login through RegisterSuccessClickListener. A failed
 * reply or a failed request re-enables the submit and mode-switch buttons and hides the loading
 * view so the user can try again.
 */
package com.xy.common.xysdk.ui;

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

class AccountRegisterCallback extends rx.Subscriber<XYCommonResp<EData>> {
    /**
     * The account name and password as the user entered them for registration. They are saved as
     * they are after success, not taken from the server reply.
     */
    final String account;
    final String password;
    final XYLoginDialogActivity activity;

    AccountRegisterCallback(XYLoginDialogActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        Log.d("accountRegister error", String.valueOf(e.getMessage()));
        // Request failed: re-enable the submit and mode-switch buttons and hide the loading view
        // so the user can retry.
        activity.submitButton.setEnabled(true);
        activity.switchModeButton.setEnabled(true);
        activity.loadingView.setVisibility(View.GONE);
        ActivityStack.handleRequestError(activity);
    }

    @Override
    public void onNext(XYCommonResp<EData> data) {
        // Each emitted response is fully handled here, since onCompleted does nothing.
        handleRegisterResponse(data);
    }

    /**
     * 处理注册账号信息
     */
    public void handleRegisterResponse(XYCommonResp<EData> resp) {
        if(resp.isSuccess()) {
            EData result = resp.result;
            String json = null;
            try {
                // The encrypted payload o is decrypted with the fixed key and the value t from the
                // same reply. The result is the JSON for XYUserInfo.
                json = CryptoUtils.decrypt(result.o, "YOUR_RESPONSE_KEY", result.t);
            } catch(Exception e) {
                e.printStackTrace();
                // A reply that cannot be decrypted ends as a failed request, not as a login.
                onError(e);
                return;
            }

            XYUserInfo userInfo = new Gson().fromJson(json, XYUserInfo.class);
            XYLoginCenter.instance().sendLoginLog(this.activity, userInfo, "register");
            // Login config 2 is recorded on this path and on guest login, while mobile login
            // records 3.
            PreferenceUtils.setLoginConfig(activity, 2);
            XYAccount newAccount = new XYAccount(this.account, this.password);
            XYLoginCenter.instance().saveLastAccount(activity, newAccount);
            XYLoginCenter.instance().saveAccount(activity, newAccount);
            // The activity is not finished here. Finishing waits for the click in the dialog.
            activity.showAccountSavedDialog(newAccount, new RegisterSuccessClickListener(this, userInfo));
        } else {
            // On a business failure the server message is shown and the controls are restored, but
            // handleRequestError is not called, unlike in onError.
            activity.showToast(" 账号注册失败 " + resp.msg);
            activity.submitButton.setEnabled(true);
            activity.switchModeButton.setEnabled(true);
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
