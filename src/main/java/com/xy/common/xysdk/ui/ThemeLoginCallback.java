/*
 * Handles the reply to the theme screen's account-and-password login. onSuccess hides the loading
 * dialog and shows the server message on failure. On success it decrypts the payload into
 * XYSdk.userInfo, writes in the typed credentials, reports the login, and then either asks the
 * activity for a check or calls onResult at once. The object is also the DismissCallback handed to
 * showCode, so a passed check comes back through the same onResult.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * The account + password login reply of the theme screen: the user (with the typed account and
 * password) becomes XYSdk.userInfo and is logged in, after the extra check the reply asks for.
 */
class ThemeLoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> implements DismissCallback {
    final XYLoginThemeActivity activity;
    final String account;
    final String password;

    ThemeLoginCallback(final XYLoginThemeActivity activity, final TypeToken typeToken, final Context context, final String account, final String password) {
        super(typeToken, context);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(final Response<XYCommonResp<EncryptedPayload>> response) {
        this.activity.dismissLoading();
        final XYCommonResp<EncryptedPayload> body = response.body();
        if (!body.isSuccess()) {
            ToastUtils.show(this.activity, body.msg, 2);
            return;
        }
        // The decrypted JSON replaces the shared user object outright; account and password are
        // then overwritten with the typed values, whatever the reply held.
        XYSdk.userInfo = new Gson().fromJson(StringUtils.AESdecrypt(body.result.data, body.result.key), XYUserInfo.class);
        XYSdk.userInfo.account = this.account;
        XYSdk.userInfo.password = this.password;
        // Here type is set before sendLoginReport is called, whereas the phone-login reply sets it
        // only after reporting.
        XYSdk.userInfo.type = "0";
        XYLoginCenter.instance().sendLoginReport(this.activity, XYSdk.userInfo);
        // Any status but "0" opens a check of that numbered kind; a null or non-numeric status
        // makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
            this.activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, this);
        } else {
            onResult("");
        }
    }

    /** The check passed (or none was needed): log in. */
    @Override
    public void onResult(String result) {
        StringUtils.openisclick(this.activity, "1", XYSdk.userInfo.id, "AccountLoginSuc", "1");
        XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdk.userInfo);
    }

    /**
     * Cancelling the check does nothing: XYSdk.userInfo stays set, but onLoginSuccess is never
     * called.
     */
    @Override
    public void onCancel() {
    }
}
