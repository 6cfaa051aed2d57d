/*
 * Starts the find-account lookup. It reads and trims the account, rejects empty input or a running
 * resend countdown, then sends an encrypted GET to getUserMobile whose reply goes to
 * FindAccountCallback.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FindAccountClickListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    FindAccountClickListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        StringUtils.openisclick(owner, "1", "", "ForgetAccountFind", "1");
        owner.account = owner.accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(owner.account)) {
            ToastUtils.show(owner, "请输入账号", 2);
            return;
        } else if (!TextUtils.equals("重发验证码", owner.resendText.getText().toString())) {
            ToastUtils.show(owner, "操作频繁，请一分钟后再试", 1);
            return;
        } else {
            owner.showProgress();
            String account = "";
            try {
                // URL encoding stops characters such as & or = in an account from splitting the
                // query. If encoding fails, the account sent stays empty.
                account = URLEncoder.encode(owner.account, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            StringBuilder param = new StringBuilder();
            param.append("&account=" + account);
            // The parameters and the endpoint URL are passed together to AESencryption before the
            // request. The activity serves as the callback's context.
            Soul.get(StringUtils.AESencryption(owner,param, "https://www.gamesdk.example/sdkv3/profile/getUserMobile"))
                    .execute(new FindAccountCallback(this, new FindAccountResponseType(this), owner));
        }
    }
}
