/*
 * Handles the login reply requested by LoginHandler. A successful reply is decrypted and replaces
 * the shared XYSdk.userInfo, which then gets the typed account and password and type "0". A status
 * other than "0" opens a verification step, and LoginVerifyListener completes the login. Status
 * "0" reports success at once and finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

// 游戏登录回调

class LoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    LoginHandler owner;

    LoginCallback(LoginHandler owner, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> bean = response.body();
        if (response.body().isSuccess()) {
            //成功，解密
            String result = StringUtils.AESdecrypt(bean.result.data, bean.result.key);
            Gson gson = new Gson();
            // The whole userInfo object is replaced, so any field absent from the reply is reset.
            XYSdk.userInfo = gson.fromJson(result, XYUserInfo.class);
            XYSdk.userInfo.account = owner.owner.account;
            XYSdk.userInfo.password = owner.owner.password;
            XYSdk.userInfo.type = "0";
            // status is parsed as an int for showCode, so any value other than "0" must be
            // numeric; otherwise it throws NumberFormatException.
            if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                //需要验证
                owner.owner.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new LoginVerifyListener(this));
            } else {
                //不需要验证
                XYLoginCenter.instance().onLoginSuccess(owner.owner, XYSdk.userInfo);
                owner.owner.finish();
            }
        } else {
            // A failed reply only shows the server message, and the activity stays open.
            ToastUtils.show(owner.owner, response.body().msg, 2);
        }
    }
}
