package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.ys.soul.model.Response;

/**
 * The slide-captcha verify reply of registration: once the server accepts the slide, the account
 * is registered with the password kept since the register tap.
 */
class RegisterVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;
    final String account;
    final String password;

    RegisterVerifyCallback(final XYLoginThemeActivity activity, final TypeToken typeToken, final Context context, final String account, final String password) {
        super(typeToken, context);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(final Response<XYCommonResp<EncryptedPayload>> response) {
        if (response.body().isSuccess()) {
            this.activity.registerAccount(this.account, this.password);
        } else {
            ToastUtils.show(this.activity, response.body().msg, 2);
        }
    }
}
