/*
 * Handles the reply to the recovery code check. The loading dialog is dismissed first on every
 * reply. On success the payload is decrypted with the reply's key and parsed as XY2BindPhone; a
 * non-zero status routes through showCode with ForgetPasswordCodeVerifyCallback, while status "0"
 * switches straight to page 4. A failed reply shows its message as a toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class ForgetPasswordCodeJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final ForgetPasswordCodeClickListener listener;

    ForgetPasswordCodeJsonCallback(ForgetPasswordCodeClickListener listener, TypeToken token, Context context) {
        super(token, context);
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        listener.activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(body.result.data, body.result.key);
            Gson gson = new Gson();
            XY2BindPhone xy2BindPhone = gson.fromJson(json, XY2BindPhone.class);
            if (!TextUtils.equals(xy2BindPhone.status, "0")) {
                // status must parse as an integer here; the return leaves switchPage(4) to the
                // verify callback's onResult.
                listener.activity.showCode(Integer.parseInt(xy2BindPhone.status), 0, xy2BindPhone.verifyId, new ForgetPasswordCodeVerifyCallback(this));
                return;
            }
            listener.activity.switchPage(4);
        } else {
            ToastUtils.show(listener.activity, response.body().msg, 2);
        }
    }
}
