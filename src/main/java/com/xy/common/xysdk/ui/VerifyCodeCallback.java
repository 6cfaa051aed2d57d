/*
 * Handles the code-verification response for XYSetthePasswordActivity. On success it AES-decrypts
 * the payload into XY2BindPhone. Status "0" calls onVerified, shows the message and logs in with
 * the returned access_token. Any other status goes through showCode, and VerifyCodeVerifyCallback
 * carries the parsed result so it can log in the same way afterwards.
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

class VerifyCodeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYSetthePasswordActivity activity;

    VerifyCodeCallback(XYSetthePasswordActivity activity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading view is dismissed before the success check, so both outcomes clear it.
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(body.result.data, body.result.key);
            Gson gson = new Gson();
            XY2BindPhone phone = gson.fromJson(json, XY2BindPhone.class);
            if (TextUtils.equals(phone.status, "0")) {
                activity.onVerified();
                ToastUtils.show(activity.context, response.body().msg, 3);
                if (TextUtils.equals(XYSdk.userInfo.type, "0")) {
                    // Type "0" users log in with the account, activity.newPassword and the token.
                    // All other types use the token only.
                    activity.loginWithPassword(XYSdk.userInfo.account, activity.newPassword, phone.access_token);
                } else {
                    activity.loginWithToken(XYSdk.userInfo.account, phone.access_token);
                }
            } else {
                // A non-numeric status makes Integer.parseInt throw NumberFormatException, and
                // nothing here catches it.
                activity.showCode(Integer.parseInt(phone.status), activity.captchaCodeType, activity.verifyId, new VerifyCodeVerifyCallback(this, response, phone));
            }
        } else {
            // A non-success body only shows the server message as toast type 2.
            ToastUtils.show(activity.context, response.body().msg, 2);
        }
    }
}
