/*
 * Handles the bind-mobile response. On success it AES-decrypts the payload into an XY2BindPhone
 * and sets the success texts from its islogin flag. It then either opens verification according to
 * status or shows mode 6. On failure it shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindMobileCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final BindMobileClickListener owner;

    BindMobileCallback(final BindMobileClickListener owner, final TypeToken typeToken, final Context context) {
        super(typeToken, context);
        this.owner = owner;
    }

    public void onSuccess(final Response<XYCommonResp<EncryptedPayload>> response) {
        // Runs before any branch, so the dialog opened by BindMobileClickListener closes on
        // success and on failure alike.
        this.owner.activity.dismissLoading();
        final XYCommonResp<EncryptedPayload> xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            // result.data is decrypted with result.key, and the resulting JSON text is mapped onto
            // XY2BindPhone.
            final XY2BindPhone xy2BindPhone = new Gson().fromJson(StringUtils.AESdecrypt(xyCommonResp.result.data, xyCommonResp.result.key), XY2BindPhone.class);
            // Only islogin "1" selects the texts naming both SMS login and password recovery; any
            // other value, including null, gets the password-recovery-only texts.
            if (TextUtils.equals(xy2BindPhone.islogin, "1")) {
                this.owner.activity.bindSuccessText.setText("恭喜，手机绑定成功！");
                this.owner.activity.tipText.setText("该手机可用于手机短信登录、密码找回");
            } else {
                this.owner.activity.bindSuccessText.setText("恭喜，密保手机绑定成功！");
                this.owner.activity.tipText.setText("该手机可用于密码找回");
            }
            // Any status other than "0" is parsed as an int for showCode, so a non-numeric status
            // makes Integer.parseInt throw; the texts above are already set either way.
            if (!TextUtils.equals(xy2BindPhone.status, "0")) {
                this.owner.activity.showCode(Integer.parseInt(xy2BindPhone.status), 0, xy2BindPhone.verifyId, new BindMobileResultListener(this));
                return;
            }
            // Mode 6 is shown only when no verification is needed.
            this.owner.activity.showMode(6);
        } else {
            ToastUtils.show(this.owner.activity, response.body().msg, 2);
        }
    }
}
