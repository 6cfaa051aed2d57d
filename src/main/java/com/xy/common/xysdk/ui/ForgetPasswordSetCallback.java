/*
 * Handles the encrypted reply of the forgot-password set request. A successful body is
 * AES-decrypted with its own key, parsed as XY2BindPhone, and its status picks the next step. Any
 * status other than "0" opens the code verification step with a ForgetPwVerifyListener, while "0"
 * goes straight to page 5. A failed reply shows the server message as a toast.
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

class ForgetPasswordSetCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    ForgetPwState owner;

    ForgetPasswordSetCallback(ForgetPwState owner, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before any branch, so it is hidden after both a successful and a
        // failed reply.
        owner.activity.dismissLoading();
        XYCommonResp<EncryptedPayload> bean = response.body();
        if (response.body().isSuccess()) {
            //成功，解密
            String result = StringUtils.AESdecrypt(bean.result.data, bean.result.key);
            Gson gson = new Gson();
            XY2BindPhone phone = gson.fromJson(result, XY2BindPhone.class);
            if (!TextUtils.equals(phone.status, "0")) {
                //需要验证
                owner.activity.showCode(Integer.parseInt(phone.status), 0, phone.verifyId, new ForgetPwVerifyListener(this));
            } else {
                //不需要验证
                owner.activity.showPage(5);
            }
        } else {
            ToastUtils.show(owner.activity, response.body().msg, 2);
        }
    }
}
