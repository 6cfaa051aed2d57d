/*
 * Result handler passed to showCode by SetPasswordSendCodeCallback when the send-code status is
 * not "0". It completes the send-code flow with the saved response's message.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.model.Response;

class SendCodeVerifyCallback implements ResultCallback {
    final SetPasswordSendCodeCallback sendCodeCallback;
    final Response<XYCommonResp<EncryptedPayload>> response;

    SendCodeVerifyCallback(SetPasswordSendCodeCallback sendCodeCallback, Response<XYCommonResp<EncryptedPayload>> response) {
        this.sendCodeCallback = sendCodeCallback;
        this.response = response;
    }

    @Override
    public void onResult(String t) {
        // Same outcome as the status "0" path: onCodeSent(1), then the server message as toast
        // type 3.
        sendCodeCallback.activity.onCodeSent(1);
        ToastUtils.show(sendCodeCallback.activity.context, response.body().msg, 3);
    }

    @Override
    public void onCancel() {
        // Cancelling shows the same server message, but as toast type 2.
        ToastUtils.show(sendCodeCallback.activity.context, response.body().msg, 2);
    }
}
