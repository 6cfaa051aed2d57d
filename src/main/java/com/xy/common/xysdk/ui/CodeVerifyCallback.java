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
import com.xy.common.xysdk.callback.ResultCallback;
import com.ys.soul.model.Response;

/**
 * Handles the account/security reply of a passed captcha: status "0" tells the waiting step
 * "0", anything else cancels it.
 */
class CodeVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;
    final ResultCallback codeCallback;
    final int type;
    final String verifyId;

    CodeVerifyCallback(BaseControlActivity activity, TypeToken typeToken, Context context, ResultCallback codeCallback, int type, String verifyId) {
        super(typeToken, context);
        this.activity = activity;
        this.codeCallback = codeCallback;
        this.type = type;
        this.verifyId = verifyId;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        if (body.isSuccess()) {
            XY2BindPhone reply = new Gson().fromJson(StringUtils.AESdecrypt(body.result.data, body.result.key), XY2BindPhone.class);
            if (TextUtils.equals(reply.status, "0")) {
                codeCallback.onResult("0");
                return;
            }
        }
        ToastUtils.show(activity, body.msg, 2);
        codeCallback.onCancel();
    }
}
