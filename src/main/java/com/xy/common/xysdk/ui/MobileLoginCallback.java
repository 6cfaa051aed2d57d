/*
 * Handles replies for phone login, serving two requests chosen by sendCodeOnly: sending an SMS
 * code, or logging in with that code. A send records the send time and posts to the activity's
 * code handler. A login decrypts the user info, keeps its token apart as the mobile auto-login
 * token, saves the phone number as an account with an empty password and closes the activity with
 * RESULT_OK. On a failed reply or request the buttons are restored (including the send-code button
 * when a code was being sent), and a pending page return is carried out once.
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

class MobileLoginCallback extends rx.Subscriber<XYCommonResp<EData>> {
    /**
     * True when this subscriber handles a code-send request rather than a login.
     */
    final boolean sendCodeOnly;
    final String phone;
    final XYLoginDialogActivity activity;

    MobileLoginCallback(XYLoginDialogActivity activity, boolean sendCodeOnly, String phone) {
        super();
        this.activity = activity;
        this.sendCodeOnly = sendCodeOnly;
        this.phone = phone;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        Log.d("mobileLogin error", String.valueOf(e.getMessage()));
        activity.submitButton.setEnabled(true);
        activity.switchModeButton.setEnabled(true);
        activity.loadingView.setVisibility(View.GONE);
        if(this.sendCodeOnly) {
            // The send-code button is re-enabled only for code-send requests.
            activity.sendCodeButton.setEnabled(true);
        }

        // pageReturnPending sends the activity back to returnPage after a failure. Clearing the
        // flag first means the return happens only once.
        if(this.activity.pageReturnPending) {
            this.activity.pageReturnPending = false;
            this.activity.showPage(this.activity.returnPage);
        }

        ActivityStack.handleRequestError(this.activity);
    }

    @Override
    public void onNext(XYCommonResp<EData> baseInfo) {
        this.handleMobileLoginResponse(baseInfo);
    }


    /**
     * 请求数据响应处理，发送验证码或者登录
     */
    public void handleMobileLoginResponse(XYCommonResp<EData> resp) {
        if(resp.isSuccess()) {
            if(this.sendCodeOnly) {
                // A successful send only records the time, posts message 0 to the code handler and
                // shows a toast. No payload is read.
                activity.mobileCodeSendTime = System.currentTimeMillis();
                activity.mobileCodeHandler.sendEmptyMessage(0);
                activity.showToast("验证码发送成功");
            } else {
                EData result = resp.result;
                String json = null;
                try {
                    json = CryptoUtils.decrypt(result.o, "YOUR_RESPONSE_KEY", result.t);
                } catch(Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be decrypted ends as a failed request, not as a login.
                    onError(e);
                    return;
                }
                XYUserInfo loginInfo = new Gson().fromJson(json, XYUserInfo.class);
                XYLoginCenter.instance().sendLoginLog(this.activity, loginInfo, "register");
                // The token is taken out after the login log is sent and before onLoginSuccess.
                // The success callback therefore gets user info with a null token, while the token
                // itself is kept in preferences as the mobile auto-login token.
                String token = loginInfo.token;
                loginInfo.token = null;
                PreferenceUtils.setMobileAutoToken(activity, token);
                // Login config 3 marks a phone login, while the account and guest paths record 2.
                PreferenceUtils.setLoginConfig(activity, 3);
                // The phone number serves as the account name, with an empty password.
                XYAccount account = new XYAccount(this.phone, "");
                XYLoginCenter.instance().saveLastAccount(activity, account);
                XYLoginCenter.instance().saveAccount(activity, account);
                // No confirmation dialog on this path: success is reported and the activity closes
                // with RESULT_OK.
                XYLoginCenter.instance().onLoginSuccess(activity, loginInfo);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            // The toast text depends on which request failed. The send-code button is re-enabled
            // only after a failed send.
            if(this.sendCodeOnly) {
                activity.showToast(" 验证码发送失败 " + resp.msg);
                activity.sendCodeButton.setEnabled(true);
            } else {
                activity.showToast(" 手机登录失败 " + resp.msg);
            }

            activity.submitButton.setEnabled(true);
            activity.switchModeButton.setEnabled(true);
            activity.loadingView.setVisibility(View.GONE);
            if(this.activity.pageReturnPending) {
                this.activity.pageReturnPending = false;
                this.activity.showPage(this.activity.returnPage);
            }
        }
    }

}
