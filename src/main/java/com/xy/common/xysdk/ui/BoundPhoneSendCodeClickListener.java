/*
 * Requests a new bind code (type 3) only when the button shows the idle resend label. While the
 * countdown shows seconds, a click only shows a toast asking the user to wait a minute.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class BoundPhoneSendCodeClickListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    BoundPhoneSendCodeClickListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.equals("重发验证码", this.activity.sendCodeButton.getText().toString())) {
            ToastUtils.show(this.activity.context, "操作频繁，请一分钟后再试", 1);
        } else {
            this.activity.requestBindCode(3);
        }
    }
}
