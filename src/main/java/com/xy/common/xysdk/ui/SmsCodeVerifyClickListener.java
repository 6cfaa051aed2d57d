/*
 * Submits the SMS code with type 3 only when the code view holds exactly 6 characters. Any other
 * length, such as 5, shows an error toast instead.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class SmsCodeVerifyClickListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    SmsCodeVerifyClickListener(XYAccountManagementActivity accountManagement) {
        activity = accountManagement;
    }

    @Override
    public void onClick(View view) {
        if(activity.codeView.getCodeText().length() == 6) {
            activity.submitVerifyCode(3);
            return;
        }

        ToastUtils.show(activity.context, "短信验证码错误", 2);
    }
}
