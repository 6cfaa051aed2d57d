/*
 * Checks the code entered during password recovery: an empty or short code gets a toast, otherwise
 * a loading dialog is shown and a Soul GET is issued whose request StringUtils.AESencryption
 * builds from the account, mobile and code. The reply goes to ForgetPasswordCodeJsonCallback,
 * which dismisses the loading dialog.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class ForgetPasswordCodeClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    ForgetPasswordCodeClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeView.getCodeText();
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            ToastUtils.show(activity, "请输入验证码", 2);
        } else {
            activity.showLoadingDialog();
            // Parameters are joined as "&key=value" pairs, and AESencryption receives the builder
            // itself rather than a string.
            final StringBuilder sbParams = new StringBuilder();
            sbParams.append("&account=" + activity.account);
            sbParams.append("&mobile=" + activity.mobile);
            sbParams.append("&code=" + code);

            Soul.get(StringUtils.AESencryption(activity, sbParams, "https://www.sdkapi.example/sdkv3/profile/authCode"))
                    .execute(new ForgetPasswordCodeJsonCallback(this, new ForgetPasswordCodeResponseType(this), activity));
        }
    }
}
