/*
 * Completes a quick login with a saved account. After the loading dialog is dismissed, a
 * successful reply is decrypted and parsed into a new XYUserInfo that replaces the shared
 * XYSdk.userInfo, then tagged with the saved account and type "1". A non-zero status defers login
 * through showCode and VerifyCodeSuccessListener; status "0" reports success to XYLoginCenter and
 * finishes the screen. A failed reply shows its message and opens the login theme screen with the
 * account in the showAccout extra.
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

class SwiftLoginJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    private final AccountInfo account;
    final ChangeAccountLoginListener listener;

    SwiftLoginJsonCallback(ChangeAccountLoginListener listener, TypeToken token, Context context, AccountInfo accountInfo) {
        super(token, context);

        this.listener = listener;
        this.account = accountInfo;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        listener.activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            String AESdecrypt = StringUtils.AESdecrypt(body.result.data, body.result.key);
            Gson gson = new Gson();
            // The whole userInfo object is replaced, so fields set on the previous instance are
            // lost; the account and type assignments must come after this line.
            XYSdk.userInfo = gson.fromJson(AESdecrypt, XYUserInfo.class);
            XYSdk.userInfo.account = account.getAccount();
            XYSdk.userInfo.type = "1";
            if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                // Integer.parseInt requires a numeric status string.
                listener.activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new VerifyCodeSuccessListener(this));
            } else {
                StringUtils.openisclick(listener.activity, "1", XYSdk.userInfo.id, "SwiftLoginSuc", "1");
                XYLoginCenter.instance().onLoginSuccess(listener.activity, XYSdk.userInfo);
                listener.activity.finish();
            }
        } else {
            ToastUtils.show(listener.activity, response.body().msg, 2);
            listener.activity.startActivity(new Intent(listener.activity, XYLoginThemeActivity.class).putExtra("isNeedBack", true).putExtra("code", 1).putExtra("isset", true).putExtra("showAccout", account.getAccount()));
        }
    }
}
