/*
 * Listener on XY_CodeView that starts verification once the code has been entered.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.widget.XY_CodeView.CodeCompleteListener;

class VerifyCodeCompleteListener implements CodeCompleteListener {
    final XYSetthePasswordActivity activity;

    VerifyCodeCompleteListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        // The code needs at least six characters, so "12345" gives the error toast. Only the
        // length check reads the string; verifyCode is not passed it.
        if (!TextUtils.isEmpty(code) && code.length() >= 6) {
            activity.verifyCode(2);
        } else {
            ToastUtils.show(activity.context, "短信验证码错误", 2);
        }
    }
}
