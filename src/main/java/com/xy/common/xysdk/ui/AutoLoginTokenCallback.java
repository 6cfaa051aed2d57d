/*
 * Handles the server reply to an automatic token (mobile) login. On success it decrypts the
 * payload with StringUtils.AESdecrypt, parses XYSdk.userInfo, sets the account and marks type "1",
 * with no password set. A non-"0" status routes through activity.showCode first; otherwise the
 * account is saved. On failure the message is shown as a toast and the login theme screen opens.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AutoLoginTokenCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final String account;
    final XYAutoLoginActivity activity;

    AutoLoginTokenCallback(XYAutoLoginActivity activity, TypeToken token, Context context, String account) {
        super(token, context);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Dismissed before branching so the loading dialog closes whatever the outcome.
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> result = response.body();
        if (response.body().isSuccess()) {
            String xyUserInfo = StringUtils.AESdecrypt(result.result.data, result.result.key);
            XYSdk.userInfo = new Gson().fromJson(xyUserInfo, XYUserInfo.class);
            // Only the account is copied from the request; password stays as parsed from the JSON.
            XYSdk.userInfo.account = account;
            XYSdk.userInfo.type = "1";
            if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                // For example, status "1" is passed to showCode as 1, and saving waits for
                // AutoLoginTokenCodeCallback.onResult.
                activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new AutoLoginTokenCodeCallback(this));
                return;
            }
            activity.saveCurrentAccount();
            return;
        }
        ToastUtils.show(activity, response.body().msg, 2);
        // The int code 1 here, versus 2 on the password path, is what distinguishes the two login
        // theme launches.
        activity.startActivity((new Intent(activity, XYLoginThemeActivity.class)).putExtra("code", 1).putExtra("isset", true).putExtra("showAccout", account));
        activity.finish();
    }
}
