/*
 * Handles the send-code response for XYSetthePasswordActivity. On success it AES-decrypts the
 * payload into XY2BindPhone and stores its verifyId on the activity and in XYSdk.userInfo. Status
 * "0" marks the code as sent at once. Any other status opens showCode with the activity's
 * captchaCodeType and verifyId, and SendCodeVerifyCallback finishes the flow from there.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class SetPasswordSendCodeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    SetPasswordSendCodeCallback(XYSetthePasswordActivity activity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading view is dismissed before the success check, so it goes away on either
        // outcome.
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(body.result.data, body.result.key);
            Gson gson = new Gson();
            XY2BindPhone phone = gson.fromJson(json, XY2BindPhone.class);
            // verifyId is saved before branching, so the showCode call below already uses the new
            // value.
            activity.verifyId = phone.verifyId;
            XYSdk.userInfo.verifyId = activity.verifyId;
            if (TextUtils.equals(phone.status, "0")) {
                activity.onCodeSent(1);
                ToastUtils.show(activity.context, response.body().msg, 3);
            } else {
                // The status must be numeric here, or Integer.parseInt throws
                // NumberFormatException.
                activity.showCode(Integer.parseInt(phone.status), activity.captchaCodeType, activity.verifyId, new SendCodeVerifyCallback(this, response));
            }
        } else {
            // A non-success body only shows the server message as toast type 2.
            ToastUtils.show(activity.context, response.body().msg, 2);
        }
    }
}
