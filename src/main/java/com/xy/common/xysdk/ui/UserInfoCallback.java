/*
 * Handles the server reply to the one-click login request. On success it decrypts the payload into
 * XYSdk.userInfo, sets the account to the mobile number and the type to 1, then either shows a
 * status dialog or completes the login. On a failed reply, or any exception along the way, it
 * closes the telecom page, clears isHideLogin, shows a toast and falls back to the normal login
 * screen.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class UserInfoCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {

    final BaseControlActivity activity;
    
    final CtLoginHelper loginHelper;

    
    
    UserInfoCallback(CtLoginHelper loginHelper, TypeToken<XYCommonResp<EncryptedPayload>> token, BaseControlActivity activity) {
        super(token);
        this.loginHelper = loginHelper;
        this.activity = activity;
        
    }

    
    
    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> resp) {
        try {
            XYCommonResp<EncryptedPayload> respInfo = resp.body();
            // A null body throws NullPointerException, which the catch below turns into the
            // fallback.
            if (resp.body().isSuccess()) {
                // The flag is set and the auth page closed before decryption, so a later failure
                // relies on the catch to reset isHideLogin to false.
                StringUtils.isHideLogin = true;
                CtAuth.getInstance().finishMiniAuthActivity();
                String userInfoStr = StringUtils.AESdecrypt(respInfo.result.data, respInfo.result.key);
                LogUtils.log("loginHttp: " + userInfoStr);
                XYSdk.userInfo = new Gson().fromJson(userInfoStr, XYUserInfo.class);
                XYSdk.userInfo.account = XYSdk.userInfo.mobile;
                XYSdk.userInfo.type = "1";
                // Any status other than "0" goes to showCode with a LoginDialogCallback, which
                // runs the same log and success steps once the dialog returns a result. A
                // non-numeric status throws NumberFormatException and takes the fallback.
                if (!TextUtils.equals(XYSdk.userInfo.status, "0")) {
                    activity.showCode(Integer.parseInt(XYSdk.userInfo.status), "0", 0, XYSdk.userInfo.verifyId, new LoginDialogCallback(this));
                    return;
                }

                if (XYSdk.userInfo.isRegistered()) {
                    XYLoginCenter.instance().sendLoginLog(activity, XYSdk.userInfo, "register");
                } else {
                    XYLoginCenter.instance().sendLoginReport(activity, XYSdk.userInfo);
                }
                XYLoginCenter.instance().onLoginSuccess(activity, XYSdk.userInfo);
            } else {
                StringUtils.isHideLogin = false;
                CtAuth.getInstance().finishMiniAuthActivity();
                LogUtils.log("code msg:" + respInfo.msg);
                ToastUtils.show(activity, respInfo.msg, 2);
                loginHelper.jumpToLoginTheme(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringUtils.isHideLogin = false;
            CtAuth.getInstance().finishMiniAuthActivity();
            ToastUtils.show(activity, "登陆异常", 2);
            loginHelper.jumpToLoginTheme(activity);
        }
    }
}
