package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.RealNameInfo;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * The anti-addiction query after a login. A user who must verify first (status "0" with
 * unsmzLimitLogin set) or a minor outside the allowed time (limitFlag 1) gets the anti-addiction
 * dialog, which finishes the login itself; everyone else is logged in to the game at once. An
 * unverified user with unsmzLimitLogin 1 may play on trial (isAminorID, touristsTime minutes).
 */
class QueryAntiAddictionCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginCenter loginCenter;
    final Context context;
    final String name;

    QueryAntiAddictionCallback(XYLoginCenter loginCenter, TypeToken type, Context errorContext, Context context, String name) {
        super(type, errorContext);
        this.loginCenter = loginCenter;
        this.context = context;
        this.name = name;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        RealNameInfo info = new RealNameInfo();
        if (body.isSuccess() && body.result != null) {
            info = new Gson().fromJson(StringUtils.AESdecrypt(body.result.data, body.result.key), RealNameInfo.class);
        }
        StringUtils.antiAddictionLoginType = info.antiAddictionLoginType;
        StringUtils.unsmz_limit_login = info.unsmzLimitLogin;
        StringUtils.isRealName = info.status != null && !info.status.equals("0");
        StringUtils.isAminorID = TextUtils.equals(info.status, "0") && info.unsmzLimitLogin == 1;
        StringUtils.touristsTime = info.touristsTime;
        Activity activity = context instanceof Activity ? (Activity) context : StringUtils.gameActivity;
        if (info.limitFlag == 1) {
            loginCenter.AntiAddictionDialog(activity, 3, info.antiAddictionLoginType, 1, 0, info.unsmzLimitLogin);
        } else if (TextUtils.equals(info.status, "0") && info.unsmzLimitLogin != 0) {
            loginCenter.AntiAddictionDialog(activity, 1, 2, 0, 0, info.unsmzLimitLogin);
        } else {
            // The same steps as the anti-addiction dialog's onLoginSuccess, without the dialog.
            try {
                ToastUtils.show(StringUtils.gameActivity, name + "，欢迎登录！");
            } catch (Exception e) {
                e.printStackTrace();
            }
            XYLoginCenter.getPayUser(context, XYSdk.userInfo.id, XYSdk.userInfo.from);
            XYLoginCenter.loggedOut = false;
            StringUtils.isLogined = true;
            Intent intent = new Intent("activity_control");
            intent.putExtra("close_all", 2);
            context.sendBroadcast(intent);
            if (StringUtils.isLoginShowWindow) {
                XYLoginCenter.isShowWindow(StringUtils.gameActivity, "2");
            }
            loginCenter.loginMultiple(context, XYSdk.userInfo);
            if (XYLoginCenter.callback != null) {
                XYLoginCenter.callback.onLoginSuccess(XYSdk.userInfo);
            }
        }
    }
}
