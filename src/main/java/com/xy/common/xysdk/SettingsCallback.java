/*
 * Handles the encrypted settings reply during SDK start-up. On success it decrypts it and parses
 * XY2Settings into XYSdk.settings, applies its theme, and copies the agreement and real-name
 * values into StringUtils. It then starts auto login and checks whether the stored agreement
 * version is out of date. On a failed reply or an error, the default theme is applied instead.
 * Both the success and failure paths then set up the pay centre and count down initCountDownLatch
 * once.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

final class SettingsCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final Context context;

    /**
     * errorContext goes to the base class, while context is used for the theme, login and pay
     * setup and must be an Activity.
     */
    SettingsCallback(TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context errorContext, Context context) {
        super(typeToken, errorContext);
        this.context = context;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            String info = StringUtils.AESdecrypt(resp.result.data, resp.result.key);
            LogUtils.info("info:" + info);
            XYSdk.settings = new Gson().fromJson(info, XY2Settings.class);
            XYLoginCenter.instance().XYTheme(context, XYSdk.settings.XYTheme);
            XYSdk.initShowWindow();
            // The first login waits behind the agreement and the notice (XYSdk.showUserArengt).
            StringUtils.isUserAgreem = true;
            StringUtils.realnamerules = XYSdk.settings.realnamerules;
            StringUtils.realnameremindcopywriter = XYSdk.settings.realnameremindcopywriter;

            // autoLogin is called before the agreement version check below, so isNewUserAgreem is
            // still unset when the call is made.
            XYSdk.autoLogin((Activity) context);

            try {
                if (XYSdk.settings != null) {  // agreementSet：是否需要查看最新的用户协议，"0"为不需要
                    // A null or "0" agreementSet means no newer agreement needs showing, so the
                    // flag stays false.
                    if (XYSdk.settings.agreementSet != null && !XYSdk.settings.agreementSet.equals("0")) {
                        // With no stored version the flag stays false, and only a stored version
                        // that differs from a non-null server version sets it. For example, stored
                        // "2" with server "3" sets it, while stored "3" with server "3" does not.
                        if (!TextUtils.isEmpty(PreferenceUtils.getAgreementVersion(context))) {
                            //不为空　进行比较
                            if (XYSdk.settings.agreementVersion != null && !PreferenceUtils.getAgreementVersion(context).equals(XYSdk.settings.agreementVersion)) {
                                StringUtils.isNewUserAgreem = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A reply with isSuccess false falls back to the default theme and leaves
            // XYSdk.settings unchanged.
            XYLoginCenter.instance().XYTheme(context, "default");
        }

        // Pay setup and the latch countdown run for both successful and failed replies.
        XYPayCenter.instance().initConfig((Activity) context, XYSdk.gameId);
        XYLoginCenter.instance().initCountDownLatch.countDown();
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        super.onError(response);
        XYLoginCenter.instance().XYTheme(context, "default");
        XYPayCenter.instance().initConfig((Activity) context, XYSdk.gameId);
        XYLoginCenter.instance().initCountDownLatch.countDown();
    }
}
