/*
 * Submits a phone binding. It reads the phone and SMS code and builds a query with the current
 * user's account, uid and token, plus the saved verifyId. It sends the query encrypted to the
 * bindMobile endpoint, and BindMobileCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class BindMobileClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    BindMobileClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final String trim = this.activity.phoneEdit.getText().toString().trim();
        // An empty phone returns silently with no toast, unlike the empty-code case below.
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        final String codeText = this.activity.codeView.getCodeText();
        if (TextUtils.isEmpty(codeText)) {
            ToastUtils.show(this.activity, "请输入短信验证码", 2);
            return;
        }
        // The dialog opened here is dismissed in BindMobileCallback.onSuccess.
        this.activity.showLoadingDialog();
        final StringBuilder sb = new StringBuilder();
        sb.append("&account=" + XYSdk.userInfo.account);
        sb.append("&code=" + codeText);
        sb.append("&mobile=" + trim);
        // type=4 matches the type BindPhoneClickListener passes to sendMobileCode when it requests
        // this code.
        sb.append("&type=4");
        sb.append("&uid=" + XYSdk.userInfo.id);
        sb.append("&token=" + XYSdk.userInfo.token);
        // bindVerifyId is the value BindPhoneResultCallback stored when the bind code was sent.
        sb.append("&verifyId=" + BindMobileClickListener.this.activity.bindVerifyId);
        // AESencryption takes the parameter string and the endpoint, and its result is what
        // Soul.get requests.
        Soul.get(StringUtils.AESencryption(BindMobileClickListener.this.activity, sb, "https://api.sdk.example/sdkv3/profile/bindMobile")).execute(new BindMobileCallback(this, new BindMobileRespTypeToken(this), this.activity));
    }
}
