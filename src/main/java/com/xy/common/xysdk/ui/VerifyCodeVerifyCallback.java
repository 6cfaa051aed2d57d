/*
 * Result handler used by VerifyCodeCallback when the verify status is not "0". It holds the
 * original response and the parsed XY2BindPhone, so a passed check can finish verification and log
 * in with that earlier access_token.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.model.Response;

class VerifyCodeVerifyCallback implements ResultCallback {
    final VerifyCodeCallback verifyCodeCallback;
    final Response<XYCommonResp<EncryptedPayload>> response;
    final XY2BindPhone phone;

    VerifyCodeVerifyCallback(VerifyCodeCallback verifyCodeCallback, Response<XYCommonResp<EncryptedPayload>> response, XY2BindPhone phone) {
        this.verifyCodeCallback = verifyCodeCallback;
        this.response = response;
        this.phone = phone;
    }

    @Override
    public void onResult(String t) {
        // Same steps as the status "0" path: onVerified, then the stored server message as toast
        // type 3.
        verifyCodeCallback.activity.onVerified();
        ToastUtils.show(verifyCodeCallback.activity.context, response.body().msg, 3);
        // Type "0" accounts log in with the account and activity.newPassword, as the status "0"
        // path does. All other types use the token alone.
        if (TextUtils.equals(XYSdk.userInfo.type, "0")) {
            verifyCodeCallback.activity.loginWithPassword(XYSdk.userInfo.account, verifyCodeCallback.activity.newPassword, phone.access_token);
        } else {
            verifyCodeCallback.activity.loginWithToken(XYSdk.userInfo.account, phone.access_token);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling shows the stored server message as toast type 2 and does not log in.
        ToastUtils.show(verifyCodeCallback.activity.context, response.body().msg, 2);
    }
}
