/*
 * Handles the result of the telecom one-click authorization page. A zero result code stores the
 * new codes on the shared helper and, when online, asks the server for user info. Offline, codes
 * 80200 and 80201, and unparsable JSON all close the page, clear isHideLogin and open the normal
 * login screen. Any other error code closes the page, clears the flag and only toasts the message,
 * leaving the user where they are.
 */
package com.xy.common.xysdk.ui;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthResultListener implements ResultListener {
    
    final CtLoginHelper loginHelper;

    final  BaseControlActivity activity;

    

    AuthResultListener(CtLoginHelper loginHelper, BaseControlActivity activity) {
        this.loginHelper = loginHelper;
        this.activity = activity;
        
    }



    @Override
    public void onResult(String result) {
        //授权界面回调
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resCode = jsonObject.getInt("result");

            if (resCode == 0) {
                // Replaces the pre-login accessCode with the one from authorization. If a field is
                // missing, the catch below closes the page and opens the normal login screen.
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                data.getString("operatorType");
                data.getInt("expiredTime");
                loginHelper.accessCode = data.getString("accessCode");
                loginHelper.authCode = data.getString("authCode");


                //请求登录接口
                if (StringUtils.isNetworkConnected(activity)) {
                    // fetchUserInfo reads accessCode and authCode from the helper, so both must be
                    // stored first.
                    loginHelper.fetchUserInfo(activity);
                } else {
                    CtAuth.getInstance().finishMiniAuthActivity();
                    StringUtils.isHideLogin = false;
                    loginHelper.jumpToLoginTheme(activity);
                }
            } else {
                // getString throws if msg is absent, which sends this error branch into the catch
                // fallback instead.
                String msg = jsonObject.getString("msg");
                CtAuth.getInstance().finishMiniAuthActivity();
                if (resCode != 80200 && resCode != 80201) {
                    ToastUtils.show(activity, msg, 2);
                    StringUtils.isHideLogin = false;
                } else {
                    StringUtils.isHideLogin = false;
                    loginHelper.jumpToLoginTheme(activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CtAuth.getInstance().finishMiniAuthActivity();
            StringUtils.isHideLogin = false;
            loginHelper.jumpToLoginTheme(activity);
        }
    }
}
