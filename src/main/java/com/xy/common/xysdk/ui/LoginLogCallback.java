package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYUserInfo;

/**
 * The reply of the login log (sendLoginLog): handled like the login report's (LoginReportCallback).
 */
class LoginLogCallback extends LoginReportCallback {

    LoginLogCallback(XYLoginCenter loginCenter, TypeToken typeToken, XYUserInfo userInfo, Context context) {
        super(loginCenter, typeToken, userInfo, context);
    }
}
