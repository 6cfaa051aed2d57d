/*
 * Handles the reply to the getUserMobile request made by FindAccountClickListener. On success, the
 * payload is decrypted with the key it carries and parsed as XYOther. The mobile is stored on the
 * activity, page 3 is shown, and an SMS code is sent, with BindPhoneVerifyListener handling the
 * result. Error number "204" shows page 3 with hasMobile false; any other failure shows the server
 * message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYOther;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class FindAccountCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    FindAccountClickListener owner;

    FindAccountCallback(FindAccountClickListener owner, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed first, so no outcome below leaves a spinner on screen.
        owner.owner.dismissLoading();
        XYCommonResp<EncryptedPayload> bean = response.body();
        if (response.body().isSuccess()) {
            //成功，解密
            String result = StringUtils.AESdecrypt(bean.result.data, bean.result.key);
            Gson gson = new Gson();
            XYOther other = gson.fromJson(result, XYOther.class);
            owner.owner.mobile = other.mobile;
            owner.owner.hasMobile = true;
            owner.owner.showPage(3);
            // Type 2 and the empty extra arguments match the resend call in ResendClickListener,
            // so both send the same kind of code.
            owner.owner.sendSmsCode(owner.owner.account, owner.owner.mobile, 2, "", "", "", "", new BindPhoneVerifyListener(this));
        } else if (TextUtils.equals(response.body().errNo, "204")) {
            owner.owner.hasMobile = false;
            owner.owner.showPage(3);
        } else {
            ToastUtils.show(owner.owner, response.body().msg, 2);
        }
    }
}
