/*
 * Submits the new password at the end of recovery: the trimmed input is stored on
 * activity.password, and an empty value shows a toast. Otherwise the loading dialog is shown and a
 * Soul GET is issued with the account and the URL-encoded password, built through
 * StringUtils.AESencryption.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ForgetPasswordSetClickListener implements View.OnClickListener {
    private final XYForgetPWActivity activity;

    ForgetPasswordSetClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of trim, input made only of spaces counts as empty.
        activity.password = activity.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.password)) {
            ToastUtils.show(activity, "请输入密码", 2);
        } else {
            activity.showLoadingDialog();
            String encode = "";
            try {
                // Encoding keeps characters such as & or = inside one parameter value; every Java
                // platform must support UTF-8, so the catch is not expected to run.
                encode = URLEncoder.encode(activity.password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final StringBuilder sbParams = new StringBuilder();
            sbParams.append("&account=" + activity.account);
            sbParams.append("&password=" + encode);

            // The reply is handled by ForgetPasswordSetJsonCallback, using a response type built from
            // this listener.
            Soul.get(StringUtils.AESencryption(activity, sbParams, "https://www.sdkapi.example/sdkv3/profile/pwdSet"))
                    .execute(new ForgetPasswordSetJsonCallback(this, new ForgetPasswordSetResponseType(this), activity));
        }
    }
}
