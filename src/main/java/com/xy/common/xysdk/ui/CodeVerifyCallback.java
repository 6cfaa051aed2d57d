/*
 * Handles the reply of a code-verification request. A success decrypts the payload into
 * XY2BindPhone, copies its token, verifyId and status into XYSdk.userInfo, and clears registerFlag
 * on the activity. Status "0" ends with a success toast and statusCallback; any other status
 * reopens the code step through showCode with that status. A failed reply only shows the server
 * message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class CodeVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;
    final String verifyId;
    final ResultCallback statusCallback;
    final int type;

    CodeVerifyCallback(BaseControlActivity activity, TypeToken typeToken, Context context, ResultCallback statusCallback, int type, String verifyId) {
        super(typeToken, context);
        this.activity = activity;
        this.statusCallback = statusCallback;
        this.type = type;
        this.verifyId = verifyId;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            String info = StringUtils.AESdecrypt(resp.result.data, resp.result.key);
            LogUtils.log("====code");
            XY2BindPhone mode = (XY2BindPhone) new Gson().fromJson(info, XY2BindPhone.class);
            // userInfo is overwritten before status is checked, so even a non-zero status replaces
            // the stored token and verifyId.
            XYSdk.userInfo.token = mode.access_token;
            XYSdk.userInfo.verifyId = mode.verifyId;
            XYSdk.userInfo.status = mode.status;
            this.activity.registerFlag = "";
            // Status "0" is the done case. Any other value must be numeric text, because parseInt
            // below throws otherwise; for example "2" passes 2 to showCode.
            if (TextUtils.equals(mode.status, "0")) {
                ToastUtils.show(this.activity, response.body().msg, 3);
                this.statusCallback.onResult(mode.status);
                return;
            }
            this.activity.showCode(Integer.parseInt(mode.status), this.type, this.verifyId, new CodeInputCallbackAdapter(this));
            return;
        }
        ToastUtils.show(this.activity, response.body().msg, 2);
    }
}
