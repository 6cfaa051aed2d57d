/*
 * Turns a successful register reply into the logged-in user record, records the register event
 * twice (login log and click report), then moves the screen on; a failed reply only raises a toast
 * with the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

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

/**
 * The register reply: the new user becomes XYSdk.userInfo (with the account and password still on
 * screen) and the screen moves to mode 5, "start game".
 */
class RegisterCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;

    RegisterCallback(final XYLoginThemeActivity activity, final TypeToken typeToken, final Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before the body is checked, so it closes on success and failure
        // alike.
        this.activity.dismissLoading();
        final XYCommonResp<EncryptedPayload> body = response.body();
        if (body.isSuccess()) {
            // The decrypted record replaces the whole XYSdk.userInfo object, so no field from an
            // earlier user survives.
            XYSdk.userInfo = new Gson().fromJson(StringUtils.AESdecrypt(body.result.data, body.result.key), XYUserInfo.class);
            // Account and password are read back from the edit fields, so those fields must still
            // hold what was registered when the reply arrives.
            XYSdk.userInfo.account = this.activity.accountEdit.getText().toString().trim();
            XYSdk.userInfo.password = this.activity.passwordEdit.getText().toString().trim();
            // Type "0" is set before sendLoginLog, so the logged record already carries it.
            XYSdk.userInfo.type = "0";
            XYLoginCenter.instance().sendLoginLog(this.activity, XYSdk.userInfo, "register");
            StringUtils.openisclick(this.activity, "1", XYSdk.userInfo.id, "RegisterSuc", "1");
            this.activity.showMode(5);
        } else {
            ToastUtils.show(this.activity, body.msg, 2);
        }
    }
}
