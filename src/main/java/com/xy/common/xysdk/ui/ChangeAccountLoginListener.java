/*
 * Starts a login with the account selected in the change-account list. Password accounts send
 * account, URL-encoded password, bd_vid and design_id to the login endpoint, and
 * ChangeAccountLoginCallback handles the reply. Other accounts send mobile, auto token and an
 * empty code to the mobile auto-login endpoint, and SwiftLoginJsonCallback handles the reply. The
 * loading dialog is shown before either request; ChangeAccountLoginCallback dismisses it.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ChangeAccountLoginListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountLoginListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // selectedIndex must be a valid index into accountList; an out-of-range value makes
        // List.get throw IndexOutOfBoundsException.
        AccountInfo account = activity.accountList.get(activity.selectedIndex);
        // Type "0" is a password account, anything else logs in by mobile token
        if (TextUtils.equals(account.getType(), "0")) {
            activity.showLoadingDialog();
            String encodePasswd = "";
            try {
                // Encoding keeps characters such as & or = inside the password from breaking the
                // query, e.g. "a&b" becomes "a%26b". UTF-8 is always supported, so the catch
                // leaves the password empty only in theory.
                encodePasswd = URLEncoder.encode(account.getPassword(), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Each parameter starts with "&", so the query begins "&account=…" before being
            // wrapped with the endpoint.
            StringBuilder builder = (new StringBuilder()).append("&account=" + account.getAccount())
                    .append("&password=" + encodePasswd).append("&bd_vid=" + StringUtils.bdVid)
                    .append("&design_id=" + StringUtils.desginId);
            // The query goes through StringUtils.AESencryption together with the endpoint; its
            // result is what Soul.get requests.
            String sign = StringUtils.AESencryption(activity, builder, "https://api.gamesdk.example/sdkv3/account/login");
            Soul.get(sign).execute(new ChangeAccountLoginCallback(this, new ChangeAccountLoginType(this), activity, account));
        } else {
            activity.showLoadingDialog();
            // "&code=" is appended with an empty value on this path.
            StringBuilder builder = (new StringBuilder()).append("&mobile=" + account.getAccount())
                    .append("&token=" + account.getAutoToken()).append("&code=").append("&bd_vid=" + StringUtils.bdVid)
                    .append("&design_id=" + StringUtils.desginId);
            String sign = StringUtils.AESencryption(activity, builder, "https://api.gamesdk.example/sdkv3/account/autoMobileLogin");
            Soul.get(sign).execute(new SwiftLoginJsonCallback(this, new SwiftLoginResponseType(this), activity, account));
        }
    }
}
