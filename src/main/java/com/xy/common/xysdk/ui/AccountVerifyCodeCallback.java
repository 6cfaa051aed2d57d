/*
 * Handles the server reply to a code check. On success it decrypts the payload, reads the verify
 * id from it, stores that on the activity and opens page 5. On failure it only shows the server's
 * message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AccountVerifyCodeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;

    AccountVerifyCodeCallback(XYAccountManagementActivity accountActivity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = accountActivity;
    }

    public final void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before the branch, so it closes on both outcomes.
        activity.dismissLoading();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            // The result's data is AES-decrypted with the key sent in the same result, and the
            // plain JSON is parsed as XY2BindPhone.
            XY2BindPhone bindPhone = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XY2BindPhone.class);
            activity.verifyId = bindPhone.verifyId;
            activity.openPage(5);
            // The success toast passes 3 as its last argument and the failure toast passes 2; both
            // show the same msg field.
            ToastUtils.show(activity.context, response.body().msg, 3);
            return;
        }
        ToastUtils.show(activity.context, response.body().msg, 2);
    }
}
