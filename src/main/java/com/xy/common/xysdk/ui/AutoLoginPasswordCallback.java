/*
 * Handles the server reply to an automatic password login. On success it decrypts the payload with
 * StringUtils.AESdecrypt, parses it into XYSdk.userInfo, copies in the request's account and
 * password and marks type "0". A non-"0" status sends the user through activity.showCode before
 * the account is saved. On failure the message is shown as a toast and the login theme screen
 * opens with the account prefilled.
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

class AutoLoginPasswordCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final String account;
    final XYAutoLoginActivity activity;
    final String password;

    AutoLoginPasswordCallback(XYAutoLoginActivity activity, TypeToken token, Context context, String account, String password) {
        super(token, context);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading dialog is dismissed first so it closes on both the success and failure
        // paths.
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> result = response.body();
        if (response.body().isSuccess()) {
            String xyUserInfo = StringUtils.AESdecrypt(result.result.data, result.result.key);
            XYSdk.userInfo = new Gson().fromJson(xyUserInfo, XYUserInfo.class);
            // Account and password come from the values the request was made with, overwriting
            // whatever the parsed JSON held.
            XYSdk.userInfo.account = account;
            XYSdk.userInfo.password = password;
            XYSdk.userInfo.type = "0";
            if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                // status is parsed to int for showCode, e.g. "2" becomes 2. The account is only
                // saved later by AutoLoginPasswordCodeCallback.onResult.
                activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new AutoLoginPasswordCodeCallback(this));
                return;
            }
            activity.saveCurrentAccount();
            return;
        }
        ToastUtils.show(activity, response.body().msg, 2);
        // Passes the int code 2 (the token path uses 1), isset true and the account under the
        // "showAccout" key.
        activity.startActivity((new Intent(activity, XYLoginThemeActivity.class)).putExtra("code", 2).putExtra("isset", true).putExtra("showAccout", account));
        activity.finish();
    }
}
