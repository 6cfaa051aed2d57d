/*
 * Handles the server reply to a dynamic password login. On success it decrypts the payload with
 * the key carried in the reply, parses it as LoginResult, and stores the token and status in the
 * shared XYSdk.userInfo. A non-zero status starts further verification through the activity's
 * showCode, while status "0" finishes the screen and reports the status to
 * StringUtils.loginCallBack. A failed reply only shows its message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.LoginResult;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class DynamicPasswordJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYDynamicPaswActivity activity;

    DynamicPasswordJsonCallback(XYDynamicPaswActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(body.result.data, body.result.key);
            Gson gson = new Gson();
            LoginResult loginResult = gson.fromJson(json, LoginResult.class);
            XYSdk.userInfo.token = loginResult.accessToken;
            XYSdk.userInfo.status = loginResult.status;
            ToastUtils.show(activity.context, response.body().msg, 3);
            // status must be non-null. When it is not "0", it must be an integer string for
            // Integer.parseInt.
            if (!loginResult.status.equals("0")) {
                // verifyId is stored only on this path, so when status is "0" userInfo keeps
                // whatever verifyId it held before.
                XYSdk.userInfo.verifyId = loginResult.verifyId;
                activity.showCode(Integer.parseInt(loginResult.status), 0, loginResult.verifyId, new DynamicPasswordVerifyCallback(this));
            } else {
                // The screen is finished before the login callback hears the result.
                activity.finish();
                StringUtils.loginCallBack.onResult(loginResult.status);
            }
            onFinish();
        } else {
            ToastUtils.show(activity.context, response.body().msg, 2);
        }
    }
}
