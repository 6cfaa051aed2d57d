/*
 * Turns a successful send-code response into an XY2BindPhone. It then either hands a further check
 * to the activity's showCode or reports back through the ResultCallback; a failed response only
 * shows a toast.
 */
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
 * Handles the sendMobileCode response. The payload is AES-decrypted with the key sent alongside
 * it. The request inputs are kept here because SendMobileCodeVerifyCallback receives this
 * instance.
 */
class SendMobileCodeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;
    final String account;
    final String mobile;
    final int type;
    final String uid;
    final String userToken;
    final ResultCallback callback;
    final String verifyId;

    SendMobileCodeCallback(BaseControlActivity activity, TypeToken typeToken, Context context, String account, String mobile, int type, String uid, String userToken, ResultCallback callback, String verifyId) {
        super(typeToken, context);
        this.activity = activity;
        this.account = account;
        this.mobile = mobile;
        this.type = type;
        this.uid = uid;
        this.userToken = userToken;
        this.callback = callback;
        this.verifyId = verifyId;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp result = response.body();
        if (response.body().isSuccess()) {
            // The casts rely on result being the EncryptedPayload this callback was typed for, and
            // the decrypted text must be JSON for XY2BindPhone.
            String data = StringUtils.AESdecrypt(((EncryptedPayload) result.result).data, ((EncryptedPayload) result.result).key);
            //将data 的json格式数据填充到reply对象中去
            XY2BindPhone reply = new Gson().fromJson(data, XY2BindPhone.class);
            // Any status other than "0" goes to showCode with 6, the reply's verifyId and a
            // SendMobileCodeVerifyCallback holding this instance; a non-numeric status makes
            // Integer.parseInt throw.
            if (!TextUtils.equals(reply.status, "0")) {
                activity.showCode(Integer.parseInt(reply.status), 6, reply.verifyId, new SendMobileCodeVerifyCallback(this, reply));
            } else {
                // The verifyId passed on below is the one given to the constructor, not
                // reply.verifyId.
                ToastUtils.show(activity, response.body().msg, 3);
                // On status "0", the server message is shown and the verifyId is passed to the
                // caller.
                callback.onResult(verifyId);
            }
        } else {
            // On failure the ResultCallback is not called, so the caller gets no result.
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
