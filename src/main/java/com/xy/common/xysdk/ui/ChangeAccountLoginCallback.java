/*
 * Handles the reply to a password login started from the change-account screen. On success it
 * decrypts and parses XYSdk.userInfo, copies the selected AccountInfo's account and password in
 * and marks type "0". A non-"0" status detours through the code dialog with
 * SwiftLoginResultListener. Otherwise it records a "SwiftLoginSuc" event, reports login success
 * and closes the screen. On failure it shows the message as a toast and opens the login theme
 * screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class ChangeAccountLoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final AccountInfo account;
    final ChangeAccountLoginListener parent;

    ChangeAccountLoginCallback(ChangeAccountLoginListener parent, TypeToken token, Context activity, AccountInfo account) {
        super(token, activity);
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Closes the loading dialog opened by ChangeAccountLoginListener, whichever branch
        // follows.
        parent.activity.dismissLoading();
        XYCommonResp<EncryptedPayload> result = response.body();
        if (response.body().isSuccess()) {
            String xyUserInfo = StringUtils.AESdecrypt(result.result.data, result.result.key);
            XYSdk.userInfo = new Gson().fromJson(xyUserInfo, XYUserInfo.class);
            XYSdk.userInfo.account = account.getAccount();
            XYSdk.userInfo.password = account.getPassword();
            XYSdk.userInfo.type = "0";
            if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                // Returning here leaves the screen open; completion is handled by
                // SwiftLoginResultListener.
                parent.activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new SwiftLoginResultListener(this));
                return;
            }
            // The event is recorded before onLoginSuccess, so it precedes the login callback.
            StringUtils.openisclick(parent.activity, "1", XYSdk.userInfo.id, "SwiftLoginSuc", "1");
            XYLoginCenter.instance().onLoginSuccess(parent.activity, XYSdk.userInfo);
            parent.activity.finish();
            return;
        }
        ToastUtils.show(parent.activity, response.body().msg, 2);
        // Unlike the auto-login callbacks, this screen is not finished on failure, so it stays
        // beneath the login theme screen; isNeedBack true is passed as well.
        parent.activity.startActivity((new Intent(parent.activity, XYLoginThemeActivity.class)).putExtra("isNeedBack", true).putExtra("code", 2).putExtra("isset", true).putExtra("showAccout", account.getAccount()));
    }
}
