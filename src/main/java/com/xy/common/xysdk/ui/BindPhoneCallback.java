package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * Handles the bind-phone response. The payload is AES-decrypted with the key sent alongside it.
 * The request inputs are kept here because BindPhoneVerifyCallback receives this instance.
 */
class BindPhoneCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;
    final String phoneNumber;
    final String password;
    final int type;
    final String areaCode;
    final String imageCode;
    final ResultCallback callback;
    final String token;

    BindPhoneCallback(BaseControlActivity activity, TypeToken type, Context context, String phoneNumber, String password, int type2, String areaCode, String code, ResultCallback result, String token) {
        super(type, context);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.type = type2;
        this.areaCode = areaCode;
        this.imageCode = code;
        this.callback = result;
        this.token = token;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp result = response.body();
        if (response.body().isSuccess()) {
            String data = StringUtils.AESdecrypt(((EncryptedPayload) result.result).data, ((EncryptedPayload) result.result).key);
            //将data 的json格式数据填充到bean9对象中去
            XY2BindPhone bean9 = new Gson().fromJson(data, XY2BindPhone.class);
            // Any status other than "0" is parsed as an int and triggers showCode for
            // verification. A non-numeric status throws NumberFormatException.
            if (!TextUtils.equals(bean9.status, "0")) {
                activity.showCode(Integer.parseInt(bean9.status), 6, bean9.verifyId, new BindPhoneVerifyCallback(this, bean9));
            } else {
                ToastUtils.show(activity, response.body().msg, 3);
                // On status "0", the server message is shown and the token is passed to the
                // caller.
                callback.onResult(token);
            }
        } else {
            // On failure only the message is shown, and the callback is never called.
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
