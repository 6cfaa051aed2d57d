/*
 * Sends a login SMS code. It records a SendSMS click and requires an 11-character phone. It sends
 * only while the send button shows the resend label.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

class SendSmsClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    SendSmsClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        StringUtils.openisclick(this.activity, "1", "", "SendSMS", "1");
        final String trim = this.activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show(this.activity, "请输入手机号", 1);
            return;
        }
        if (trim.length() != 11) {
            ToastUtils.show(this.activity, "手机号格式错误", 2);
            return;
        }
        // The button text serves as the send gate: any text other than the resend label blocks the
        // request with the rate-limit toast.
        if (!TextUtils.equals("重发验证码", this.activity.sendText.getText().toString())) {
            ToastUtils.show(this.activity, "操作频繁，请一分钟后再试", 1);
            return;
        }
        // Type 1 with empty account, id and token; SendSmsResultCallback then switches to mode 4.
        this.activity.sendMobileCode("", trim, 1, "", "", "", "", new SendSmsResultCallback(this));
    }
}
