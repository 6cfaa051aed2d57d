/*
 * Handles the reply that starts verification. It dismisses loading, decrypts a successful body
 * into XY2BindPhone, stores its verifyId on the activity, opens step 2 and toasts msg as type 3; a
 * failed body toasts msg as type 2. The bind callbacks read activity.verifyId when they call
 * showCode, so they see the value stored here.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneVerifyIdCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneVerifyIdCallback(XYIsBindPhoneActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        activity.dismissLoading();
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            XY2BindPhone xy2BindPhone = new Gson().fromJson(json, XY2BindPhone.class);
            // Overwrites any earlier verifyId, including with null when the reply has none.
            activity.verifyId = xy2BindPhone.verifyId;
            activity.openStep(2);
            ToastUtils.showToast(activity.context, response.body().msg, 3);
        } else {
            ToastUtils.showToast(activity.context, response.body().msg, 2);
        }
    }
}
