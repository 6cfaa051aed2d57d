/*
 * Handles the scan-login response. On errNo "0" it saves the login to local storage and
 * XYSdk.userInfo, then reports success. Any other errNo, or a request error, shows the
 * expired-QR-code toast.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.ScanLogin;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.LocalStorage;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class ScanLoginCallback extends JsonCallback<XYCommonResp<ScanLogin>> {
    final String account;
    final XYLoginThemeActivity activity;

    ScanLoginCallback(final XYLoginThemeActivity activity, final TypeToken typeToken, final String account) {
        super(typeToken);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onError(final Response<XYCommonResp<ScanLogin>> response) {
        super.onError(response);
        // Both outcomes dismiss the loading dialog, so it closes on error as well as on success.
        this.activity.dismissLoading();
        ToastUtils.show(this.activity, "二维码已过期，请重新获取");
    }

    @Override
    public void onSuccess(final Response<XYCommonResp<ScanLogin>> response) {
        this.activity.dismissLoading();
        if (response.body().errNo.equals("0")) {
            final ScanLogin result = response.body().result;
            // The login flag is cleared, and account, token and login type "1" are saved, before
            // success is reported.
            LocalStorage.saveLoginFlag(this.activity, false);
            // userInfo carries the scanned account and mbtoken with the other fields empty, while
            // result.token goes only to local storage.
            XYSdk.userInfo = new XYUserInfo(this.account, "", "", "", "", result.mbtoken);
            LocalStorage.saveAccount(this.activity, this.account);
            LocalStorage.saveToken(this.activity, result.token);
            LocalStorage.saveLoginType(this.activity, "1");
            XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdk.userInfo);
            return;
        }
        ToastUtils.show(this.activity, "二维码已过期，请重新获取");
    }
}
