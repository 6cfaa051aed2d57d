/*
 * Handles the mobile login response. On success it decrypts the payload into XYSdk.userInfo, sets
 * its account to the entered phone, and sends a register log or a login report. It then either
 * opens verification or completes login directly. On failure it shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class ThemeMobileLoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final String account;
    final MobileLoginClickListener owner;

    ThemeMobileLoginCallback(final MobileLoginClickListener owner, final TypeToken typeToken, final Context context, final String account) {
        super(typeToken, context);
        this.owner = owner;
        this.account = account;
    }

    public void onSuccess(final Response<XYCommonResp<EncryptedPayload>> response) {
        // Runs before any branch, closing the dialog that MobileLoginClickListener opened.
        this.owner.activity.dismissLoading();
        final XYCommonResp<EncryptedPayload> xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            // The global userInfo is replaced by the parsed object, so the account has to be set
            // again on the next line.
            XYSdk.userInfo = new Gson().fromJson(StringUtils.AESdecrypt(xyCommonResp.result.data, xyCommonResp.result.key), XYUserInfo.class);
            XYSdk.userInfo.account = this.account;
            // Registered users get a "register" login log; all others get a login report instead.
            if (XYSdk.userInfo.isRegistered()) {
                XYLoginCenter.instance().sendLoginLog(this.owner.activity, XYSdk.userInfo, "register");
            } else {
                XYLoginCenter.instance().sendLoginReport(this.owner.activity, XYSdk.userInfo);
            }
            XYSdk.userInfo.type = "1";
            // Any status other than "0" defers completion to CaptchaPassCallback; a non-numeric
            // status makes Integer.parseInt throw.
            if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                this.owner.activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new CaptchaPassCallback(this));
                return;
            }
            // Reached only with status "0", where login completes without verification.
            StringUtils.openisclick(this.owner.activity, "1", XYSdk.userInfo.id, "PhoneLoginSuc", "1");
            XYLoginCenter.instance().onLoginSuccess(this.owner.activity, XYSdk.userInfo);
        } else {
            ToastUtils.show(this.owner.activity, response.body().msg, 2);
        }
    }
}
