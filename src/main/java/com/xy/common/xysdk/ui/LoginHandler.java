/*
 * Runs a password login whenever the activity's handler delivers a message. It builds encrypted
 * query parameters from the owner's account and password plus bd_vid and design_id, sends them to
 * the login endpoint, and LoginCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class LoginHandler implements Handler.Callback {
    XYForgetPWActivity owner;

    LoginHandler(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        String password = "";
        try {
            // Only the password is URL-encoded; the account is appended exactly as typed.
            password = URLEncoder.encode(owner.password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder param = new StringBuilder();
        param.append("&account=" + owner.account);
        param.append("&password=" + password);
        param.append("&bd_vid=" + StringUtils.bdVid);
        param.append("&design_id=" + StringUtils.desginId);

        Soul.get(StringUtils.AESencryption(owner,param, "https://www.gamesdk.example/sdkv3/account/login"))
                .execute(new LoginCallback(this, new LoginResponseType(this), owner));

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
