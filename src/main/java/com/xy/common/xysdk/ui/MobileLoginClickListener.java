/*
 * Logs in with a phone number and SMS code. After both fields pass their checks, it sends an
 * encrypted query with type 1, bd_vid and design id to the mobileLogin endpoint.
 * ThemeMobileLoginCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class MobileLoginClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;


    MobileLoginClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final String trim = this.activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show(this.activity, "请输入手机号", 2);
            return;
        }
        // Checked only after the phone, so an empty phone gets its own toast first.
        final String codeText = this.activity.codeView.getCodeText();
        if (TextUtils.isEmpty(codeText)) {
            ToastUtils.show(this.activity, "请输入短信验证码", 2);
            return;
        }
        // ThemeMobileLoginCallback.onSuccess dismisses this dialog.
        this.activity.showLoadingDialog();
        final StringBuilder sb = new StringBuilder();
        sb.append("&mobile=" + trim);
        sb.append("&token=");
        sb.append("&code=" + codeText);
        sb.append("&type=1");
        sb.append("&bd_vid=" + StringUtils.bdVid);
        sb.append("&design_id=" + StringUtils.desginId);
        // The trimmed phone is handed to the callback, which writes it into XYSdk.userInfo.account
        // after parsing the reply.
        Soul.get(StringUtils.AESencryption(this.activity, sb, "https://api.sdk.example/sdkv3/account/mobileLogin")).execute(new ThemeMobileLoginCallback(this, new MobileLoginRespTypeToken(this), this.activity, trim));
    }
}
