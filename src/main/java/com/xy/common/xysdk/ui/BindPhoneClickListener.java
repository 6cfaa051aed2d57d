/*
 * Requests an SMS code for binding a phone. After rejecting an empty number, it calls
 * sendMobileCode with type 4 and the current user's account, id and token. BindPhoneResultCallback
 * then stores the returned verifyId.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ToastUtils;

class BindPhoneClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    BindPhoneClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final String trim = BindPhoneClickListener.this.activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show(BindPhoneClickListener.this.activity, "请输入手机号", 2);
            return;
        }
        BindPhoneClickListener.this.activity.sendMobileCode(XYSdk.userInfo.account, trim, 4, "", "", XYSdk.userInfo.id, XYSdk.userInfo.token, new BindPhoneResultCallback(this));
    }
}
