/*
 * Submits the entered SMS code once the code view reports completion. It sends account, mobile and
 * code encrypted to authCode, and SmsCodeCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView.CodeCompleteListener;
import com.ys.soul.Soul;

class SmsCodeInputListener implements CodeCompleteListener {
    XYForgetPWActivity owner;

    SmsCodeInputListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String code) {
        // Codes shorter than six characters are rejected locally with a toast, and no request is
        // sent.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            ToastUtils.show(owner, "短信验证码错误", 2);
            return;
        }
        owner.showProgress();
        StringBuilder param = new StringBuilder();
        // Account and mobile come from the activity as the find-account step set them, and neither
        // is URL-encoded here.
        param.append("&account=" + owner.account);
        param.append("&mobile=" + owner.mobile);
        param.append("&code=" + code);
        Soul.get(StringUtils.AESencryption(owner,param, "https://www.gamesdk.example/sdkv3/profile/authCode"))
                .execute(new SmsCodeCallback(this, new SmsCodeResponseType(this), owner));
    }
}
