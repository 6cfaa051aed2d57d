package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class ResendCodeListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    ResendCodeListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The label holds this exact text only after SetPasswordResendTimer finishes. Otherwise a
        // rate-limit toast is shown.
        if (activity.resendCodeText.getText().toString().equals("重发验证码")) {
            activity.sendCode(2);
        } else {
            ToastUtils.show(activity.context, "操作频繁，请一分钟后再试", 1);
        }
    }
}
